// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): hex dump of bytes, two upper-case hex
// digits per byte separated by spaces ("06 12 34").
package com.newland.mtype.util;

public class Dump {

    public static String getHexDump(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b[i] & 0xFF));
        }
        return sb.toString();
    }
}
