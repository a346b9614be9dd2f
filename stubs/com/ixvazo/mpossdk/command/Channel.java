// Stand-in for the M20 reader's Bluetooth link (no real device): exchange() hands each command frame
// to an in-memory M20 reader that answers from the card reader.PresentedCard presents and the keys
// loaded into it (reader.ReaderKeys, named by the reader's Bluetooth address). It answers the
// commands DeviceCommands sends on the app's paths: F1 01 device info, 1A 02 master key, 1A 05 working
// key, D1 01 wait for a card, D1 04 / D1 05 read the magstripe, 1C 05 read the chip (PBOC), 1A 01
// PIN, 1A 04 MAC, A1 01 / A1 04 / A1 0E display, 1D 08 restart. Others answer "01" (unknown).
package com.ixvazo.mpossdk.command;

import com.ixvazo.mpossdk.bluetooth.BluetoothManager;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import reader.ChipCard;
import reader.PresentedCard;
import reader.ReaderCrypto;
import reader.ReaderKeys;

public class Channel {

    /** How a frame is sent; the in-memory reader answers each kind alike. */
    public enum FrameType {
        SHORT, LONG, CUSTOM
    }

    private static final String OK = "00";
    private static final String UNKNOWN_COMMAND = "01";
    private static final String BAD_DATA = "02";
    private static final String KEY_ERROR = "03";
    private static final String CANCELED = "06";
    private static final String TIMEOUT = "07";
    private static final String CARD_ERROR = "08";
    private static final String NO_LINK = "0E";

    private static final int MAIN_KEY_SLOT = 1;
    private static final int PIN_KEY_SLOT = 2;
    private static final int MAC_KEY_SLOT = 3;

    /** Bumped by a reset or restart: a wait for a card or a PIN started earlier ends as cancelled. */
    private static volatile int cancelCount;
    /** How the card of the current transaction was presented (set by D1 01). */
    private static volatile PresentedCard.Mode cardMode;

    /** Thrown inside to answer with a status other than "00". */
    private static class Status extends RuntimeException {
        final String code;

        Status(String code) {
            this.code = code;
        }
    }

    public void reset() {
        cancelCount++;
    }

    public ApduResponse exchange(byte[] head, byte[] data, int offset, FrameType frameType, int wait) {
        String reader = BluetoothManager.getInstance().getConnectedAddress();
        if (reader == null) {
            return new ApduResponse(NO_LINK, new byte[0]);
        }
        byte[] d = data == null ? new byte[0] : Arrays.copyOfRange(data, offset, data.length);
        int command = ((head[0] & 0xFF) << 8) | (head[1] & 0xFF);
        try {
            switch (command) {
                case 0xF101:
                    return ok(deviceInfo(reader));
                case 0x1A02:
                    return ok(loadMainKey(reader, d));
                case 0x1A05:
                    return ok(loadWorkingKey(reader, d));
                case 0xD101:
                    return ok(waitForCard(d));
                case 0xD104:
                    return ok(readMagstripe(reader, false));
                case 0xD105:
                    return ok(readMagstripe(reader, true));
                case 0x1C05:
                    return ok(readChip(reader, d, wait));
                case 0x1A01:
                    return ok(inputPin(reader, d));
                case 0x1A04:
                    return ok(mac(reader, d));
                case 0xA101:
                case 0xA104:
                case 0xA10E:
                    return ok(new byte[0]);
                case 0x1D08:
                    cancelCount++;
                    cardMode = null;
                    return ok(new byte[0]);
                default:
                    return new ApduResponse(UNKNOWN_COMMAND, new byte[0]);
            }
        } catch (Status s) {
            return new ApduResponse(s.code, new byte[0]);
        } catch (RuntimeException e) {
            return new ApduResponse(BAD_DATA, new byte[0]);
        }
    }

    private static ApduResponse ok(byte[] data) {
        return new ApduResponse(OK, data);
    }

    /** Length as DeviceCommands writes it: hundreds in binary, then the rest in BCD. */
    private static byte[] encodeLength(int length) {
        return new byte[]{(byte) (length / 100), (byte) (((length % 100) / 10 << 4) | (length % 10))};
    }

    private static int decodeLength(byte hundreds, byte bcd) {
        return (hundreds & 0xFF) * 100 + ((bcd >> 4) & 0xF) * 10 + (bcd & 0xF);
    }

    private static void field(ByteArrayOutputStream out, byte[] value, int size) {
        out.write(Arrays.copyOf(value, size), 0, size);
    }

    private static void withLength(ByteArrayOutputStream out, byte[] value) {
        out.write(encodeLength(value.length), 0, 2);
        out.write(value, 0, value.length);
    }

    private static String id(String reader) {
        return reader.replace(":", "");
    }

