/*
 * Callback passed to doPinInput, which receives a string when PIN entry finishes.
 */
package com.lorrorex.device;

public interface IPinInputDoOver {

	void isPinInputSuccessOver(String pinatus);
}
