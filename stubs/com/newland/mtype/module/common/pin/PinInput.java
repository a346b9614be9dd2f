// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): the reader's PIN pad and key store. It loads
// the master key (refusing a wrong check value), working keys decrypted under it (checked the same
// way), makes ISO-0 PIN blocks under the PIN key from the card it read and the PIN the holder
// enters (reader.PresentedCard.pin) or the app passes, and MACs under the MAC key.
package com.newland.mtype.module.common.pin;

import com.newland.mtype.Device;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.event.DeviceEventListener;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import reader.PresentedCard;
import reader.ReaderCrypto;
import reader.ReaderKeys;

public class PinInput {

    private final Device device;

    public PinInput(Device device) {
        this.device = device;
    }

    private static void checkValue(byte[] key, byte[] expected) {
        byte[] check = ReaderCrypto.checkBlock(key);
        if (expected == null || expected.length == 0 || expected.length > 8
                || !Arrays.equals(Arrays.copyOf(check, expected.length), expected)) {
            throw new DeviceRTException(1010, "key check value mismatch");
        }
    }

    private byte[] key(int index) {
        try {
            return ReaderKeys.key(device.getAddress(), index);
        } catch (IllegalStateException e) {
            throw new DeviceRTException(1011, e.getMessage());
        }
    }

    /** Loads a clear master key into mainIndex; the key is kept only if its check value matches. */
    public byte[] loadMainKeyAndVerify(KekUsingType kekUsingType, int mainIndex, byte[] key, byte[] checkValue, int kekIndex) {
        device.checkAlive();
        try {
            checkValue(key, checkValue);
            ReaderKeys.store(device.getAddress(), mainIndex, key);
        } catch (IllegalArgumentException e) {
            throw new DeviceRTException(1010, e.getMessage());
        }
        return checkValue;
    }

    /** Loads a working key encrypted under the master key in mainIndex; kept only if its check value matches. */
    public byte[] loadWorkingKeyAndVerify(WorkingKeyType type, int mainIndex, int workingIndex, byte[] cipher, byte[] checkValue) {
        device.checkAlive();
        try {
            byte[] clear = ReaderKeys.unwrap(device.getAddress(), mainIndex, cipher);
            checkValue(clear, checkValue);
            ReaderKeys.store(device.getAddress(), workingIndex, clear);
        } catch (IllegalArgumentException e) {
            throw new DeviceRTException(1010, e.getMessage());
        } catch (IllegalStateException e) {
            throw new DeviceRTException(1011, e.getMessage());
        }
        return checkValue;
    }

    /** Encrypted ISO-0 PIN block of pin for the account the hash stands for; no PIN gives 8 zero bytes. */
    private byte[] pinBlock(WorkingKey wk, String acctHash, String pin) {
        String pan = device.accountOf(acctHash);
        if (pan == null) {
            throw new DeviceRTException(1004, "unknown account");
        }
        if (pin.length() == 0) {
            return new byte[8];
        }
        if (pin.length() < 4 || pin.length() > 12 || !pin.matches("\\d+")) {
            throw new DeviceRTException(1005, "bad PIN");
        }
        return ReaderCrypto.encrypt(key(wk.getIndex()), ReaderCrypto.pinBlock(pin, pan));
    }

    /**
     * PIN entry on the reader's keypad: the holder enters reader.PresentedCard.pin (at most inputMaxLen
     * digits are taken). Returns null when the holder cancels (a null PIN).
     */
    public PinInputEvent startStandardPinInput(WorkingKey wk, PinManageType pinManageType, AccountInputType accountInputType,
                                               String acctHash, int inputMaxLen, byte[] pinPadding, boolean enterEnabled,
                                               String msg, long timeout, TimeUnit unit) {
        device.checkAlive();
        String pin = PresentedCard.pin;
        if (pin == null) {
            return null;
        }
        if (pin.length() > inputMaxLen) {
            pin = pin.substring(0, inputMaxLen);
        }
        return new PinInputEvent(pinBlock(wk, acctHash, pin), false, null);
    }

    /** As above, the event going to the listener. */
    public void startStandardPinInput(WorkingKey wk, PinManageType pinManageType, AccountInputType accountInputType,
                                      String acctHash, int inputMaxLen, byte[] pinPadding, boolean enterEnabled,
                                      String msg, long timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> listener) {
        PinInputEvent event;
        try {
            event = startStandardPinInput(wk, pinManageType, accountInputType, acctHash, inputMaxLen, pinPadding,
                    enterEnabled, msg, timeout, unit);
            if (event == null) {
                event = new PinInputEvent(null, true, null);
            }
        } catch (RuntimeException e) {
            event = new PinInputEvent(null, false, e);
        }
        Device.deliver(listener, event);
    }

    /** PIN block from a PIN the app took on its own keypad (pin: the digits as ASCII bytes). */
    public PinInputResult startPinInputWithoutKeyboard(WorkingKey wk, PinManageType pinManageType,
                                                       AccountInputType accountInputType, String acctHash, byte[] pin) {
        device.checkAlive();
        return new PinInputResult(pinBlock(wk, acctHash, new String(pin)));
    }

    public byte[] calcMac(MacAlgorithm algorithm, WorkingKey wk, byte[] input) {
        device.checkAlive();
        return ReaderCrypto.mac(key(wk.getIndex()), input);
    }

    public byte[] encrypt(WorkingKey wk, EncryptType type, byte[] input, byte[] iv) {
        return crypt(true, wk, type, input, iv);
    }

    public byte[] decrypt(WorkingKey wk, EncryptType type, byte[] input, byte[] iv) {
        return crypt(false, wk, type, input, iv);
    }

    /** ECB or CBC over input zero-padded to whole blocks. */
    private byte[] crypt(boolean encrypt, WorkingKey wk, EncryptType type, byte[] input, byte[] iv) {
        device.checkAlive();
        byte[] key = key(wk.getIndex());
        byte[] data = Arrays.copyOf(input, (input.length + 7) / 8 * 8);
        byte[] out = new byte[data.length];
        byte[] chain = (iv == null) ? new byte[8] : Arrays.copyOf(iv, 8);
        for (int i = 0; i < data.length; i += 8) {
            byte[] block = Arrays.copyOfRange(data, i, i + 8);
            byte[] r;
            if (encrypt) {
                if (type == EncryptType.CBC) {
                    for (int j = 0; j < 8; j++) {
                        block[j] ^= chain[j];
                    }
                }
                r = ReaderCrypto.encrypt(key, block);
                chain = r;
            } else {
                r = ReaderCrypto.decrypt(key, block);
                if (type == EncryptType.CBC) {
                    for (int j = 0; j < 8; j++) {
                        r[j] ^= chain[j];
                    }
                }
                chain = block;
            }
            System.arraycopy(r, 0, out, i, 8);
        }
        return out;
    }
}
