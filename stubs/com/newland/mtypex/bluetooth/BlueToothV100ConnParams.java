// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): a reader reached over Bluetooth by its
// address.
package com.newland.mtypex.bluetooth;

import com.newland.mtype.conn.DeviceConnParams;

public class BlueToothV100ConnParams implements DeviceConnParams {

    private final String address;

    public BlueToothV100ConnParams(String address) {
        this.address = address;
    }

    @Override
    public String getAddress() {
        return address;
    }
}
