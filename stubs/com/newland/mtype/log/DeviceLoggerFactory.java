// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): makes loggers.
package com.newland.mtype.log;

public class DeviceLoggerFactory {

    public static DeviceLogger getLogger(Class<?> cls) {
        return new DeviceLogger(cls.getSimpleName());
    }
}
