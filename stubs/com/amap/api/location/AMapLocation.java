/*
 * Stand-in for the location SDK (com.amap.api.location): one result handed to
 * AMapLocationListener. Filled by AMapLocationClient from the host's LocationManager and
 * Geocoder. Error code 0 is a fix; the other codes are those the app's callers read
 * (see AMapLocationClient).
 */
package com.amap.api.location;

public class AMapLocation {

    int errorCode;
    String errorInfo = "";
    int locationType;
    double latitude;
    double longitude;
    float accuracy;
    long time;
    String address = "";
    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String street = "";
    String streetNum = "";
    String cityCode = "";
    String adCode = "";

    AMapLocation() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** 1 for a fix from the GPS provider, 2 for a fix from the network provider. */
    public int getLocationType() {
        return locationType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public long getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    /** The host's geocoder gives no city code, so this stays empty. */
    public String getCityCode() {
        return cityCode;
    }

    /** The host's geocoder gives no area code, so this stays empty. */
    public String getAdCode() {
        return adCode;
    }
}
