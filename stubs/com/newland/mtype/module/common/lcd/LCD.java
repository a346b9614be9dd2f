// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): the reader's screen (nothing to show here).
package com.newland.mtype.module.common.lcd;

public class LCD {

    public void clearScreen() {
    }
}
