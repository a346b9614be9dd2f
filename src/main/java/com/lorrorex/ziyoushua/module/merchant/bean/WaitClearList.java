/*
 * Holds one reply of pending entries: a total count beside a list of ListEntity records, each a
 * flat bean with one setter and getter per field. total and list are set separately and never
 * compared, so total need not match list.size(); a caller may store total 25 with a list of 10
 * entries. Only the nested ListEntity is Serializable, so single entries can go through Java
 * serialization while the outer object cannot.
 */
package com.lorrorex.ziyoushua.module.merchant.bean;

import java.io.Serializable;
import java.util.List;

public class WaitClearList {

    private int total;

    /**
     * Null until setList runs. getList returns the stored list itself, so callers see changes made
     * to that same instance and can make their own.
     */
    private List<ListEntity> list;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Declares no serialVersionUID, so Java serialization derives one from the class structure.
     * Adding, removing or retyping a field changes that value, and entries written before the
     * change then fail to read back with InvalidClassException.
     */
    public static class ListEntity implements Serializable {
        private String sncode;
        /**
         * Kept as text; no numeric parsing or rounding happens here, so the string is whatever was
         * set.
         */
        private String money;
        private String bankEnc;
        private String bankName;
        private String address;
        /**
         * Stored as a String with no parsing, so its format is whatever the caller supplied.
         */
        private String date;
        /**
         * An int that reads 0 when never set; the bean gives no meaning to its values.
         */
        private int needUpload;
        private String transCode;
        private String orderNo;
        private String transName;
        private String cardUrl;
        /**
         * A long, while every other identifier here is a String. setId and getId keep that type,
         * so ids above the int range fit.
         */
        private long id;
        private String transNo;
        private String status;
        private String verifyStatus;
        private String verifyMessage;
        private String orderUrl;
        private String city;
        private String province;

        public void setId(long id) {
            this.id = id;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setSncode(String sncode) {
            this.sncode = sncode;
        }

        public void setTransCode(String transCode) {
            this.transCode = transCode;
        }

        public void setTransName(String transName) {
            this.transName = transName;
        }

        public void setBankEnc(String bankEnc) {
            this.bankEnc = bankEnc;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setTransNo(String transNo) {
            this.transNo = transNo;
        }

        public void setOrderUrl(String orderUrl) {
            this.orderUrl = orderUrl;
        }

        public void setCardUrl(String cardUrl) {
            this.cardUrl = cardUrl;
        }

        public void setNeedUpload(int needUpload) {
            this.needUpload = needUpload;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setVerifyStatus(String verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public void setVerifyMessage(String verifyMessage) {
            this.verifyMessage = verifyMessage;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public long getId() {
            return id;
        }

        public String getDate() {
            return date;
        }

        public String getSncode() {
            return sncode;
        }

        public String getTransCode() {
            return transCode;
        }

        public String getTransName() {
            return transName;
        }

        public String getBankEnc() {
            return bankEnc;
        }

        public String getBankName() {
            return bankName;
        }

        public String getMoney() {
            return money;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getTransNo() {
            return transNo;
        }

        public String getOrderUrl() {
            return orderUrl;
        }

        public String getCardUrl() {
            return cardUrl;
        }

        public int getNeedUpload() {
            return needUpload;
        }

        public String getStatus() {
            return status;
        }

        public String getVerifyStatus() {
            return verifyStatus;
        }

        public String getVerifyMessage() {
            return verifyMessage;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }
    }
}
