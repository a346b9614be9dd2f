// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): the data of a chip or contactless read:
// card number, sequence number, expiry, the EMV tags of the online request and the result code.
package com.newland.mtype.module.common.emv;

import com.newland.mtype.tlv.TLVPackage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EmvTransInfo {

    private final String cardNo;
    private final String cardSequenceNumber;
    private final String cardExpirationDate;
    private final Map<Integer, byte[]> tags;
    private final Integer executeRslt;

    public EmvTransInfo(String cardNo, String cardSequenceNumber, String cardExpirationDate,
                        Map<Integer, byte[]> tags, Integer executeRslt) {
        this.cardNo = cardNo;
        this.cardSequenceNumber = cardSequenceNumber;
        this.cardExpirationDate = cardExpirationDate;
        this.tags = tags;
        this.executeRslt = executeRslt;
    }

    /** The asked-for tags the card and terminal have, in the order asked. */
    public TLVPackage setExternalInfoPackage(List<Integer> tagList) {
        return new TLVPackage(tags, new ArrayList<Integer>(tagList));
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardSequenceNumber() {
        return cardSequenceNumber;
    }

    /** Expiry, YYMM. */
    public String getCardExpirationDate() {
        return cardExpirationDate;
    }

    /** 0: the card asks to go online (ARQC). */
    public Integer getExecuteRslt() {
        return executeRslt;
    }
}
