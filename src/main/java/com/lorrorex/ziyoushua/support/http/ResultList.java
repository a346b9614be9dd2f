/*
 * Gson fills the fields from the reply's "result", "tip" and "data" keys. isSuccess compares the
 * code string with "1".
 */
package com.lorrorex.ziyoushua.support.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 接口返回列表bean: the same envelope as Result, with a list as its data.
 */
public class ResultList<T> {
    private final static String ACCESS_SUCCESS_CODE = "1";//返回成功

    @SerializedName("result")
    private String mCode;

    @SerializedName("tip")
    private String mMessage;

    @SerializedName("data")
    private List<T> mDatum;

    /**
     * Exact string match: a missing code, or "01", counts as failure.
     */
    public boolean isSuccess() {
        return ACCESS_SUCCESS_CODE.equals(mCode);
    }

    public String getmCode() {
        return mCode;
    }

    public String getmMessage() {
        return mMessage;
    }

    public List<T> getDatum() {
        return mDatum;
    }
}
