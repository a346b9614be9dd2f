/*
 * Selects a card slot: IC has ordinal 0 and SAM has ordinal 1.
 */
package com.lorrorex.device;

/**
 * IC卡槽，插槽0，表示用户IC卡槽，插槽1表示安全IC卡槽
 */
public enum ICCardSlot {
	IC,SAM	
}
