package com.lorrorex.ziyoushua.module.merchant.bean;

import java.io.Serializable;

/**
 * Answer of /mobile/user/card/info: one saved card. img1 is the card photo, img4 the identity
 * photo, both paths under the user's imgUrl. Handed to the edit screen as an intent extra.
 */
public class CardMessage implements Serializable {
    private int id;
    private String accountName;
    private String bankEnc;
    private String bankName;
    private String statusName;
    private String identityNo;
    private String status;
    private String img1;
    private String img4;
    private String remark;

    public int getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getBankEnc() {
        return bankEnc;
    }

    public String getBankName() {
        return bankName;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getStatus() {
        return status;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg4() {
        return img4;
    }

    public String getRemark() {
        return remark;
    }
}