    /** F1 01: termSN[12] privatize[1] appVer[16] retain[10] status[1] fwVer[16] CSN KSN productID[2] maker[2] produceSN bootVer. */
    private static byte[] deviceInfo(String reader) {
        String id = id(reader);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        field(out, ("M2" + id.substring(2)).getBytes(), 12);
        out.write(0);
        field(out, "M20 APP 1.0".getBytes(), 16);
        field(out, new byte[0], 10);
        out.write(0);
        field(out, "M20 FW 1.0".getBytes(), 16);
        withLength(out, ReaderCrypto.unhex("F801" + id));
        withLength(out, ReaderCrypto.hex(ReaderKeys.nextKsn(reader)).getBytes());
        field(out, new byte[]{0x00, 0x20}, 2);
        field(out, new byte[]{0x00, 0x01}, 2);
        withLength(out, ("M20" + id).getBytes());
        withLength(out, new byte[]{0x01, 0x00});
        return out.toByteArray();
    }

    /** 1A 02: cmd1 cmd2 len key timeout; the clear master key goes to slot 1. Answers "00" + E(key, 0^8). */
    private static byte[] loadMainKey(String reader, byte[] d) {
        int len = decodeLength(d[2], d[3]);
        byte[] key = Arrays.copyOfRange(d, 4, 4 + len);
        if (len != 8 && len != 16 && len != 24) {
            throw new Status(BAD_DATA);
        }
        ReaderKeys.store(reader, MAIN_KEY_SLOT, key);
        return concat("00".getBytes(), ReaderCrypto.checkBlock(key));
    }

    /** 1A 05: type, master key slot, slot, len, key encrypted under the master key. Answers "00" + E(key, 0^8). */
    private static byte[] loadWorkingKey(String reader, byte[] d) {
        int mainSlot = d[1];
        int slot = d[2];
        int len = decodeLength(d[3], d[4]);
        byte[] clear;
        try {
            clear = ReaderKeys.unwrap(reader, mainSlot, Arrays.copyOfRange(d, 5, 5 + len));
        } catch (IllegalStateException e) {
            throw new Status(KEY_ERROR);
        }
        if (clear.length != 8 && clear.length != 16 && clear.length != 24) {
            throw new Status(BAD_DATA);
        }
        ReaderKeys.store(reader, slot, clear);
        return concat("00".getBytes(), ReaderCrypto.checkBlock(clear));
    }

    /** Waits up to seconds for the presented card to be shown in one of the accepted ways. */
    private static PresentedCard.Mode await(int seconds, PresentedCard.Mode... accepted) {
        int started = cancelCount;
        long deadline = System.currentTimeMillis() + (seconds <= 0 ? 60 : seconds) * 1000L;
        while (true) {
            PresentedCard.Mode mode = PresentedCard.mode;
            if (mode != null && Arrays.asList(accepted).contains(mode)) {
                return mode;
            }
            if (cancelCount != started) {
                throw new Status(CANCELED);
            }
            if (System.currentTimeMillis() >= deadline) {
                throw new Status(TIMEOUT);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new Status(CANCELED);
            }
        }
    }

    /** D1 01: cmd1 timeout len prompt flag. Answers 01 for a swiped card, 02 for an inserted or tapped one. */
    private static byte[] waitForCard(byte[] d) {
        cardMode = await(d[1] & 0xFF, PresentedCard.Mode.SWIPE, PresentedCard.Mode.CHIP, PresentedCard.Mode.CONTACTLESS);
        return new byte[]{(byte) (cardMode == PresentedCard.Mode.SWIPE ? 0x01 : 0x02)};
    }

