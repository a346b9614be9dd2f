// Stand-in helper for the card-reader stand-ins (no real device): the DES arithmetic a reader does
// (single DES, 3DES from DES/ECB/NoPadding, check values, ISO-0 PIN blocks, MAC), shared by the
// vendor-SDK stand-in (com.newland.*) and the M20 link stand-in (com.ixvazo.mpossdk).
package reader;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ReaderCrypto {

    private ReaderCrypto() {
    }

    private static byte[] des(int opmode, byte[] key, int keyOffset, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/NoPadding");
            c.init(opmode, new SecretKeySpec(key, keyOffset, 8, "DES"));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException("DES: " + e.getMessage(), e);
        }
    }

    private static void checkKey(byte[] key) {
        if (key == null || (key.length != 8 && key.length != 16 && key.length != 24)) {
            throw new IllegalArgumentException("key length " + (key == null ? 0 : key.length));
        }
    }

    /** ECB encryption; an 8-byte key is DES, a 16-byte key K1|K2 is 3DES K1,K2,K1, 24 bytes K1,K2,K3. */
    public static byte[] encrypt(byte[] key, byte[] data) {
        checkKey(key);
        if (key.length == 8) {
            return des(Cipher.ENCRYPT_MODE, key, 0, data);
        }
        byte[] r = des(Cipher.ENCRYPT_MODE, key, 0, data);
        r = des(Cipher.DECRYPT_MODE, key, 8, r);
        return des(Cipher.ENCRYPT_MODE, key, key.length == 24 ? 16 : 0, r);
    }

    public static byte[] decrypt(byte[] key, byte[] data) {
        checkKey(key);
        if (key.length == 8) {
            return des(Cipher.DECRYPT_MODE, key, 0, data);
        }
        byte[] r = des(Cipher.DECRYPT_MODE, key, key.length == 24 ? 16 : 0, data);
        r = des(Cipher.ENCRYPT_MODE, key, 8, r);
        return des(Cipher.DECRYPT_MODE, key, 0, r);
    }

    /** The key encrypting 8 zero bytes; its first 4 bytes are the check value (KCV). */
    public static byte[] checkBlock(byte[] key) {
        return encrypt(key, new byte[8]);
    }

    public static byte[] kcv(byte[] key) {
        byte[] r = new byte[4];
        System.arraycopy(checkBlock(key), 0, r, 0, 4);
        return r;
    }

    /** Clear ISO format 0 PIN block: "0"+length+PIN 'F'-padded XOR "0000"+12 PAN digits before the check digit. */
    public static byte[] pinBlock(String pin, String pan) {
        StringBuilder p = new StringBuilder("0").append(Integer.toHexString(pin.length())).append(pin);
        while (p.length() < 16) {
            p.append('F');
        }
        String digits = pan.length() > 1 ? pan.substring(0, pan.length() - 1) : "";
        StringBuilder a = new StringBuilder(digits.length() > 12 ? digits.substring(digits.length() - 12) : digits);
        while (a.length() < 16) {
            a.insert(0, '0');
        }
        byte[] pb = unhex(p.toString());
        byte[] ab = unhex(a.toString());
        for (int i = 0; i < 8; i++) {
            pb[i] ^= ab[i];
        }
        return pb;
    }

    /** MAC: XOR of the 8-byte blocks of data (zero-padded), encrypted under the key. */
    public static byte[] mac(byte[] key, byte[] data) {
        byte[] x = new byte[8];
        for (int i = 0; i < data.length; i++) {
            x[i % 8] ^= data[i];
        }
        return encrypt(key, x);
    }

    public static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }
        return sb.toString();
    }

    public static byte[] unhex(String s) {
        byte[] r = new byte[s.length() / 2];
        for (int i = 0; i < r.length; i++) {
            r[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return r;
    }

    /** Digits (and 'D' separators) packed two to a byte, 'F'-padded to a whole byte. */
    public static byte[] bcd(String digits) {
        return unhex(digits.length() % 2 == 0 ? digits : digits + "F");
    }

    public static byte[] sha1(String text) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
