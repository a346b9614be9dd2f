// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): a set of EMV tags packed as BER-TLV.
package com.newland.mtype.tlv;

import java.util.List;
import java.util.Map;

import reader.ChipCard;

public class TLVPackage {

    private final Map<Integer, byte[]> tags;
    private final List<Integer> order;

    public TLVPackage(Map<Integer, byte[]> tags, List<Integer> order) {
        this.tags = tags;
        this.order = order;
    }

    public byte[] pack() {
        return ChipCard.pack(tags, order);
    }
}
