/*
 * Holds six string figures (balance, balanceWithDraw, bill, fee, todayIncome, totalIncome), each
 * with a plain setter and getter. Nothing is parsed, checked or defaulted, so an unset field reads
 * back as null, and any sum or comparison needs the caller to parse the text first.
 */
package com.lorrorex.ziyoushua.module.merchant.bean;

public class BalanceData {
    private String balance;
    private String balanceWithDraw;
    private String bill;
    private String fee;
    private String todayIncome;
    private String totalIncome;
    public void setBalance(String balance) {
        this.balance = balance;
    }
    public void setBalanceWithDraw(String balanceWithDraw) {
        this.balanceWithDraw = balanceWithDraw;
    }
    public void setTodayIncome(String todayIncome) {
        this.todayIncome = todayIncome;
    }
    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }
    /**
     * The accessor pair for bill keeps a lowercase b, so code that calls or matches these methods
     * by name must use setbill and getbill.
     */
    public void setbill(String bill) {
        this.bill = bill;
    }
    public void setFee(String fee) {
        this.fee = fee;
    }
    public String getBalance() {
        return balance;
    }

    public String getBalanceWithDraw() {
        return balanceWithDraw;
    }

    public String getTodayIncome() {
        return todayIncome;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public String getbill() {
        return bill;
    }

    public String getFee() {
        return fee;
    }

}
