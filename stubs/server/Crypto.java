/*
 * Stand-in for the app's server: the key work it does for card readers. Single-length DES keys
 * (a reader takes an 8-byte key K as the 3DES key K|K, the same cipher), check values (first 4
 * bytes of DES-ECB(key, 8 zero bytes)), the MAC (XOR of zero-padded 8-byte blocks, DES-encrypted
 * under the MAC key) and ISO format 0 PIN blocks.
 */
package server;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class Crypto {

    static byte[] des(byte[] key, byte[] data, boolean encrypt) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/NoPadding");
            c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException("DES failed", e);
        }
    }

    /** A random DES key with odd parity in every byte. */
    static byte[] newKey(java.util.Random random) {
        byte[] k = new byte[8];
        random.nextBytes(k);
        for (int i = 0; i < 8; i++) {
            int b = k[i] & 0xFE;
            k[i] = (byte) (Integer.bitCount(b) % 2 == 0 ? b | 1 : b);
        }
        return k;
    }

    static String kcv(byte[] key) {
        return hex(des(key, new byte[8], true)).substring(0, 8);
    }

    static String mac(byte[] key, byte[] data) {
        byte[] x = new byte[8];
        for (int i = 0; i < data.length; i++) {
            x[i % 8] ^= data[i];
        }
        return hex(des(key, x, true));
    }

    /** The PIN from an encrypted ISO format 0 block, or null when the block is not one. */
    static String pin(byte[] pinKey, String block, String pan) {
        if (block == null || !block.matches("[0-9A-Fa-f]{16}") || pan == null || pan.length() < 13) {
            return null;
        }
        byte[] p = des(pinKey, unhex(block), false);
        byte[] a = unhex("0000" + pan.substring(pan.length() - 13, pan.length() - 1));
        for (int i = 0; i < 8; i++) {
            p[i] ^= a[i];
        }
        String f = hex(p);
        int len = Character.digit(f.charAt(1), 16);
        if (f.charAt(0) != '0' || len < 4 || len > 12) {
            return null;
        }
        String pin = f.substring(2, 2 + len);
        String pad = f.substring(2 + len);
        return pin.matches("[0-9]+") && pad.matches("F*") ? pin : null;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
