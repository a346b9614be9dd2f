/*
 * Plain data holder for a card's bank details: card type, a key, several forms of the bank's name
 * and a logo URL. Every field is a String with a matching getter and setter. Each starts as null
 * and is never checked or converted.
 */
package com.lorrorex.ziyoushua.module.acquirer.bean;

/**
 *
 * 卡信息实体类
 *
 */
public class CardBankInfo
{
  private String cardType;
  private String key;
  private String bank;
  private String bankTypeName;
  private String bankFullName;
  private String bankName;

  /**
   * Kept as text only; nothing here loads or checks the URL.
   */
  private String logoUrl;


  public void setBank(String bank)
  {
    this.bank = bank;
  }

  public String getBank()
  {
    return this.bank;
  }

  public void setCardType(String cardType)
  {
    this.cardType = cardType;
  }

  public String getCardType()
  {
    return this.cardType;
  }

  public void setKey(String key)
  {
    this.key = key;
  }

  public String getKey()
  {
    return this.key;
  }

  public void setBankTypeName(String bankTypeName) {
    this.bankTypeName = bankTypeName;
  }

  public String getBankTypeName() {
    return this.bankTypeName;
  }

  public void setBankFullName(String bankFullName) {
    this.bankFullName = bankFullName;
  }

  public String getBankFullName() {
    return this.bankFullName;
  }


  public void setBankName(String bankName) {
    this.bankName = bankName;
  }

  public String getBankName() {
    return this.bankName;
  }

  public void setLogoUrl(String logoUrl) {
    this.logoUrl = logoUrl;
  }

  public String getLogoUrl() {
    return this.logoUrl;
  }
}
