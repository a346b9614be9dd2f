/*
 * Mutable request body for registering a merchant or resubmitting one: identity, photos, place,
 * shop, licence, bank account and location fields, each with a plain getter and setter. Every
 * field starts null and stays so until its setter is called, so the sender must fill each field
 * the server needs. The place fields mirror those of MerchantAllData, which lets a resubmit copy
 * its values across.
 */
package com.lorrorex.ziyoushua.module.merchant.bean;

import org.json.JSONArray;

/**
 * Body of /mobile/user/business/regist and /mobile/user/reply. imgs holds the nine photo urls in
 * their fixed slots.
 */
public class MerchantOpen {
    private String identityNo;
    /**
     * Photo urls in nine fixed slots; a slot's position, not its content, says which photo it is.
     */
    private JSONArray imgs;
    private String type;
    private String bankName;
    private String bankEnc;
    private String accountName;
    private String realName;
    /**
     * Province, city and area each travel as a code plus its display name, the pair a place picker
     * gives.
     */
    private String province;
    private String provinceName;
    private String city;
    private String cityName;
    private String area;
    private String areaName;
    /**
     * Same value that MerchantAllData returns as name.
     */
    private String merchantName;
    private String businessAddr;
    private String creditCard;
    /**
     * Latitude and longitude are kept as text, not numbers.
     */
    private String lat;
    private String lng;
    /**
     * rProvince and rCity are separate from province and city; nothing here ties their values
     * together.
     */
    private String rProvince;
    private String rCity;
    private String businessLicense;
    private String legalName;

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public JSONArray getImgs() {
        return imgs;
    }

    public void setImgs(JSONArray imgs) {
        this.imgs = imgs;
    }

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

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getBusinessAddr() {
        return businessAddr;
    }

    public void setBusinessAddr(String businessAddr) {
        this.businessAddr = businessAddr;
    }

    public String getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(String creditCard) {
        this.creditCard = creditCard;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * The accessors keep the field's lowercase r after get, so tools deriving property names from
     * accessors see rProvince and rCity.
     */
    public String getrProvince() {
        return rProvince;
    }

    public void setrProvince(String rProvince) {
        this.rProvince = rProvince;
    }

    public String getrCity() {
        return rCity;
    }

    public void setrCity(String rCity) {
        this.rCity = rCity;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }
}
