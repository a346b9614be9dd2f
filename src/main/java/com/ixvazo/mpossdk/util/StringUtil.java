/*
 * Converts between bytes, uppercase hex strings, GBK text and big-endian integers. Most methods
 * pass null through: hex encoding gives "" and the others give null. Hex parsing throws on bad
 * characters instead of skipping them.
 */
package com.ixvazo.mpossdk.util;

import java.io.UnsupportedEncodingException;

/**
 * <p>
 * ## 字符串、十六进制、字节转换
 */
public class StringUtil {

    private static final String HEX = "0123456789ABCDEF";

    private static final String GBK = "GBK";

    /**
     * 字节数组转大写十六进制字符串，无空格，如 {0x1A, 0x05} 得到 "1A05"
     */
    public static String byte2HexStr(byte[] b) {
        if (b == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte v : b) {
            // The mask removes the sign bits that the shift copies in. For byte 0xFF, v is -1, and
            // (-1 >> 4) & 0x0F is 15, which gives 'F'.
            sb.append(HEX.charAt((v >> 4) & 0x0F));
            sb.append(HEX.charAt(v & 0x0F));
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转字节数组，奇数长度时左补0；含非十六进制字符时抛出NumberFormatException
     */
    public static byte[] hexStr2Bytes(String src) {
        if (src == null) {
            return null;
        }
        if (src.length() % 2 != 0) {
            // Odd-length input is padded on the left, so "ABC" becomes "0ABC" and yields {0x0A,
            // 0xBC}.
            src = "0" + src;
        }
        byte[] ret = new byte[src.length() / 2];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (byte) Integer.parseInt(src.substring(i * 2, i * 2 + 2), 16);
        }
        return ret;
    }

    /**
     * 字节数组按GBK转为字符串（ASCII兼容）
     */
    public static String byteToStr(byte[] b) {
        return byteToStrGBK(b);
    }

    public static String byteToStrGBK(byte[] b) {
        if (b == null) {
            return null;
        }
        try {
            return new String(b, GBK);
        } catch (UnsupportedEncodingException e) {
            // If GBK is unsupported, the bytes are decoded with the platform default charset
            // instead.
            return new String(b);
        }
    }

    public static byte[] str2bytesGBK(String s) {
        if (s == null) {
            return null;
        }
        try {
            return s.getBytes(GBK);
        } catch (UnsupportedEncodingException e) {
            // As in byteToStrGBK, the platform default charset is used if GBK is unsupported.
            return s.getBytes();
        }
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * short转2字节，高位在前
     */
    public static byte[] shortToByteArrayTwo(short s) {
        // For (short) 0x1234, this returns {0x12, 0x34}.
        return new byte[]{(byte) (s >> 8), (byte) s};
    }

    /**
     * short转2字节，高位在前
     */
    public static byte[] shortToByteArray(short s) {
        return new byte[]{(byte) (s >> 8), (byte) s};
    }

    /**
     * int转4字节，高位在前
     */
    public static byte[] intToBytes2(int n) {
        // For 0x01020304, this returns {0x01, 0x02, 0x03, 0x04}.
        return new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n};
    }
}