    /**
     * D1 04 / D1 05: type pan[10] panHash[20] len+track1 len+track2 len+track3; D1 04 gives the tracks as
     * ASCII text, D1 05 packs them two digits a byte ('=' as D) and adds expiry[4] serviceCode[3] ksn[10] len+extras.
     */
    private static byte[] readMagstripe(String reader, boolean advanced) {
        if (cardMode != PresentedCard.Mode.SWIPE || !PresentedCard.track2Readable()) {
            throw new Status(CARD_ERROR);
        }
        String pan = PresentedCard.track2Pan();
        String track2 = PresentedCard.track2();
        String track3 = PresentedCard.track3;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x01);
        out.write(panField(pan), 0, 10);
        out.write(ReaderCrypto.sha1(pan), 0, 20);
        withLength(out, new byte[0]);
        withLength(out, advanced ? packTrack(track2) : track2.getBytes());
        byte[] t3 = (track3 == null || track3.length() == 0) ? new byte[0] : (advanced ? packTrack(track3) : track3.getBytes());
        withLength(out, t3);
        if (advanced) {
            field(out, PresentedCard.track2Expiry().getBytes(), 4);
            field(out, PresentedCard.track2ServiceCode().getBytes(), 3);
            out.write(ReaderKeys.nextKsn(reader), 0, 10);
            withLength(out, new byte[0]);
        }
        return out.toByteArray();
    }

    /** PAN in BCD, 'F'-padded to 10 bytes. */
    private static byte[] panField(String pan) {
        byte[] p = new byte[10];
        Arrays.fill(p, (byte) 0xFF);
        byte[] b = ReaderCrypto.bcd(pan);
        System.arraycopy(b, 0, p, 0, Math.min(b.length, 10));
        return p;
    }

    private static byte[] packTrack(String track) {
        String t = track.replace('=', 'D');
        return t.matches("[0-9D]*") ? ReaderCrypto.bcd(t) : track.getBytes();
    }

    /**
     * 1C 05: len + TLV request (9F02 amount, 9C type, DF35 list of tags wanted). A swiped chip card must
     * be inserted (or tapped) within the wait. Answers len + TLV: DF75 "03" (go online), the card and
     * terminal tags (57 as track-2 text), and DF35 holding the wanted tags (57 packed, D separator).
     */
    private static byte[] readChip(String reader, byte[] d, int wait) {
        cardMode = await(wait, PresentedCard.Mode.CHIP, PresentedCard.Mode.CONTACTLESS);
        Map<Integer, byte[]> request = ChipCard.parse(Arrays.copyOfRange(d, 2, 2 + decodeLength(d[0], d[1])));
        byte[] amount = request.containsKey(0x9F02) ? request.get(0x9F02) : new byte[6];
        byte[] type = request.containsKey(0x9C) ? request.get(0x9C) : new byte[]{0x00};
        String serial = "M2" + id(reader).substring(2);
        Map<Integer, byte[]> card = ChipCard.onlineRequest(amount, type, serial);

        Map<Integer, byte[]> reply = new LinkedHashMap<Integer, byte[]>();
        reply.put(0xDF75, new byte[]{0x03});
        reply.putAll(card);
        reply.put(0x57, PresentedCard.track2().getBytes());
        byte[] wanted = request.get(0xDF35);
        if (wanted != null) {
            List<Integer> tags = ChipCard.parseTagList(wanted);
            reply.put(0xDF35, ChipCard.pack(card, tags));
        }
        byte[] tlv = ChipCard.pack(reply);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        withLength(out, tlv);
        return out.toByteArray();
    }

    /**
     * 1A 01: cmd1 cmd2 timeout account[20] (PAN as ASCII, 0xFF-padded) ... The holder enters
     * reader.PresentedCard.pin (null cancels). Answers keyID (6 = cancel) pinLen block[8] ksn[10]; the
     * block is the ISO-0 PIN block under the PIN key (no PIN: zero length, zero block).
     */
    private static byte[] inputPin(String reader, byte[] d) {
        StringBuilder pan = new StringBuilder();
        for (int i = 3; i < 23 && i < d.length && d[i] >= '0' && d[i] <= '9'; i++) {
            pan.append((char) d[i]);
        }
        String pin = PresentedCard.pin;
        byte keyId = 0x00;
        byte[] block = new byte[8];
        if (pin == null) {
            keyId = 0x06;
            pin = "";
        } else if (pin.length() > 0) {
            if (pan.length() == 0 || pin.length() < 4 || pin.length() > 12 || !pin.matches("\\d+")) {
                throw new Status(BAD_DATA);
            }
            byte[] key;
            try {
                key = ReaderKeys.key(reader, PIN_KEY_SLOT);
            } catch (IllegalStateException e) {
                throw new Status(KEY_ERROR);
            }
            block = ReaderCrypto.encrypt(key, ReaderCrypto.pinBlock(pin, pan.toString()));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(keyId);
        out.write(pin.length());
        out.write(block, 0, 8);
        out.write(ReaderKeys.nextKsn(reader), 0, 10);
        return out.toByteArray();
    }

    /** 1A 04: cmd1 cmd2 flag timeout len+message len+extra. Answers len[1] reserved[2] mac[8] ksn[10]. */
    private static byte[] mac(String reader, byte[] d) {
        int len = decodeLength(d[4], d[5]);
        byte[] message = Arrays.copyOfRange(d, 6, 6 + len);
        byte[] key;
        try {
            key = ReaderKeys.key(reader, MAC_KEY_SLOT);
        } catch (IllegalStateException e) {
            throw new Status(KEY_ERROR);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(8);
        out.write(0);
        out.write(0);
        out.write(ReaderCrypto.mac(key, message), 0, 8);
        out.write(ReaderKeys.nextKsn(reader), 0, 10);
        return out.toByteArray();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
