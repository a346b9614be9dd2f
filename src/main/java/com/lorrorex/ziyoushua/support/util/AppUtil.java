package com.lorrorex.ziyoushua.support.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.regex.Pattern;

public class AppUtil {

    private AppUtil() {
    }

    /**
     * True when the whole input matches regex.
     */
    public static boolean isCorrect(String regex, String input) {
        return Pattern.compile(regex).matcher(input).matches();
    }

    /**
     * The versionName of the installed package, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
