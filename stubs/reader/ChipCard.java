// Stand-in for the chip of the presented card and the reader's EMV kernel (no real card or device):
// the tag data an online request carries, computed from reader.PresentedCard, the amount and the
// terminal, and BER-TLV packing; shared by the com.newland.* and com.ixvazo.mpossdk stand-ins.
package reader;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChipCard {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Application transaction counter per card number. */
    private static final Map<String, Integer> ATC = new HashMap<String, Integer>();
    private static int sequenceCounter;

    private ChipCard() {
    }

    /**
     * Card and terminal tags of an ARQC online request for the presented card.
     *
     * @param amount9F02     authorised amount as the terminal gives it (n12 BCD)
     * @param transType9C    transaction type
     * @param terminalSerial reader serial, its last 8 characters go to 9F1E
     */
    public static Map<Integer, byte[]> onlineRequest(byte[] amount9F02, byte[] transType9C, String terminalSerial) {
        String pan = PresentedCard.pan;
        String expiry = PresentedCard.expiry;
        Map<Integer, byte[]> t = new LinkedHashMap<Integer, byte[]>();
        int atc;
        int seq;
        synchronized (ChipCard.class) {
            Integer n = ATC.get(pan);
            atc = (n == null ? 1 : n + 1) & 0xFFFF;
            ATC.put(pan, atc);
            seq = ++sequenceCounter;
        }
        Date now = new Date();
        byte[] unpredictable = new byte[4];
        RANDOM.nextBytes(unpredictable);
        String serial = terminalSerial.length() > 8 ? terminalSerial.substring(terminalSerial.length() - 8) : terminalSerial;
        while (serial.length() < 8) {
            serial = "0" + serial;
        }

        t.put(0x5A, ReaderCrypto.bcd(pan));
        t.put(0x5F24, ReaderCrypto.bcd(expiry + lastDay(expiry)));
        t.put(0x5F34, ReaderCrypto.bcd(twoDigits(PresentedCard.sequenceNumber)));
        t.put(0x57, ReaderCrypto.bcd(PresentedCard.track2().replace('=', 'D')));
        t.put(0x9F02, amount9F02);
        t.put(0x9F03, new byte[6]);
        t.put(0x9F1A, ReaderCrypto.unhex("0156"));
        t.put(0x95, new byte[5]);
        t.put(0x5F2A, ReaderCrypto.unhex("0156"));
        t.put(0x9A, ReaderCrypto.unhex(new SimpleDateFormat("yyMMdd").format(now)));
        t.put(0x9F21, ReaderCrypto.unhex(new SimpleDateFormat("HHmmss").format(now)));
        t.put(0x9C, transType9C);
        t.put(0x9F37, unpredictable);
        t.put(0x82, ReaderCrypto.unhex("7C00"));
        t.put(0x9F36, new byte[]{(byte) (atc >> 8), (byte) atc});
        t.put(0x9F10, ReaderCrypto.unhex("07010103A00000010A010000000000" + ReaderCrypto.hex(new byte[]{(byte) (atc >> 8), (byte) atc})));
        t.put(0x9F27, new byte[]{(byte) 0x80});
        t.put(0x9F33, ReaderCrypto.unhex("E0E1C8"));
        t.put(0x9F34, ReaderCrypto.unhex("420300"));
        t.put(0x9F35, new byte[]{0x22});
        t.put(0x9F1E, serial.getBytes());
        t.put(0x84, ReaderCrypto.unhex("A000000333010101"));
        t.put(0x4F, ReaderCrypto.unhex("A000000333010101"));
        t.put(0x9F09, ReaderCrypto.unhex("0030"));
        t.put(0x9F41, ReaderCrypto.bcd(String.format("%08d", seq % 100000000)));
        t.put(0x9F26, cryptogram(pan, t));
        return t;
    }

    /** Amount as n12 BCD from minor units. */
    public static byte[] amount(long minorUnits) {
        return ReaderCrypto.bcd(String.format("%012d", minorUnits));
    }

    /** Application cryptogram: the card's MAC over the CDOL data, under a key of this card. */
    private static byte[] cryptogram(String pan, Map<Integer, byte[]> t) {
        byte[] cardKey = new byte[16];
        System.arraycopy(ReaderCrypto.sha1("card:" + pan + ":" + PresentedCard.sequenceNumber), 0, cardKey, 0, 16);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int tag : new int[]{0x9F02, 0x9F03, 0x9F1A, 0x95, 0x5F2A, 0x9A, 0x9C, 0x9F37, 0x82, 0x9F36}) {
            byte[] v = t.get(tag);
            b.write(v, 0, v.length);
        }
        return ReaderCrypto.mac(cardKey, b.toByteArray());
    }

    private static String lastDay(String yymm) {
        int m = Integer.parseInt(yymm.substring(2, 4));
        int y = Integer.parseInt(yymm.substring(0, 2));
        int d = (m == 2) ? (y % 4 == 0 ? 29 : 28) : (m == 4 || m == 6 || m == 9 || m == 11) ? 30 : 31;
        return String.valueOf(d);
    }

    private static String twoDigits(String seq) {
        String s = seq == null ? "0" : seq;
        return s.length() >= 2 ? s.substring(s.length() - 2) : "0" + s;
    }

    /** BER-TLV of the given tags, in the given order, skipping tags not present. */
    public static byte[] pack(Map<Integer, byte[]> tags, List<Integer> order) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (Integer tag : order) {
            byte[] v = tags.get(tag);
            if (v == null) {
                continue;
            }
            byte[] tb = tagBytes(tag);
            b.write(tb, 0, tb.length);
            if (v.length < 0x80) {
                b.write(v.length);
            } else if (v.length < 0x100) {
                b.write(0x81);
                b.write(v.length);
            } else {
                b.write(0x82);
                b.write(v.length >> 8);
                b.write(v.length);
            }
            b.write(v, 0, v.length);
        }
        return b.toByteArray();
    }

    public static byte[] pack(Map<Integer, byte[]> tags) {
        return pack(tags, new ArrayList<Integer>(tags.keySet()));
    }

    private static byte[] tagBytes(int tag) {
        if (tag > 0xFFFF) {
            return new byte[]{(byte) (tag >> 16), (byte) (tag >> 8), (byte) tag};
        }
        if (tag > 0xFF) {
            return new byte[]{(byte) (tag >> 8), (byte) tag};
        }
        return new byte[]{(byte) tag};
    }

    /** Reads a BER tag at pos[0], advancing it. */
    private static int readTag(byte[] d, int[] pos) {
        int tag = d[pos[0]++] & 0xFF;
        if ((tag & 0x1F) == 0x1F) {
            int b;
            do {
                b = d[pos[0]++] & 0xFF;
                tag = (tag << 8) | b;
            } while ((b & 0x80) != 0);
        }
        return tag;
    }

    /** Parses BER-TLV into tag -> value, in order. */
    public static Map<Integer, byte[]> parse(byte[] d) {
        Map<Integer, byte[]> r = new LinkedHashMap<Integer, byte[]>();
        int[] pos = {0};
        while (pos[0] < d.length) {
            if (d[pos[0]] == 0 || d[pos[0]] == (byte) 0xFF) {
                pos[0]++;
                continue;
            }
            int tag = readTag(d, pos);
            int len = d[pos[0]++] & 0xFF;
            if (len == 0x81) {
                len = d[pos[0]++] & 0xFF;
            } else if (len == 0x82) {
                len = ((d[pos[0]] & 0xFF) << 8) | (d[pos[0] + 1] & 0xFF);
                pos[0] += 2;
            }
            byte[] v = new byte[len];
            System.arraycopy(d, pos[0], v, 0, len);
            pos[0] += len;
            r.put(tag, v);
        }
        return r;
    }

    /** Parses a list of BER tags (no lengths or values). */
    public static List<Integer> parseTagList(byte[] d) {
        List<Integer> r = new ArrayList<Integer>();
        int[] pos = {0};
        while (pos[0] < d.length) {
            r.add(readTag(d, pos));
        }
        return r;
    }
}
