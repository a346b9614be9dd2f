/*
 * Static getters and setters on the preferences file named by SharedUtil.FILE_NAME, opened through
 * the application context so that any Context works. Keys are shared with SharedUtil. The String
 * and boolean overloads are chosen by the type of the value or default.
 */
package com.lorrorex.ziyoushua.support.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrorex.ziyoushua.support.util.SharedUtil;

/**
 * Settings in the same preferences file as SharedUtil.
 */
public class SettingHelper {

    private SettingHelper() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(SharedUtil.FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferences(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static boolean getSharedPreferences(Context context, String key, boolean defaultValue) {
        // Android's getBoolean throws ClassCastException when the key was stored as a String.
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setEditor(Context context, String key, String value) {
        // commit writes to disk on the calling thread before it returns; its success result is
        // ignored.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static void setEditor(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }
}
