/*
 * Carries an error code as both the exception message and errCode, so getMessage and getErrCode
 * return the same string.
 */
package com.ixvazo.mpossdk.exception;

/**
 * <p>
 * ## 刷卡器异常，错误码为设备返回的状态码，或 02 参数错误、04 数据为空
 */
public class SDKException extends Exception {

    private String errCode;

    public SDKException(String errCode) {
        super(errCode);
        this.errCode = errCode;
    }

    public String getErrCode() {
        return errCode;
    }
}
