/*
 * Read-only holder for the merchant data the server sent back, used to refill resubmit screens:
 * personal name and identity number, photo paths, place as code and name pairs, shop name and
 * address, legal person and licence, and bank account fields. It has getters only, so all values
 * come from parsing the answer.
 */
package com.lorrorex.ziyoushua.module.merchant.bean;

import java.util.List;

/**
 * Answer of /mobile/user/reply/info: the merchant data sent before, to fill the resubmit screens.
 * imgs holds the photo paths in the same nine slots as MerchantOpen.
 */
public class MerchantAllData {
    private String realName;
    private String identityNo;
    /**
     * Photo paths as plain strings, slot by slot; MerchantOpen holds the same slots as a
     * JSONArray.
     */
    private List<String> imgs;
    /**
     * Each place level comes as a code with its display name: province, city, area.
     */
    private String province;
    private String provinceName;
    private String city;
    private String cityName;
    private String area;
    private String areaName;
    /**
     * The shop name; MerchantOpen calls the same value merchantName.
     */
    private String name;
    private String businessAddr;
    private String legalName;
    private String businessLicense;
    private String type;
    private String accountName;
    private String bankEnc;
    private String creditCard;
    private String bankName;

    public String getRealName() {
        return realName;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public String getArea() {
        return area;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getName() {
        return name;
    }

    public String getBusinessAddr() {
        return businessAddr;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public String getType() {
        return type;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getBankEnc() {
        return bankEnc;
    }

    public String getCreditCard() {
        return creditCard;
    }

    public String getBankName() {
        return bankName;
    }
}
