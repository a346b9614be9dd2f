package com.ixvazo.mpossdk.util;

/**
 * <p>
 * ## BCD转换
 */
public class HexUtil {

    /**
     * 0~99的整数转一个字节的BCD码，如 45 得到 0x45
     */
    public static byte ByteToBcd(int src) {
        return (byte) (((src / 10) << 4) | (src % 10));
    }
}
