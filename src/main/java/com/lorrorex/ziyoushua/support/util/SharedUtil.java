package com.lorrorex.ziyoushua.support.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in one preferences file of the app. Values are written from activities and read
 * from other activities or worker threads, so the file is always opened through the application
 * context.
 */
public class SharedUtil {
    /**
     * The app's one preferences file; SettingHelper uses it too.
     */
    public static final String FILE_NAME = "ziyoushua_config";

    private SharedUtil() {
    }

    private static SharedPreferences getPreferences(Context ctx) {
        return ctx.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getShared(Context ctx, String key, String defValue) {
        return getPreferences(ctx).getString(key, defValue);
    }

    public static void putShared(Context ctx, String key, String value) {
        getPreferences(ctx).edit().putString(key, value).commit();
    }
}
