// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): how to reach a reader.
package com.newland.mtype.conn;

public interface DeviceConnParams {

    /** Bluetooth address of the reader. */
    String getAddress();
}
