/*
 * Collects what a device reports about itself, filled one setter at a time. Besides the CSN, it
 * holds terminal and producer serials, the app, firmware and boot versions, product and
 * manufacturer ids and a KSN. The CSN is the only field with a getter, so the other values can be
 * written from outside but not read back.
 */
package com.ixvazo.mpossdk.model;

/**
 * <p>
 * ## 设备信息
 */
public class DeviceInfo {

    private String termSN;
    private String privatize;
    private String appVersion;
    private String retain;
    /**
     * The only field held as a single byte; every other field is a String.
     */
    private byte deviceStatus;
    private String firmwareVersion;
    private String csn;
    private String ksn;
    private String productID;
    private String manufacturerID;
    private String produceSN;
    private String bootVersion;

    public void setTermSN(String termSN) {
        this.termSN = termSN;
    }

    public void setPrivatize(String privatize) {
        this.privatize = privatize;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setRetain(String retain) {
        this.retain = retain;
    }

    public void setDeviceStatus(byte deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getCSN() {
        return csn;
    }

    public void setCSN(String csn) {
        this.csn = csn;
    }

    public void setKSN(String ksn) {
        this.ksn = ksn;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setManufacturerID(String manufacturerID) {
        this.manufacturerID = manufacturerID;
    }

    public void setProduceSN(String produceSN) {
        this.produceSN = produceSN;
    }

    public void setBootVersion(String bootVersion) {
        this.bootVersion = bootVersion;
    }
}
