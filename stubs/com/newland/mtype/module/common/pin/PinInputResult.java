// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): a PIN block made from a PIN the app passed in.
package com.newland.mtype.module.common.pin;

public class PinInputResult {

    private final byte[] pinblock;

    public PinInputResult(byte[] pinblock) {
        this.pinblock = pinblock;
    }

    public byte[] getPinblock() {
        return pinblock;
    }
}
