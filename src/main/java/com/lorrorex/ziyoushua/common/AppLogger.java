/*
 * Wraps android.util.Log with one fixed tag, and every method returns at once unless
 * BuildConfig.LOG_DEBUG is true, which it is not in the shown build configuration. Each message
 * except w(Throwable)'s is prefixed by buildMessage with the calling class and method name.
 */
package com.lorrorex.ziyoushua.common;

import android.util.Log;

import com.lorrorex.ziyoushua.BuildConfig;

public class AppLogger {
	protected static final String TAG = "lorrorex";

	private AppLogger() {
	}

	public static void v(String msg) {
		if (!BuildConfig.LOG_DEBUG) {
			return;
		}

		Log.v(TAG, buildMessage(msg));
	}

	public static void v(String msg, Throwable thr) {
		if (!BuildConfig.LOG_DEBUG) {
			return;
		}

		Log.v(TAG, buildMessage(msg), thr);
	}

	public static void d(String msg) {
		if (!BuildConfig.LOG_DEBUG) {
			return;
		}

		Log.d(TAG, buildMessage(msg));
	}

	public static void d(String msg, Throwable thr) {
		if (!BuildConfig.LOG_DEBUG) {
			return;
		}

		Log.d(TAG, buildMessage(msg), thr);
	}

	public static void i(String msg) {
		if (!BuildConfig.LOG_DEBUG) {
			return;
		}

		Log.i(TAG, buildMessage(msg));
	}

	public static void i(String msg, Throwable thr) {
		if (!BuildConfig.LOG_DEBUG) {
			return;
		}

		Log.i(TAG, buildMessage(msg), thr);
	}

	public static void e(String msg) {
		if (!BuildConfig.LOG_DEBUG) {
			return;
		}

		Log.e(TAG, buildMessage(msg));
	}

	public static void w(String msg) {
		if (!BuildConfig.LOG_DEBUG) {
			return;
		}

		Log.w(TAG, buildMessage(msg));
	}

	public static void w(String msg, Throwable thr) {
		if (!BuildConfig.LOG_DEBUG) {
			return;
		}

		Log.w(TAG, buildMessage(msg), thr);
	}

	public static void w(Throwable thr) {
		if (!BuildConfig.LOG_DEBUG) {
			return;
		}

		// Logs only the throwable with an empty message, without the caller prefix the other
		// methods add.
		Log.w(TAG, "", thr);
	}

	public static void e(String msg, Throwable thr) {
		if (!BuildConfig.LOG_DEBUG) {
			return;
		}

		Log.e(TAG, buildMessage(msg), thr);
	}

	protected static String buildMessage(String msg) {
		// Index 2 skips buildMessage itself (0) and the public logging method (1), reaching the
		// code that called the logger; calling buildMessage through any other path would name the
		// wrong frame.
		StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];

		return caller.getClassName() + "." + caller.getMethodName() + "(): " + msg;
	}
}
