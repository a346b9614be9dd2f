/*
 * Carries one PIN entry result: a one-byte key id, a one-byte PIN length, the encrypted data as a
 * String, and a KSN. The KSN can be set but has no getter.
 */
package com.ixvazo.mpossdk.model;

/**
 * <p>
 * ## 输密结果
 */
public class InputPinResponse {

    private byte keyID;
    private byte pinLen;
    private String encryptedData;
    private String ksn;

    public byte getKeyID() {
        return keyID;
    }

    public void setKeyID(byte keyID) {
        this.keyID = keyID;
    }

    public byte getPinLen() {
        return pinLen;
    }

    public void setPinLen(byte pinLen) {
        this.pinLen = pinLen;
    }

    public String getEncryptedData() {
        return encryptedData;
    }

    public void setEncryptedData(String encryptedData) {
        this.encryptedData = encryptedData;
    }

    public void setKSN(String ksn) {
        this.ksn = ksn;
    }
}
