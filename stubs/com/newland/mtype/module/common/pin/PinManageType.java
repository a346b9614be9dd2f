// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): key management scheme (master/session).
package com.newland.mtype.module.common.pin;

public enum PinManageType {
    MKSK
}
