/*
 * Encrypts data in whole 8-byte blocks with single DES in ECB mode, with no padding, using the
 * standard javax.crypto provider. Any failure is printed and returned as null instead of thrown,
 * so every caller must check for null. Two examples are a key under 8 bytes and data whose length
 * is not a multiple of 8.
 */
package com.ixvazo.mpossdk.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * <p>
 * ## 单倍长DES加密（ECB，无填充）
 */
public class DESUtil {

    /**
     * @param data 8字节倍数的数据
     * @param key  8字节密钥
     * @return 密文，出错时返回null
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
            // DESKeySpec uses only the first 8 bytes of key and throws if fewer are given.
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
