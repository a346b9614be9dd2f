/*
 * Stores a status and a TLV string from a second authorization. Both fields have setters only.
 */
package com.ixvazo.mpossdk.model;

/**
 * <p>
 * ## 二次授权结果
 */
public class TwiceAuthorResponse {

    private String status;
    private String tlv;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTlv(String tlv) {
        this.tlv = tlv;
    }
}
