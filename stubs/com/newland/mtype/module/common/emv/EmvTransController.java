// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): runs the EMV flow with the inserted chip
// card (reader.PresentedCard) on its own thread, up to the online request: the listener gets
// onRequestOnline with the card's tags, or onError when no chip card is inserted. Second issuance
// is never asked for, so the flow ends there.
package com.newland.mtype.module.common.emv;

import com.newland.mtype.Device;
import com.newland.mtype.DeviceRTException;

import java.math.BigDecimal;

import reader.PresentedCard;

public class EmvTransController {

    private final Device device;
    private final EmvControllerListener listener;
    private volatile boolean canceled;

    EmvTransController(Device device, EmvControllerListener listener) {
        this.device = device;
        this.listener = listener;
    }

    public void startEmv(final BigDecimal amount, BigDecimal cashback, boolean forceOnline) {
        device.checkAlive();
        canceled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (PresentedCard.mode != PresentedCard.Mode.CHIP) {
                        throw new DeviceRTException(1020, "no chip card inserted");
                    }
                    EmvTransInfo info = EmvModule.readCard(device, amount, new byte[]{0x00});
                    if (!canceled) {
                        listener.onRequestOnline(EmvTransController.this, info);
                    }
                } catch (Exception e) {
                    if (!canceled) {
                        listener.onError(EmvTransController.this, e);
                    }
                }
            }
        }, "emv").start();
    }

    public void cancelEmv() {
        canceled = true;
    }
}
