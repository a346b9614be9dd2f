/*
 * Stand-in for the share SDK (com.umeng.socialize): the share board whose platform taps
 * PlatformClickListener handles. Plain: there is no share service behind it, so a share that
 * gets through is only logged.
 */
package com.umeng.socialize.shareboard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public class ShareBoardDialog {

    Dialog dialog;
    Context context;

    void handleShare(SnsPlatform platform, SHARE_MEDIA media) {
        Log.i("ShareBoardDialog", "share to " + media + " (no share service in this build)");
    }
}
