/*
 * Sends info messages to Android's log, using the fixed tag mpossdk whenever the caller's tag is
 * null or empty.
 */
package com.ixvazo.mpossdk.util;

/**
 * <p>
 * ## SDK日志
 */
public class Log {

    private static final String TAG = "mpossdk";

    public static void i(String tag, String msg) {
        android.util.Log.i(isEmpty(tag) ? TAG : tag, msg);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
