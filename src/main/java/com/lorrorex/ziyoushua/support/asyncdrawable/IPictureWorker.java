/*
 * Gives access to the picture address that an asynchronous loading worker was asked to read.
 */
package com.lorrorex.ziyoushua.support.asyncdrawable;

/**
 * 执行图片异步读取的工作者们，要求保存调用图片读取的图片路径；
 */
public interface IPictureWorker {
    public String getUrl();
}
