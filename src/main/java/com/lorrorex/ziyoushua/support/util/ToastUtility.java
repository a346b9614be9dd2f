package com.lorrorex.ziyoushua.support.util;

import android.content.Context;
import android.widget.Toast;

import com.lorrorex.ziyoushua.GlobalContext;

/**
 * Short toasts. A null context (a fragment already detached) falls back to the application.
 */
public class ToastUtility {

    private ToastUtility() {
    }

    public static void showShort(Context context, String message) {
        Toast.makeText(context != null ? context : GlobalContext.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        Toast.makeText(context != null ? context : GlobalContext.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
