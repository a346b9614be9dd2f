/*
 * Serializable holder for the outcome of one online trade. RequestOnlineFilter gets it from the
 * controller, stores it on the controller and passes it to the UI listener. Every field is a
 * String, including the amount and the yes/no flags. Nothing here parses or checks a value. A
 * caller compares the strings itself, for example result against "1".
 */
package com.lorrorex.device.entity;

import java.io.Serializable;

/**
 * 联机交易结果。
 */
public class TradeResult implements Serializable {

	/**
	 * Pinning the ID stops Java serialization from deriving one from the class shape. Adding a
	 * field keeps older serialized copies readable, with the new field null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 交易结果，1 成功
	 */
	private String result;

	/**
	 * 提示信息
	 */
	private String tip;

	/**
	 * 交易金额
	 */
	private String amount;

	/**
	 * 第三方订单号
	 */
	private String thirdOrderNo;

	/**
	 * 交易时间
	 */
	private String transTime;

	/**
	 * 卡号
	 */
	private String account;

	/**
	 * 商户名称
	 */
	private String merchantName;

	/**
	 * 发卡行
	 */
	private String bank;

	/**
	 * 商户号
	 */
	private String merchantNo;

	/**
	 * 交易流水号
	 */
	private String transNo;

	/**
	 * 交易名称
	 */
	private String transName;

	/**
	 * 是否二次验证
	 */
	private String verifyCardFlg;

	/**
	 * 是否需要签名
	 */
	private String needUpload;

	/**
	 * 是否可添加为常用卡
	 */
	private String needAdd;

	/**
	 * Returns whatever string was set, or null. No default or check applies, and the success code
	 * is compared by the caller.
	 */
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	/**
	 * Kept as text, so formatting and scale are whatever the setter received.
	 */
	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getThirdOrderNo() {
		return thirdOrderNo;
	}

	public void setThirdOrderNo(String thirdOrderNo) {
		this.thirdOrderNo = thirdOrderNo;
	}

	public String getTransTime() {
		return transTime;
	}

	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getMerchantNo() {
		return merchantNo;
	}

	public void setMerchantNo(String merchantNo) {
		this.merchantNo = merchantNo;
	}

	public String getTransNo() {
		return transNo;
	}

	public void setTransNo(String transNo) {
		this.transNo = transNo;
	}

	public String getTransName() {
		return transName;
	}

	public void setTransName(String transName) {
		this.transName = transName;
	}

	/**
	 * This flag and the two after it are free strings. Their accepted values are not enforced
	 * here.
	 */
	public String getVerifyCardFlg() {
		return verifyCardFlg;
	}

	public void setVerifyCardFlg(String verifyCardFlg) {
		this.verifyCardFlg = verifyCardFlg;
	}

	public String getNeedUpload() {
		return needUpload;
	}

	public void setNeedUpload(String needUpload) {
		this.needUpload = needUpload;
	}

	public String getNeedAdd() {
		return needAdd;
	}

	public void setNeedAdd(String needAdd) {
		this.needAdd = needAdd;
	}
}
