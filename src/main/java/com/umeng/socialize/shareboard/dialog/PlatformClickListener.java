/*
 * Handles a tap on one platform in the share board by closing the dialog, then either showing a
 * toast and stopping when the network is down for any platform but SMS, or passing the platform to
 * the board's share handling.
 */
package com.umeng.socialize.shareboard.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.DeviceConfig;

class PlatformClickListener implements View.OnClickListener {

    final SnsPlatform platform;
    final ShareBoardDialog shareBoard;

    PlatformClickListener(ShareBoardDialog shareBoard, SnsPlatform platform) {
        this.shareBoard = shareBoard;
        this.platform = platform;
    }

    @Override
    public void onClick(View v) {

        // Runs before the network check, so the board closes even when the share is refused.
        shareBoard.dialog.dismiss();

        SHARE_MEDIA mPlatform = platform.mPlatform;
        Context activity = shareBoard.context;

        // 检查网络连接
        if (!DeviceConfig.isNetworkAvailable(activity)
                && SHARE_MEDIA.SMS != mPlatform) {
            Toast.makeText(activity, "您的网络不可用,请检查网络连接...", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        shareBoard.handleShare(platform, mPlatform);
    }
}
