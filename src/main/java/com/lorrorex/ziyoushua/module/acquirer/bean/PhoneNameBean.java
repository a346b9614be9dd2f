/*
 * Response of the phone carrier query. Only data.carrier is read, and data stays null when the
 * response has none.
 */
package com.lorrorex.ziyoushua.module.acquirer.bean;

/**
 * 手机号归属地查询 (mobile/trans/phone/info) 返回的数据
 */
public class PhoneNameBean {
    private String result;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String carrier;//归属地

        public String getCarrier() {
            return carrier;
        }
    }
}
