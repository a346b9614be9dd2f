// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): the outcome of a reader step: success,
// cancelled by the holder, or failed with an exception.
package com.newland.mtype.event;

public abstract class AbstractProcessDeviceEvent implements DeviceEvent {

    private final boolean success;
    private final boolean userCanceled;
    private final Exception exception;

    protected AbstractProcessDeviceEvent(boolean success, boolean userCanceled, Exception exception) {
        this.success = success;
        this.userCanceled = userCanceled;
        this.exception = exception;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isUserCanceled() {
        return userCanceled;
    }

    public Exception getException() {
        return exception;
    }
}
