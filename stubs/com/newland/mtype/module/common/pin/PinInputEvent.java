// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): the outcome of a PIN entry on the reader's keypad.
package com.newland.mtype.module.common.pin;

import com.newland.mtype.event.AbstractProcessDeviceEvent;

public class PinInputEvent extends AbstractProcessDeviceEvent {

    private final byte[] encrypPin;

    public PinInputEvent(byte[] encrypPin, boolean userCanceled, Exception exception) {
        super(encrypPin != null, userCanceled, exception);
        this.encrypPin = encrypPin;
    }

    /** The encrypted ISO-0 PIN block (8 zero bytes when no PIN was entered). */
    public byte[] getEncrypPin() {
        return encrypPin;
    }
}
