// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): the contactless (qPBOC) kernel: reads the
// tapped card (reader.PresentedCard) for an online request.
package com.newland.mtype.module.common.emv;

import com.newland.mtype.Device;
import com.newland.mtype.ProcessTimeoutException;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import reader.PresentedCard;

public class QPBOCModule {

    private final Device device;

    public QPBOCModule(Device device) {
        this.device = device;
    }

    public EmvTransInfo startQPBOC(BigDecimal amount, long timeout, TimeUnit unit) {
        long deadline = System.currentTimeMillis() + unit.toMillis(timeout);
        while (PresentedCard.mode != PresentedCard.Mode.CONTACTLESS) {
            device.checkAlive();
            if (System.currentTimeMillis() >= deadline) {
                throw new ProcessTimeoutException("no card tapped");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new ProcessTimeoutException("interrupted");
            }
        }
        device.checkAlive();
        return EmvModule.readCard(device, amount, new byte[]{0x00});
    }
}
