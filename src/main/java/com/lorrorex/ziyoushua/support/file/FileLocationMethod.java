/*
 * Constants naming the kinds of file to locate: two avatar sizes, three picture sizes, emotion,
 * cover and map.
 */
package com.lorrorex.ziyoushua.support.file;

/**
 * 文件定位方法
 */

public enum FileLocationMethod {
    /**
     * 头像下载：小头像
     */
    avatar_small,
    /**
     * 大头像
     */
    avatar_large,
    picture_thumbnail,
    picture_bmiddle,
    picture_large,
    emotion,
    /**
     * 封面
     */
    cover,
    /**
     * 地图
     */
    map,
}
