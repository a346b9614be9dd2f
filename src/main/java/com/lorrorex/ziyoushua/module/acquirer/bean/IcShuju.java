/*
 * Holds six String values with plain getters and setters and no checks. Each value, null included,
 * is stored exactly as passed. None is masked, copied or cleared, so the password and the track
 * text stay in memory until the object is released.
 */
package com.lorrorex.ziyoushua.module.acquirer.bean;

public class IcShuju {
    private String icCard;//ic卡号
    private String icDate;//ic日期
    private String icType;//ic卡类型
    private String icZdxuliehao;//ic终端序列号
    private String password;//密码
    private String ercdmiwen;//二磁信息
    public void setIcCard(String icCard) {
        this.icCard = icCard;
    }

    public String getIcCard() {
        return icCard;
    }

    public void setIcDate(String icDate) {
        this.icDate = icDate;
    }

    public String getIcDate() {
        return icDate;
    }

    public void setIcType(String icType) {
        this.icType = icType;
    }

    public String getIcType() {
        return icType;
    }

    public void setIcZdxuliehao(String icZdxuliehao) {
        this.icZdxuliehao = icZdxuliehao;
    }

    public String getIcZdxuliehao() {
        return icZdxuliehao;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The parameter's capitalisation differs from the field's, but the value is assigned directly.
     */
    public void setErcdmiwen(String ErcdMiwen) {
        this.ercdmiwen = ErcdMiwen;
    }

    public String getErcdmiwen() {
        return ercdmiwen;
    }

}
