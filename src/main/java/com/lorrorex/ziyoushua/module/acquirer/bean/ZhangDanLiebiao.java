/*
 * Describes one list entry as seventeen String fields, each with a getter and setter. Every value
 * is kept as text exactly as set, including the amount, the status flags, the location and the
 * card number. Parsing, formatting and comparison are left to the code that reads the object.
 * Fields start as null, and no setter checks, trims or converts its input. Setting one field never
 * changes another.
 */
package com.lorrorex.ziyoushua.module.acquirer.bean;

public class ZhangDanLiebiao {
    /**
     * Kept as text, so no date parsing or time zone handling happens in this class.
     */
    private String zdliebiaoData;//时间
    private String zdliebiaoId;//序号
    /**
     * A String rather than a number, so there is no rounding or currency handling here.
     */
    private String zdliebiaoMoney;//金额
    private String zdliebiaoOrderNo;//订单号
    private String zdliebiaoOrderUri;//订单地址
    private String zdliebiaoUploadCard;//上传凭证卡号
    /**
     * Held as a String, not a boolean, so callers have to compare its text.
     */
    private String zdliebiaoNeedUpload;//是否需要上传
    /**
     * Independent of zdliebiaostatus below; setting one does not touch the other.
     */
    private String zdliebiaoVerifyStatus;//上传状态
    private String zdliebiaostatus;//状态
    private String zdliebiaoprovince;//省
    private String zdliebiaocity;//市
    private String zdliebiaoaddress;//地址

    private String zdliebiaosncode;//机具序列号
    private String zdliebiaotransNo;//交易流水号
    private String zdliebiaobankName;//银行名称
    /**
     * Stored exactly as given; this class does no masking or decoding.
     */
    private String zdliebiaobankEnc;//银行卡号
    /**
     * The only field without an inline note; nothing in this class ties it to
     * zdliebiaoVerifyStatus.
     */
    private String verifyMessage;

    public String getVerifyMessage() {
        return verifyMessage;
    }

    public void setVerifyMessage(String verifyMessage) {
        this.verifyMessage = verifyMessage;
    }

    public String getZdliebiaoaddress() {
        return zdliebiaoaddress;
    }

    /**
     * A plain setter, like every other one here: null and empty strings are accepted.
     */
    public void setZdliebiaoaddress(String zdliebiaoaddress) {
        this.zdliebiaoaddress = zdliebiaoaddress;
    }

    public String getZdliebiaoprovince() {
        return zdliebiaoprovince;
    }

    public void setZdliebiaoprovince(String zdliebiaoprovince) {
        this.zdliebiaoprovince = zdliebiaoprovince;
    }

    public String getZdliebiaocity() {
        return zdliebiaocity;
    }

    public void setZdliebiaocity(String zdliebiaocity) {
        this.zdliebiaocity = zdliebiaocity;
    }

    public String getZdliebiaostatus() {
        return zdliebiaostatus;
    }

    public void setZdliebiaostatus(String zdliebiaostatus) {
        this.zdliebiaostatus = zdliebiaostatus;
    }

    public String getZdliebiaoVerifyStatus() {
        return zdliebiaoVerifyStatus;
    }

    /**
     * Stores the status text as given; this class keeps no list of allowed values.
     */
    public void setZdliebiaoVerifyStatus(String zdliebiaoVerifyStatus) {
        this.zdliebiaoVerifyStatus = zdliebiaoVerifyStatus;
    }

    public String getZdliebiaoNeedUpload() {
        return zdliebiaoNeedUpload;
    }

    public void setZdliebiaoNeedUpload(String zdliebiaoNeedUpload) {
        this.zdliebiaoNeedUpload = zdliebiaoNeedUpload;
    }

    public String getZdliebiaosncode() {
        return zdliebiaosncode;
    }

    public void setZdliebiaosncode(String zdliebiaosncode) {
        this.zdliebiaosncode = zdliebiaosncode;
    }

    public String getZdliebiaotransNo() {
        return zdliebiaotransNo;
    }

    /**
     * No format or length check is applied to the number.
     */
    public void setZdliebiaotransNo(String zdliebiaotransNo) {
        this.zdliebiaotransNo = zdliebiaotransNo;
    }

    public String getZdliebiaobankName() {
        return zdliebiaobankName;
    }

    public void setZdliebiaobankName(String zdliebiaobankName) {
        this.zdliebiaobankName = zdliebiaobankName;
    }

    /**
     * The setter comes before its getter here, unlike the blocks above; the order changes nothing.
     */
    public void setZdliebiaobankEnc(String zdliebiaobankEnc) {
        this.zdliebiaobankEnc = zdliebiaobankEnc;
    }

    public String getZdliebiaobankEnc() {
        return zdliebiaobankEnc;
    }

    public void setZdliebiaoId(String zdliebiaoId) {
        this.zdliebiaoId = zdliebiaoId;
    }

    public String getZdliebiaoId() {
        return zdliebiaoId;
    }

    public void setZdliebiaoData(String zdliebiaoData) {
        this.zdliebiaoData = zdliebiaoData;
    }

    public String getZdliebiaoData() {
        return zdliebiaoData;
    }

    /**
     * Any text is accepted, including values that are not numeric.
     */
    public void setZdliebiaoMoney(String zdliebiaoMoney) {
        this.zdliebiaoMoney = zdliebiaoMoney;
    }

    public String getZdliebiaoMoney() {
        return zdliebiaoMoney;
    }

    public void setZdliebiaoOrderNo(String zdliebiaoOrderNo) {
        this.zdliebiaoOrderNo = zdliebiaoOrderNo;
    }

    public String getZdliebiaoOrderNo() {
        return zdliebiaoOrderNo;
    }

    public void setZdliebiaoOrderUri(String zdliebiaoOrderUri) {
        this.zdliebiaoOrderUri = zdliebiaoOrderUri;
    }

    public String getZdliebiaoOrderUri() {
        return zdliebiaoOrderUri;
    }

    /**
     * Stored as given, with no masking or format check.
     */
    public void setZdliebiaoUploadCard(String zdliebiaoUploadCard) {
        this.zdliebiaoUploadCard = zdliebiaoUploadCard;
    }

    public String getZdliebiaoUploadCard() {
        return zdliebiaoUploadCard;
    }

}
