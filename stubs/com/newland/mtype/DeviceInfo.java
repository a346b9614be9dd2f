// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): the reader's serial numbers.
package com.newland.mtype;

public class DeviceInfo {

    private final String csn;
    private final String sn;

    public DeviceInfo(String csn, String sn) {
        this.csn = csn;
        this.sn = sn;
    }

    public String getCSN() {
        return csn;
    }

    public String getSN() {
        return sn;
    }
}
