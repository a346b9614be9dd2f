/*
 * Response of the collection trade: result and tip, with the trade details in data. It has getters
 * only, so a JSON mapper must write the fields.
 */
package com.lorrorex.ziyoushua.module.acquirer.bean;

/**
 * 收款交易 (mobile/trans/pay) 返回的数据
 */
public class ShouKuangBean {
    private String result;
    private String tip;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public String getTip() {
        return tip;
    }

    /**
     * Null unless the response has a data object; check result before reading it.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String amount;//交易金额
        private String thirdOrderNo;//第三方订单号
        private String transTime;//交易时间
        private String account;//卡号
        private String merchantName;//商户名称
        private String bank;//发卡行
        private String merchantNo;//商户号
        private String transNo;//交易流水号
        private String transName;//交易类型
        /**
         * Primitive boolean, so a missing field reads as false.
         */
        private boolean verifyCardFlg;//是否二次验证
        /**
         * Both flags are primitives, so a field missing from the response reads as 0, which is
         * neither "needed" nor "allowed".
         */
        private int needUpload;//是否需要上传 1 需要
        private int needAdd;//是否可设为常用卡 1 可以

        /**
         * The amount is text, so arithmetic needs a BigDecimal or similar parse first.
         */
        public String getAmount() {
            return amount;
        }

        public String getThirdOrderNo() {
            return thirdOrderNo;
        }

        public String getTransTime() {
            return transTime;
        }

        public String getAccount() {
            return account;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getBank() {
            return bank;
        }

        public String getMerchantNo() {
            return merchantNo;
        }

        public String getTransNo() {
            return transNo;
        }

        public String getTransName() {
            return transName;
        }

        public boolean isVerifyCardFlg() {
            return verifyCardFlg;
        }

        public int getNeedUpload() {
            return needUpload;
        }

        public int getNeedAdd() {
            return needAdd;
        }
    }
}
