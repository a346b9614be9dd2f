package com.lorrorex.ziyoushua;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final boolean LOG_DEBUG = false;

	public static final String APPLICATION_ID = "com.lorrorex.ziyoushua";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "umeng";
	public static final int VERSION_CODE = 1;
	public static final String VERSION_NAME = "1.2.0";
}
