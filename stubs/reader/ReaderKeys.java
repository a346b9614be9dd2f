// Stand-in for the key memory of the card readers (no real device): the key slots each reader
// stand-in (com.newland.* ME15/ME30, the M20 behind com.ixvazo.mpossdk's link) keeps, by reader.
package reader;

import java.util.HashMap;
import java.util.Map;

/**
 * Key slots per reader (named by its Bluetooth address). As in a reader, keys stay loaded while the
 * run lasts. The master key is loaded in clear; a working key arrives encrypted under a master key
 * (see {@link #unwrap}) and is stored decrypted.
 */
public final class ReaderKeys {

    private static final Map<String, Map<Integer, byte[]>> SLOTS = new HashMap<String, Map<Integer, byte[]>>();
    private static final Map<String, Integer> COUNTERS = new HashMap<String, Integer>();

    private ReaderKeys() {
    }

    private static Map<Integer, byte[]> slots(String reader) {
        Map<Integer, byte[]> m = SLOTS.get(reader);
        if (m == null) {
            m = new HashMap<Integer, byte[]>();
            SLOTS.put(reader, m);
        }
        return m;
    }

    /** Stores a clear key in a slot. */
    public static synchronized void store(String reader, int slot, byte[] key) {
        ReaderCrypto.checkBlock(key);
        slots(reader).put(slot, key.clone());
    }

    /** Decrypts a working key that arrived encrypted under the master key in mainSlot. */
    public static synchronized byte[] unwrap(String reader, int mainSlot, byte[] cipher) {
        if (cipher == null || cipher.length == 0 || cipher.length % 8 != 0) {
            throw new IllegalArgumentException("working key length " + (cipher == null ? 0 : cipher.length));
        }
        return ReaderCrypto.decrypt(key(reader, mainSlot), cipher);
    }

    /** The key in a slot; a slot never loaded is an error. */
    public static synchronized byte[] key(String reader, int slot) {
        byte[] k = slots(reader).get(slot);
        if (k == null) {
            throw new IllegalStateException("no key in slot " + slot);
        }
        return k;
    }

    /** 10-byte key serial number: 8 bytes naming the reader, then a 2-byte counter that each call advances. */
    public static synchronized byte[] nextKsn(String reader) {
        Integer last = COUNTERS.get(reader);
        int n = (last == null ? 1 : last + 1) & 0xFFFF;
        COUNTERS.put(reader, n);
        byte[] ksn = new byte[10];
        System.arraycopy(ReaderCrypto.sha1("ksn:" + reader), 0, ksn, 0, 8);
        ksn[8] = (byte) (n >> 8);
        ksn[9] = (byte) n;
        return ksn;
    }
}
