/*
 * Kinds of key use: data encryption, PIN input and MAC.
 */
package com.lorrorex.device;

public enum WKType {
	DATAENCRYPT,PININPUT,MAC
}
