// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): a reader error, unchecked as the
// SDK's are (callers throw and catch it without throws clauses).
package com.newland.mtype;

public class DeviceRTException extends RuntimeException {

    private final int code;

    public DeviceRTException(int code, String message) {
        super(message);
        this.code = code;
    }

    public DeviceRTException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
