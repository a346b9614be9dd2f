// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): the reader's card slot, magstripe head and
// contactless field. A read waits (polling) until reader.PresentedCard shows a card presented in a
// way the read accepts, the timeout passes (ProcessTimeoutException) or the read is cancelled.
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.Device;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEventListener;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import reader.PresentedCard;

public class CardReader {

    private final Device device;
    /** Bumped by each cancel; a read started under an older value ends as cancelled. */
    private volatile int cancelCount;

    public CardReader(Device device) {
        this.device = device;
    }

    /** Reads asynchronously; the listener gets one event with the reader the card was presented to. */
    public void openCardReader(final OpenCardType[] types, final long timeout, final TimeUnit unit, String msg,
                               CardRule rule, final DeviceEventListener<OpenCardReaderEvent> listener) {
        device.checkAlive();
        final int started = cancelCount;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                OpenCardReaderEvent event;
                try {
                    CardReaderResult r = waitForCard(types, unit.toMillis(timeout), started);
                    event = r == null ? new OpenCardReaderEvent(null, true, null) : new OpenCardReaderEvent(r, false, null);
                } catch (RuntimeException e) {
                    event = new OpenCardReaderEvent(null, false, e);
                }
                Device.deliver(listener, event);
            }
        }, "cardreader");
        t.start();
    }

    /** Reads synchronously; null results mean the read was cancelled. */
    public CardReaderResult openCardReader(OpenCardType[] types, int timeout, TimeUnit unit, String msg, CardRule rule) {
        device.checkAlive();
        CardReaderResult r = waitForCard(types, unit.toMillis(timeout), cancelCount);
        return r == null ? new CardReaderResult(null, null) : r;
    }

    public void closeCardReader() {
    }

    public void cancelCardRead() {
        cancelCount++;
    }

    private CardReaderResult waitForCard(OpenCardType[] types, long timeoutMs, int started) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            if (cancelCount != started || !device.isAlive()) {
                return null;
            }
            PresentedCard.Mode mode = PresentedCard.mode;
            if (mode == PresentedCard.Mode.SWIPE && Arrays.asList(types).contains(OpenCardType.SWIPER)) {
                boolean readable = PresentedCard.track2Readable();
                return new CardReaderResult(new ModuleType[]{ModuleType.COMMON_SWIPER},
                        readable ? CardResultType.SWIPE_CARD_SUCCESS : CardResultType.SWIPE_CARD_FAILED);
            }
            if (mode == PresentedCard.Mode.CHIP && Arrays.asList(types).contains(OpenCardType.ICCARD)) {
                return new CardReaderResult(new ModuleType[]{ModuleType.COMMON_ICCARD}, null);
            }
            if (mode == PresentedCard.Mode.CONTACTLESS && Arrays.asList(types).contains(OpenCardType.NCCARD)) {
                return new CardReaderResult(new ModuleType[]{ModuleType.COMMON_RFCARD}, null);
            }
            if (System.currentTimeMillis() >= deadline) {
                throw new ProcessTimeoutException("no card presented");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return null;
            }
        }
    }
}
