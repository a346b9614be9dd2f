/*
 * Generic response wrapper that Gson fills from the JSON keys result, tip and data. A response
 * counts as successful only when result is the string "1".
 */
package com.lorrorex.ziyoushua.support.http;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回bean
 */

public class Result<T> {
    private final static String FIELD_CODE = "result";
    private final static String FIELD_MESSAGE = "tip";
    private final static String FIELD_DATA = "data";
    private final static String ACCESS_SUCCESS_CODE = "1";//返回成功

    @SerializedName(FIELD_CODE)
    private String mCode;

    @SerializedName(FIELD_MESSAGE)
    private String mMessage;

    @SerializedName(FIELD_DATA)
    private T mDatum;

    public boolean isSuccess() {
        // Calling equals on the constant means a missing result field gives false instead of a
        // NullPointerException.
        return ACCESS_SUCCESS_CODE.equals(mCode);
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public void setDatum(T mDatum) {
        this.mDatum = mDatum;
    }
    public T getDatum() {
        return mDatum;
    }
}
