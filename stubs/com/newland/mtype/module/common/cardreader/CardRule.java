// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): whether a chip card may be read by swipe.
package com.newland.mtype.module.common.cardreader;

public enum CardRule {
    ALLOW_LOWER, UN_ALLOW_LOWER
}
