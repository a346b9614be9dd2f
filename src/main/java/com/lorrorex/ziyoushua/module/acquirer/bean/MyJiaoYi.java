/*
 * Holds one Bitmap reference; it is stored as given, not copied or recycled.
 */
package com.lorrorex.ziyoushua.module.acquirer.bean;

import android.graphics.Bitmap;

public class MyJiaoYi {
    private Bitmap qianmingbitmap;

    public void setQianmingbitmap(Bitmap qianmingbitmap) {
        this.qianmingbitmap = qianmingbitmap;
    }

    public Bitmap getQianmingbitmap() {
        return qianmingbitmap;
    }

}
