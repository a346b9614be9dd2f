// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): the tracks of a card read (ASCII text, as
// the callers decode them with new String(bytes)), its account, expiry, service code and KSN.
package com.newland.mtype.module.common.swiper;

public class SwipResult {

    /** The card number read and the hash the reader stands for it in a later PIN entry. */
    public static class Account {

        private final String acctNo;
        private final String acctHashId;

        public Account(String acctNo, String acctHashId) {
            this.acctNo = acctNo;
            this.acctHashId = acctHashId;
        }

        public String getAcctNo() {
            return acctNo;
        }

        public String getAcctHashId() {
            return acctHashId;
        }
    }

    private final SwipResultType rsltType;
    private final Account account;
    private final String serviceCode;
    private final String validDate;
    private final byte[] secondTrackData;
    private final byte[] thirdTrackData;
    private final byte[] ksn;

    public SwipResult(SwipResultType rsltType, Account account, String serviceCode, String validDate,
                      byte[] secondTrackData, byte[] thirdTrackData, byte[] ksn) {
        this.rsltType = rsltType;
        this.account = account;
        this.serviceCode = serviceCode;
        this.validDate = validDate;
        this.secondTrackData = secondTrackData;
        this.thirdTrackData = thirdTrackData;
        this.ksn = ksn;
    }

    public SwipResultType getRsltType() {
        return rsltType;
    }

    public Account getAccount() {
        return account;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    /** Expiry, YYMM. */
    public String getValidDate() {
        return validDate;
    }

    public byte[] getSecondTrackData() {
        return secondTrackData;
    }

    public byte[] getThirdTrackData() {
        return thirdTrackData;
    }

    public byte[] getKsn() {
        return ksn;
    }
}
