/*
 * Carries one account record as sixteen fields, each with a plain setter and getter and no logic
 * between them. Two are int and read 0 until set. The rest are references that read null until
 * set, and several of them are typed Object rather than String.
 */
package com.lorrorex.ziyoushua.module.merchant.bean;

public class CardAdd {

    /**
     * id defaults to 0, so this class alone cannot tell an unset id from an explicit 0.
     */
    private int id;
    private String accountName;
    private String type;
    /**
     * typeName is Object while its neighbours type and statusName are String; the stored value
     * comes back uncast, so a reader wanting text must check its runtime type first, and the same
     * holds for img2, img3 and creditCard.
     */
    private Object typeName;
    private String bankEnc;
    private String bankType;
    private String bankLast;
    /**
     * bankLength is an int set separately from the string bankLast, so nothing here keeps the two
     * consistent with each other.
     */
    private int bankLength;
    private String bankName;
    private String img1;
    private Object img2;
    private Object img3;
    private String status;
    private String statusName;
    private Object creditCard;
    /**
     * modify is a plain int with no range check; 0 is both its default and a value a caller may
     * set, so the two cases look the same.
     */
    private int modify;

    public void setId(int id) {
        this.id = id;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(Object typeName) {
        this.typeName = typeName;
    }

    public void setBankEnc(String bankEnc) {
        this.bankEnc = bankEnc;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public void setBankLast(String bankLast) {
        this.bankLast = bankLast;
    }

    public void setBankLength(int bankLength) {
        this.bankLength = bankLength;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public void setImg2(Object img2) {
        this.img2 = img2;
    }

    public void setImg3(Object img3) {
        this.img3 = img3;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setCreditCard(Object creditCard) {
        this.creditCard = creditCard;
    }

    public void setModify(int modify) {
        this.modify = modify;
    }

    public int getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getType() {
        return type;
    }

    public Object getTypeName() {
        return typeName;
    }

    public String getBankEnc() {
        return bankEnc;
    }

    public String getBankType() {
        return bankType;
    }

    public String getBankLast() {
        return bankLast;
    }

    public int getBankLength() {
        return bankLength;
    }

    public String getBankName() {
        return bankName;
    }

    public String getImg1() {
        return img1;
    }

    public Object getImg2() {
        return img2;
    }

    public Object getImg3() {
        return img3;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public Object getCreditCard() {
        return creditCard;
    }

    public int getModify() {
        return modify;
    }
}
