// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): hands out the SDK's one device manager.
package com.newland.me;

public class ConnUtils {

    private static final DeviceManager MANAGER = new DeviceManager();

    public static DeviceManager getDeviceManager() {
        return MANAGER;
    }
}
