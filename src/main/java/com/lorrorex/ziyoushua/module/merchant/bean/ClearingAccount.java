/*
 * Carries the settlement card update: the account type, bank name, card number field bankEnc and a
 * JSON array of photo entries, each set by its setter before sending.
 */
package com.lorrorex.ziyoushua.module.merchant.bean;

import org.json.JSONArray;

/**
 * Body of /mobile/user/card/update: the new settlement card and its photos.
 */
public class ClearingAccount {
    private String type;
    private String bankName;
    private String bankEnc;
    /**
     * Held as a JSONArray rather than a Java list, so entries are whatever JSON values the caller
     * put in.
     */
    private JSONArray imgs;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankEnc() {
        return bankEnc;
    }

    public void setBankEnc(String bankEnc) {
        this.bankEnc = bankEnc;
    }

    public JSONArray getImgs() {
        return imgs;
    }

    public void setImgs(JSONArray imgs) {
        this.imgs = imgs;
    }
}
