// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): no reader on the link (unchecked).
package com.newland.mtype;

public class DeviceOutofLineException extends DeviceRTException {

    public DeviceOutofLineException(String message) {
        super(-1, message);
    }
}
