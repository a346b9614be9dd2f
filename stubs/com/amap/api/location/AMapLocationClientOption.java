/*
 * Stand-in for the location SDK (com.amap.api.location): the settings the app gives
 * AMapLocationClient. Only the setters the app calls; the client reads the fields.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    /** How a fix is found. High accuracy takes the newest fix of the GPS and network providers. */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean needAddress = true;
    boolean onceLocation = false;
    boolean wifiActiveScan = true;
    boolean mockEnable = false;
    long interval = 2000;

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    /** When true, each fix is reverse-geocoded to fill the address fields. */
    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** When true, the client reports one result and stops. */
    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    /** Kept for the caller; the host's providers decide on their own when to scan. */
    public void setWifiActiveScan(boolean wifiActiveScan) {
        this.wifiActiveScan = wifiActiveScan;
    }

    /** When false, fixes that come from a mock provider are ignored. */
    public void setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
    }

    /** Time between results in milliseconds when not locating once. */
    public void setInterval(long interval) {
        this.interval = interval;
    }
}
