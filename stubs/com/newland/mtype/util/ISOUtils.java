// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): hex conversion.
package com.newland.mtype.util;

import reader.ReaderCrypto;

public class ISOUtils {

    /** "0A1B" -> {0x0A, 0x1B}. */
    public static byte[] hex2byte(String s) {
        return ReaderCrypto.unhex(s);
    }

    /** {0x0A, 0x1B} -> "0A1B". */
    public static String hexString(byte[] b) {
        return ReaderCrypto.hex(b);
    }
}
