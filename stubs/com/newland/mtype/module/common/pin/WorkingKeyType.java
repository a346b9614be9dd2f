// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): the kinds of working key.
package com.newland.mtype.module.common.pin;

public enum WorkingKeyType {
    PININPUT, DATAENCRYPT, MAC
}
