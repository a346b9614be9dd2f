// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): the reader at the other end of the
// Bluetooth link. Its modules read reader.PresentedCard; its keys live in reader.ReaderKeys.
package com.newland.mtype;

import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.QPBOCModule;
import com.newland.mtype.module.common.lcd.LCD;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.swiper.Swiper;

import android.os.Handler;

import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import reader.ReaderCrypto;

public class Device {

    private final String address;
    private final Map<ModuleType, Object> modules = new EnumMap<ModuleType, Object>(ModuleType.class);
    /** Accounts the reader has read, by the hash it handed out for each. */
    private final Map<String, String> accounts = new HashMap<String, String>();
    private volatile boolean alive = true;
    private Object bundle;

    public Device(String address) {
        this.address = address;
    }

    public Object getBundle() {
        return bundle;
    }

    public void setBundle(Object bundle) {
        this.bundle = bundle;
    }

    public Boolean isAlive() {
        return alive;
    }

    /** Back to idle: a pending card read or EMV flow is cancelled; loaded keys stay. */
    public void reset() {
        CardReader cardReader;
        EmvModule emv;
        synchronized (modules) {
            cardReader = (CardReader) modules.get(ModuleType.COMMON_CARDREADER);
            emv = (EmvModule) modules.get(ModuleType.COMMON_EMV);
        }
        if (cardReader != null) {
            cardReader.cancelCardRead();
        }
        if (emv != null) {
            emv.cancelAll();
        }
    }

    public DeviceInfo getDeviceInfo() {
        String id = address.replace(":", "").toUpperCase();
        return new DeviceInfo("ME3X" + id, "NL" + id);
    }

    public Object getStandardModule(ModuleType type) {
        synchronized (modules) {
            Object m = modules.get(type);
            if (m == null) {
                switch (type) {
                    case COMMON_PININPUT:
                        m = new PinInput(this);
                        break;
                    case COMMON_EMV:
                        m = new EmvModule(this);
                        break;
                    case COMMON_LCD:
                        m = new LCD();
                        break;
                    case COMMON_SWIPER:
                        m = new Swiper(this);
                        break;
                    case COMMON_CARDREADER:
                        m = new CardReader(this);
                        break;
                    case COMMON_QPBOC:
                        m = new QPBOCModule(this);
                        break;
                    default:
                        return null;
                }
                modules.put(type, m);
            }
            return m;
        }
    }

    /** Bluetooth address; names this reader's key slots. */
    public String getAddress() {
        return address;
    }

    /** Records a card number read and returns the account hash that stands for it. */
    public String rememberAccount(String pan) {
        String hash = ReaderCrypto.hex(ReaderCrypto.sha1(address + ":" + pan));
        synchronized (accounts) {
            accounts.put(hash, pan);
        }
        return hash;
    }

    /** The card number an account hash stands for, or null. */
    public String accountOf(String hash) {
        synchronized (accounts) {
            return accounts.get(hash);
        }
    }

    /** The link is gone: the reader no longer answers. */
    public void close() {
        alive = false;
        reset();
    }

    /** Fails when the link to this reader is closed. */
    public void checkAlive() {
        if (!alive) {
            throw new DeviceOutofLineException("device not connected");
        }
    }

    /** Hands an event to a listener: on its UI handler when it gives one, else on this thread. */
    public static <T extends DeviceEvent> void deliver(final DeviceEventListener<T> listener, final T event) {
        final Handler h = listener.getUIHandler();
        if (h == null) {
            listener.onEvent(event, null);
        } else {
            h.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEvent(event, h);
                }
            });
        }
    }
}
