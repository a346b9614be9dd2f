/*
 * Stand-in for the share SDK (com.umeng.socialize): the share platforms. SMS is the one the
 * share board lets through offline; WEIXIN is the platform whose callback activity the app
 * carries (wxapi.WXEntryActivity). No share service is behind them.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SMS,
    WEIXIN
}
