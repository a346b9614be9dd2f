package com.lorrorex.ziyoushua.module.merchant.bean;

/**
 * Answer of /mobile/user/version/check. forceUpdate "1" means the update cannot be put off.
 */
public class Version {
    private String version;
    private String forceUpdate;
    private String downloadUrl;
    private String desc;

    public String getVersion() {
        return version;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDesc() {
        return desc;
    }
}
