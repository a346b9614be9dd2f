/*
 * Holds fourteen account fields, each with a plain setter and getter and no logic between them. It
 * has CardAdd's fields without creditCard and modify, and its Object-typed fields differ from
 * CardAdd's. Here bankType, img2 and img3 are Object while typeName is a String, so values moving
 * between the two classes need type checks.
 */
package com.lorrorex.ziyoushua.module.merchant.bean;

public class UpdateClearingAccount {

    /**
     * id and bankLength read 0 when unset, so an explicit 0 looks the same as a missing value.
     */
    private int id;
    private String accountName;
    private String type;
    private String typeName;
    private String bankEnc;
    /**
     * bankType accepts any object and returns it uncast; a caller expecting text must check its
     * type, unlike the String bankType in CardAdd.
     */
    private Object bankType;
    private String bankLast;
    private int bankLength;
    private String bankName;
    private String img1;
    /**
     * img2 and img3 are Object while img1 is String, so the three picture slots cannot be handled
     * alike without a type check.
     */
    private Object img2;
    private Object img3;
    /**
     * status and statusName are set independently; nothing here keeps the name in step with the
     * status value.
     */
    private String status;
    private String statusName;

    public void setId(int id) {
        this.id = id;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setBankEnc(String bankEnc) {
        this.bankEnc = bankEnc;
    }

    public void setBankType(Object bankType) {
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

    public int getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getBankEnc() {
        return bankEnc;
    }

    public Object getBankType() {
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
}
