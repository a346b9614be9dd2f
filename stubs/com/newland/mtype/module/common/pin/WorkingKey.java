// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): names a key slot of the reader.
package com.newland.mtype.module.common.pin;

public class WorkingKey {

    private final int index;

    public WorkingKey(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
