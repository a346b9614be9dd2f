/*
 * Converts between BER-TLV bytes and a map from hex tag to hex value. mapToTlv writes each entry
 * as tag, length and value, using short or long length form. tlvToMap reads entries back until the
 * data ends or an entry is cut short. The string overloads only add hex conversion on top of the
 * byte versions. A map gives no fixed order, so the output order of entries follows the map's own
 * iteration.
 */
package com.ixvazo.mpossdk.util;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * ## BER-TLV与 标签-值 映射的转换，标签和值都是大写十六进制字符串
 */
public class TlvUtil {

    /**
     * 映射转TLV字节，值为null的标签跳过
     */
    public static byte[] mapToTlv(Map<String, String> map) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (map == null) {
            return out.toByteArray();
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Entries with a null key are skipped too, not only those with a null value.
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            byte[] tag = StringUtil.hexStr2Bytes(entry.getKey());
            byte[] value = StringUtil.hexStr2Bytes(entry.getValue());
            out.write(tag, 0, tag.length);
            int len = value.length;
            // The length form depends on the value size. A 5-byte value writes 05, a 200-byte
            // value writes 81 C8, and a 300-byte value writes 82 01 2C.
            if (len < 0x80) {
                out.write(len);
            } else if (len <= 0xFF) {
                out.write(0x81);
                out.write(len);
            } else {
                out.write(0x82);
                out.write(len >> 8);
                out.write(len & 0xFF);
            }
            out.write(value, 0, value.length);
        }
        return out.toByteArray();
    }

    public static String mapToTlvStr(Map<String, String> map) {
        return StringUtil.byte2HexStr(mapToTlv(map));
    }

    public static Map<String, String> tlvToMap(String hex) {
        if (hex == null) {
            return new HashMap<String, String>();
        }
        // An odd-length hex string gets a leading 0 from hexStr2Bytes before parsing.
        return tlvToMap(StringUtil.hexStr2Bytes(hex));
    }

    /**
     * TLV字节转映射（只解析一层），数据不完整时停止解析
     */
    public static Map<String, String> tlvToMap(byte[] data) {
        // A repeated tag keeps only its last value, because put replaces the earlier one.
        Map<String, String> map = new HashMap<String, String>();
        if (data == null) {
            return map;
        }
        int offset = 0;
        while (offset < data.length) {
            // 标签
            int tagStart = offset;
            // When the low five bits of the first tag byte are all set, more tag bytes follow.
            // Each further byte with bit 8 set adds one more. For 9F 26, the 0x9F starts a long
            // tag and 0x26 ends it, so the tag is 9F26.
            if ((data[offset++] & 0x1F) == 0x1F) {
                while (offset < data.length && (data[offset++] & 0x80) == 0x80) {
                }
            }
            // A tag with no length byte after it ends parsing; the entries read so far are still
            // returned.
            if (offset >= data.length) {
                break;
            }
            byte[] tag = new byte[offset - tagStart];
            System.arraycopy(data, tagStart, tag, 0, tag.length);
            // 长度
            int len = data[offset++] & 0xFF;
            // In the long form, the low seven bits count the length bytes that follow. For 81 C8,
            // n is 1 and len becomes 200.
            if ((len & 0x80) == 0x80) {
                int n = len & 0x7F;
                len = 0;
                for (int i = 0; i < n && offset < data.length; i++) {
                    len = (len << 8) | (data[offset++] & 0xFF);
                }
            }
            // A value that runs past the end stops parsing, and the partial entry is dropped.
            if (offset + len > data.length) {
                break;
            }
            byte[] value = new byte[len];
            System.arraycopy(data, offset, value, 0, len);
            offset += len;
            // Constructed values are stored as raw hex and not parsed further.
            map.put(StringUtil.byte2HexStr(tag), StringUtil.byte2HexStr(value));
        }
        return map;
    }
}
