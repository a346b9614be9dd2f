// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): the reader's modules.
package com.newland.mtype;

public enum ModuleType {
    COMMON_PININPUT, COMMON_EMV, COMMON_LCD, COMMON_SWIPER, COMMON_CARDREADER, COMMON_QPBOC, COMMON_ICCARD, COMMON_RFCARD
}
