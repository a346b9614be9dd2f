/*
 * Encrypts data in whole 8-byte blocks with two-key triple DES in ECB mode, with no padding. It
 * first widens the 16-byte key to the 24-byte form the DESede cipher takes. Errors are printed and
 * returned as null.
 */
package com.ixvazo.mpossdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>
 * ## 双倍长3DES加密（ECB，无填充）
 */
public class EncryptUtil {

    /**
     * @param data  8字节倍数的数据
     * @param key16 16字节密钥 K1|K2，按 K1|K2|K1 加密
     * @return 密文，出错时返回null
     */
    public static byte[] TDES_DOUBLE(byte[] data, byte[] key16) {
        try {
            byte[] key24 = new byte[24];
            // If key16 is shorter than 16 bytes, this arraycopy throws, and the catch turns that
            // into null.
            System.arraycopy(key16, 0, key24, 0, 16);
            System.arraycopy(key16, 0, key24, 16, 8);
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key24, "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
