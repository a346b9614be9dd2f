/*
 * Response shared by the convenience trades: result and tip, plus a data object with the amount,
 * cards, time, order number, target account and device serial. The fields have getters only, so a
 * JSON mapper writes them directly.
 */
package com.lorrorex.ziyoushua.module.acquirer.bean;

/**
 * 便民交易（信用卡还款、手机充值、Q币、游戏）返回的数据
 */
public class BianmingBean {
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
        private String money;//金额
        private String account;//付款卡号
        private String date;//交易时间
        private String orderNo;//订单号
        /**
         * One field serves both cases: the card repaid or the phone number topped up, depending on
         * the trade.
         */
        private String tradeAccount;//还款卡号 / 充值号码
        private String sncode;//机具序列号

        public String getMoney() {
            return money;
        }

        public String getAccount() {
            return account;
        }

        public String getDate() {
            return date;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getTradeAccount() {
            return tradeAccount;
        }

        public String getSncode() {
            return sncode;
        }
    }
}
