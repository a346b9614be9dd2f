package com.ixvazo.mpossdk;

/**
 * <p>
 * ## 固件升级进度回调
 */
public interface OnUpdateCallback {

    /**
     * 升级出错
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(String code, String msg);

    /**
     * 升级进度
     *
     * @param percent 百分比
     * @param ok      是否完成
     */
    void onUpdateNotify(int percent, boolean ok);
}
