// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): how a swipe went.
package com.newland.mtype.module.common.cardreader;

public enum CardResultType {
    SWIPE_CARD_SUCCESS, SWIPE_CARD_FAILED
}
