/*
 * Adds two text fields, the virtual-coin account userId and the quantity num, to the trade fields
 * of TradeInfoEntity.
 */
package com.lorrorex.ziyoushua.module.merchant.bean;

import com.lorrorex.device.entity.TradeInfoEntity;

/**
 * Adds the virtual-coin account (userId) and quantity (num) to TradeInfoEntity.
 */
public class QqTradeInfoEntity extends TradeInfoEntity {
    private String userId;
    private String num;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
