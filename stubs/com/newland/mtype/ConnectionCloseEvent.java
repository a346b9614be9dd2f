// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): the event a listener gets when the
// Bluetooth link closes (success: closed on purpose; failed: the link broke).
package com.newland.mtype;

import com.newland.mtype.event.AbstractProcessDeviceEvent;

public class ConnectionCloseEvent extends AbstractProcessDeviceEvent {

    public ConnectionCloseEvent(boolean success, Exception exception) {
        super(success, false, exception);
    }

    public boolean isFailed() {
        return !isSuccess();
    }
}
