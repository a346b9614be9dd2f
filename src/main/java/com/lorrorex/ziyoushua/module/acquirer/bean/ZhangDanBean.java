/*
 * Response of the bill list request: result and tip at the top, and under data the total count
 * plus one ListBean per bill. Only getters exist, so whatever maps the JSON fills the fields
 * directly.
 */
package com.lorrorex.ziyoushua.module.acquirer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 账单列表返回的数据 (mobile/trans/bill/list)
 */
public class ZhangDanBean {
    private String result;
    private String tip;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public String getTip() {
        return tip;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Read from the response, not computed from list.size().
         */
        private int total;//总条数
        /**
         * Stays null unless the response fills it.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一条账单；作为 listBean 传给账单详情页，所以要能序列化
         */
        public static class ListBean implements Serializable {
            /**
             * Fixed so that a bill passed to the detail screen deserializes into the same class
             * version.
             */
            private static final long serialVersionUID = 1L;

            private String date;//时间 yyyy-MM-dd HH:mm
            /**
             * Card number as sent by the server; nothing here masks or formats it.
             */
            private String bankEnc;//银行卡号
            private String money;//金额
            private String orderUrl;//签购单地址
            private String cardUrl;//银行卡照片地址
            private String verifyStatus;//审核状态 init upload success fail
            /**
             * Primitive, so a response without this field reads as 0, the "no upload" value.
             */
            private int needUpload;//是否需要上传 1 需要 0 不用
            /**
             * Kept as the raw status text; comparisons against the listed values must match case
             * and spelling exactly.
             */
            private String status;//交易状态 init fail payed settled withdrawed
            private String address;//地址
            private String sncode;//机具序列号
            private String transNo;//交易流水号
            private String verifyMessage;//审核说明

            public String getDate() {
                return date;
            }

            public String getBankEnc() {
                return bankEnc;
            }

            public String getMoney() {
                return money;
            }

            public String getOrderUrl() {
                return orderUrl;
            }

            public String getCardUrl() {
                return cardUrl;
            }

            public String getVerifyStatus() {
                return verifyStatus;
            }

            public int getNeedUpload() {
                return needUpload;
            }

            public String getStatus() {
                return status;
            }

            public String getAddress() {
                return address;
            }

            public String getSncode() {
                return sncode;
            }

            public String getTransNo() {
                return transNo;
            }

            public String getVerifyMessage() {
                return verifyMessage;
            }
        }
    }
}
