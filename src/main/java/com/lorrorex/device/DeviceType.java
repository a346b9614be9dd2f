/*
 * Names the terminal models me30, me15 and me20.
 */
package com.lorrorex.device;

public enum DeviceType {
	me30,me15,me20
}
