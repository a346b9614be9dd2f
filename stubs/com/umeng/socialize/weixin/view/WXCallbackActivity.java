/*
 * Stand-in for the share SDK (com.umeng.socialize): the base of the activity a messaging
 * platform calls back after a share or sign-in. Plain: no platform SDK is present to hand the
 * callback to, so the activity closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
