// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): the card readers a read may open.
package com.newland.mtype.module.common.cardreader;

public enum OpenCardType {
    SWIPER, ICCARD, NCCARD
}
