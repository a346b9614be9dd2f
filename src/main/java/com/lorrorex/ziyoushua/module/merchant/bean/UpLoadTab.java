/*
 * Pairs a picture path with an int tab. The two-argument constructor is the only one, so every
 * instance starts with both values set, though either can be changed later.
 */
package com.lorrorex.ziyoushua.module.merchant.bean;

public class UpLoadTab {
    public UpLoadTab(String picPath, int tab) {
        this.picPath = picPath;
        this.tab = tab;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
    private String picPath;
    private int tab;

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }
}
