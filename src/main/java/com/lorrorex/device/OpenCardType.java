/*
 * Lists card-opening modes, including swipe, IC, M1, track check and RF.
 */
package com.lorrorex.device;

public enum OpenCardType {
	SWIPER,ICCARD,NCCARD,ACARD,BCARD,M1CARD,CHECK_TRACK,RFCARD
}
