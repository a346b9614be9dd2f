/*
 * Static front for app settings. String values and the first-start flag are read and written
 * through SettingHelper, using the application Context from GlobalContext. Most display, picture
 * and download options return fixed values. firstStart clears its own flag the first time it reads
 * true.
 */
package com.lorrorex.ziyoushua.support.setting;

import android.content.Context;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.support.util.Utility;

@SuppressWarnings({"WeakerAccess", "unused"})
public class SettingUtility {
    /**
     * 首次启动key
     */
    private static final String FIRSTSTART = "firststart";

    // Private so the class is used only through its static methods.
    private SettingUtility() {
    }

    public static void setSPDefault(String sp_key, String id) {

        SettingHelper.setEditor(getContext(), sp_key, id);
    }

    public static String getSPDefault(String sp_key) {

        // A key that was never set reads as the empty string.
        return SettingHelper.getSharedPreferences(getContext(), sp_key, "");
    }

    public static String getSPDefault(String sp_key, String sp_defaultValue) {

        return SettingHelper.getSharedPreferences(getContext(), sp_key, sp_defaultValue);
    }

    public static void setDefaultAccountId(String id) {

        // Stored under the plain key "id", so setSPDefault("id", ...) changes the same value.
        SettingHelper.setEditor(getContext(), "id", id);
    }

    public static String getDefaultAccountId() {

        return SettingHelper.getSharedPreferences(getContext(), "id", "");
    }


    private static Context getContext() {
        return GlobalContext.getInstance();
    }

    public static boolean firstStart() {

        // Defaults to true, so the first call sees true when the key has never been written.
        boolean firstStart = SettingHelper.getSharedPreferences(getContext(), FIRSTSTART, true);

        if (firstStart) {

            // Writing false here makes later calls return false, so a caller that needs the answer
            // twice must keep the first result.
            SettingHelper.setEditor(getContext(), FIRSTSTART, false);
        }
        return firstStart;
    }

    public static int getAppTheme() {
        return R.style.AppTheme;
    }

    public static boolean isEnablePic() {
        return true;
    }

    public static boolean getEnableBigPic() {
        return true;
    }

    public static int getUploadQuality() {

        return 2;
    }

    public static boolean getEnableSound() {

        return true;
    }

    public static boolean allowFastScroll() {

        return true;
    }

    public static boolean disableHardwareAccelerated() {

        return false;
    }

    public static boolean allowClickToCloseGallery() {
        return true;
    }

    public static int getFontSize() {

        return 15;
    }

    public static boolean isWifiAutoDownloadPic() {

        return true;
    }

    public static boolean isWifiUnlimitedMsgCount() {

        return true;
    }

    public static int getDefaultSoftKeyBoardHeight() {

        return 400;
    }

    public static boolean getEnableAutoRefresh() {

        return true;
    }

    public static String getMsgCount() {

        String msg_count = "3".toString();
        // msg_count starts as "3", so the switch always takes case 3.
        switch (Integer.valueOf(msg_count)) {
            case 1:
                msg_count = String.valueOf(10);
                break;
            case 2:
                msg_count = String.valueOf(10);
                break;
            case 3:
                // Every branch yields "10", so the method returns "10" whatever the connection or
                // Wi-Fi state.
                if (Utility.isConnected(getContext())) {
                    msg_count = Utility.isWifi(getContext()) ? String.valueOf(10) : String.valueOf(10);
                } else {
                    msg_count = String.valueOf(10);
                }
                break;
            default:
                msg_count = String.valueOf(10);
                break;
        }
        return msg_count;
    }

}
