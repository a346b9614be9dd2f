/*
 * Extends TradeInfoEntity with two more string fields, mobileNo and processCode, each with a plain
 * getter and setter; all other state and behaviour come from the parent type.
 */
package com.lorrorex.ziyoushua.module.merchant.bean;

import com.lorrorex.device.entity.TradeInfoEntity;

public class GameTradeInfoEntity extends TradeInfoEntity {
    private String mobileNo;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
    private String processCode;

    public String getProcessCode() {
        return processCode;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }
}
