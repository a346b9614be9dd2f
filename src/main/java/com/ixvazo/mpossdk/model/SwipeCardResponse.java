/*
 * Plain holder for everything one card read can yield, for both chip and stripe cards. It holds
 * the account number and its hash, up to three tracks with their lengths, IC parameter data in two
 * forms, expiry, KSN, card sequence, extras and a result string. Nothing is checked or derived
 * here. A caller fills what applies to the card and leaves the rest null or zero. Every field
 * except cardHolder has a setter.
 */
package com.ixvazo.mpossdk.model;

/**
 * <p>
 * ## 刷卡结果
 */
public class SwipeCardResponse {

    /**
     * 卡片类型：IC卡、磁条卡
     */
    public enum CardType {
        IC, TRACK
    }

    private String pan;
    private String panHash;
    private String oneTrack;
    private String twoTrack;
    private String threeTrack;
    /**
     * Held apart from twoTrack, so both values can be present at once and setting one never
     * changes the other.
     */
    private String unencryptedTrack2Data;
    private String encryptedIcParams;
    private String expiryDate;
    private String ksn;
    private String extras;
    private String carSeq;
    /**
     * Independent of encryptedIcParams; each setter touches only its own field.
     */
    private String icParams;
    private String executeResult;
    /**
     * The three track lengths default to 0 and are set separately from the track strings. Nothing
     * in this class keeps a length in step with its track.
     */
    private int track1Length;
    private int track2Length;
    private int track3Length;
    /**
     * Null until setCardType is called, so code that branches on the card type must handle null as
     * well as IC and TRACK.
     */
    private CardType cardType;
    private String cardHolder;

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getPanHash() {
        return panHash;
    }

    public void setPanHash(String panHash) {
        this.panHash = panHash;
    }

    public String getOneTrack() {
        return oneTrack;
    }

    public void setOneTrack(String oneTrack) {
        this.oneTrack = oneTrack;
    }

    public String getTwoTrack() {
        return twoTrack;
    }

    public void setTwoTrack(String twoTrack) {
        this.twoTrack = twoTrack;
    }

    public String getThreeTrack() {
        return threeTrack;
    }

    public void setThreeTrack(String threeTrack) {
        this.threeTrack = threeTrack;
    }

    public String getUnencryptedTrack2Data() {
        return unencryptedTrack2Data;
    }

    public void setUnencryptedTrack2Data(String unencryptedTrack2Data) {
        this.unencryptedTrack2Data = unencryptedTrack2Data;
    }

    public String getEncryptedIcParams() {
        return encryptedIcParams;
    }

    public void setEncryptedIcParams(String encryptedIcParams) {
        this.encryptedIcParams = encryptedIcParams;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getKSN() {
        return ksn;
    }

    public void setKSN(String ksn) {
        this.ksn = ksn;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getCarSeq() {
        return carSeq;
    }

    public void setCarSeq(String carSeq) {
        this.carSeq = carSeq;
    }

    public String getIcParams() {
        return icParams;
    }

    public void setIcParams(String icParams) {
        this.icParams = icParams;
    }

    public String getExecuteResult() {
        return executeResult;
    }

    public void setExecuteResult(String executeResult) {
        this.executeResult = executeResult;
    }

    public int getTrack1Length() {
        return track1Length;
    }

    public void setTrack1Length(int track1Length) {
        this.track1Length = track1Length;
    }

    public int getTrack2Length() {
        return track2Length;
    }

    public void setTrack2Length(int track2Length) {
        this.track2Length = track2Length;
    }

    public int getTrack3Length() {
        return track3Length;
    }

    public void setTrack3Length(int track3Length) {
        this.track3Length = track3Length;
    }

    public CardType getCardType() {
        return cardType;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    public String getCardHolder() {
        return cardHolder;
    }
}
