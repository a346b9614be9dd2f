/*
 * Bundles four String values with getters and setters. Because it implements Serializable, the
 * whole object can be written with Java serialization, for example as an Intent extra. All fields
 * are Strings, so they serialize with no extra work. No serialVersionUID is declared, so the
 * default one is computed from the class's shape.
 */
package com.lorrorex.ziyoushua.module.acquirer.bean;

import java.io.Serializable;

public class XinyongkahkBean implements Serializable {
    private String xinyongkaKahao;
    private String activityXyhuankuanName;
    private String activityHuoqukahuhang;
    private String activityHuankuanJine;

    public String getActivityXyhuankuanName() {
        return activityXyhuankuanName;
    }

    public void setActivityXyhuankuanName(String activityXyhuankuanName) {
        this.activityXyhuankuanName = activityXyhuankuanName;
    }

    public String getXinyongkaKahao() {
        return xinyongkaKahao;
    }

    public void setXinyongkaKahao(String xinyongkaKahao) {
        this.xinyongkaKahao = xinyongkaKahao;
    }

    public String getActivityHuoqukahuhang() {
        return activityHuoqukahuhang;
    }

    public void setActivityHuoqukahuhang(String activityHuoqukahuhang) {
        this.activityHuoqukahuhang = activityHuoqukahuhang;
    }

    public String getActivityHuankuanJine() {
        return activityHuankuanJine;
    }

    /**
     * Stored as text; no number parsing or formatting happens here.
     */
    public void setActivityHuankuanJine(String activityHuankuanJine) {

        this.activityHuankuanJine = activityHuankuanJine;
    }
}
