/*
 * Maps the integers 0, 1 and 2 to TOP, BOTTOM and BOTH; getFromInt scans values() for a match and
 * falls back to BOTH, so getFromInt(1) gives BOTTOM and getFromInt(7) gives BOTH.
 */
package com.lorrorex.ziyoushua.module.acquirer.sqlite;

public enum SwipyRefreshLayoutDirection {
    TOP (0),
    BOTTOM (1),
    BOTH (2);

    private int mValue;

    private SwipyRefreshLayoutDirection(int value) {
        this.mValue = value;
    }

    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection.values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }
        return SwipyRefreshLayoutDirection.BOTH;
    }
}
