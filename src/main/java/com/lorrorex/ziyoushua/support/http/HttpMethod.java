package com.lorrorex.ziyoushua.support.http;

/**
 * 请求类型
 */
public enum HttpMethod {
    /**
     * Constant order fixes the ordinal values, so reordering changes them.
     */
    Post,//post请求
    Get,//get请求
    /**
     * 下载头像,带目录请求
     */
    Get_AVATAR_File,
    /**
     * 下载图片,带目录请求
     */
    Get_PICTURE_FILE;
}
