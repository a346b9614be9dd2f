/*
 * Holds a MAC string and a KSN. Of the two, only the MAC has a getter.
 */
package com.ixvazo.mpossdk.model;

/**
 * <p>
 * ## MAC计算结果
 */
public class CalMacResponse {

    private String mac;
    private String ksn;

    public String getMAC() {
        return mac;
    }

    public void setMAC(String mac) {
        this.mac = mac;
    }

    public void setKSN(String ksn) {
        this.ksn = ksn;
    }
}
