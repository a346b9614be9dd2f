/*
 * Converts dp to pixels with the application's display density, and asks the connectivity service
 * whether the active network is connected and whether it is Wi-Fi. The conversion reads the global
 * application, so it needs no context.
 */
package com.lorrorex.ziyoushua.support.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorrorex.ziyoushua.GlobalContext;

public class Utility {

    private Utility() {
    }

    /**
     * dp to pixels with the application's display density.
     */
    public static int dip2px(int dp) {
        float scale = GlobalContext.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which both checks report as false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
