// Stand-in for the M20 reader's Bluetooth link (no real device): names a reader (Bluetooth name and address).
package com.ixvazo.mpossdk.bluetooth;

public class MposDevice {

    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
