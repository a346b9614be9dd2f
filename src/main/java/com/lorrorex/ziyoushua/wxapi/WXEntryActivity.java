/*
 * Takes all its behaviour from Umeng's WXCallbackActivity, declaring no members itself.
 */
package com.lorrorex.ziyoushua.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
