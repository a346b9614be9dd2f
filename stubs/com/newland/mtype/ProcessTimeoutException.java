// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): the reader waited past its timeout
// (unchecked).
package com.newland.mtype;

public class ProcessTimeoutException extends DeviceRTException {

    public ProcessTimeoutException(String message) {
        super(-2, message);
    }
}
