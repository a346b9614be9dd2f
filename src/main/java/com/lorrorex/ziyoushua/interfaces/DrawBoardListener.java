/*
 * Declares one callback method that takes no arguments and returns nothing.
 */
package com.lorrorex.ziyoushua.interfaces;

public interface DrawBoardListener {
	void gaibianbtColor();
}
