/*
 * Checks how a share-board platform click behaves with no network. In both cases tested the dialog
 * closes, but only SMS goes on to share, which the test detects by an info log "share to <media>"
 * under the ShareBoardDialog tag. clickOffline builds each board on a fresh activity and returns
 * whether that log appeared.
 */
package com.umeng.socialize.shareboard.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlatformClickTest {

    private boolean clickOffline(SHARE_MEDIA media) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes the click treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShareBoardDialog board = new ShareBoardDialog();
        // The board's context and dialog are set by hand, so the click has a showing dialog to
        // close.
        board.context = activity;
        board.dialog = new Dialog(activity);
        board.dialog.show();
        SnsPlatform platform = new SnsPlatform();
        platform.mPlatform = media;
        new PlatformClickListener(board, platform).onClick(new View(activity));
        assertFalse(board.dialog.isShowing());
        // Logs build up across calls, but each message names its media, so the SMS check cannot
        // match the earlier WEIXIN line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareBoardDialog")) {
            if (item.type == Log.INFO && item.msg.contains("share to " + media)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void offlineOnlySmsGoesOn() {
        assertFalse(clickOffline(SHARE_MEDIA.WEIXIN));
        // A blocked platform shows the network-unavailable toast instead of sharing.
        assertEquals("您的网络不可用,请检查网络连接...", ShadowToast.getTextOfLatestToast());
        assertTrue(clickOffline(SHARE_MEDIA.SMS));
    }
}
