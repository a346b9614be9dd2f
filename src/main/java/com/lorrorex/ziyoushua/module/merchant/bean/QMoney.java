package com.lorrorex.ziyoushua.module.merchant.bean;

import java.io.Serializable;

/**
 * What is being topped up: type shown as title, account or phone, quantity and the money to pay.
 * Handed between screens as an intent extra.
 */
public class QMoney implements Serializable {
    private String rechargeType;
    private String rechargeId;
    private String rechargeAmount;
    private String rechargeMoney;

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }
}
