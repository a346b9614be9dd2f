// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): the reader's EMV kernel; hands out the
// controllers that run a chip transaction.
package com.newland.mtype.module.common.emv;

import com.newland.mtype.Device;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import reader.ChipCard;
import reader.PresentedCard;

public class EmvModule {

    private final Device device;
    private final List<EmvTransController> controllers = new ArrayList<EmvTransController>();
    private OnlinePinConfig onlinePinConfig;

    public EmvModule(Device device) {
        this.device = device;
    }

    public void setOnlinePinConfig(OnlinePinConfig onlinePinConfig) {
        this.onlinePinConfig = onlinePinConfig;
    }

    public EmvTransController getEmvTransController(EmvControllerListener listener) {
        EmvTransController c = new EmvTransController(device, listener);
        synchronized (controllers) {
            controllers.add(c);
        }
        return c;
    }

    /** Cancels every EMV flow started here (reader reset). */
    public void cancelAll() {
        synchronized (controllers) {
            for (EmvTransController c : controllers) {
                c.cancelEmv();
            }
            controllers.clear();
        }
    }

    /** Reads the presented card's chip for an online request of amount (major units). */
    static EmvTransInfo readCard(Device device, BigDecimal amount, byte[] transType) {
        long minor = amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
        String serial = device.getDeviceInfo().getSN();
        String pan = PresentedCard.pan;
        device.rememberAccount(pan);
        return new EmvTransInfo(pan, PresentedCard.sequenceNumber, PresentedCard.expiry,
                ChipCard.onlineRequest(ChipCard.amount(minor), transType, serial), 0);
    }
}
