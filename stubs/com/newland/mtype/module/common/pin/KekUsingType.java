// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): how a loaded key is used (MAIN_KEY: a
// master key, loaded in clear, under which working keys arrive).
package com.newland.mtype.module.common.pin;

public enum KekUsingType {
    MAIN_KEY
}
