package com.lorrorex.ziyoushua.module.merchant.bean;

/**
 * Answer of /mobile/user/card/bankInfo: the bank of a card number, display name and bank code.
 */
public class CardContent {
    private String bankName;
    private String bank;

    public String getBankName() {
        return bankName;
    }

    public String getBank() {
        return bank;
    }
}
