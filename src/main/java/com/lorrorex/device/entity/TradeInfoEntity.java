/*
 * Gathers the data for one transaction: entry mode, an operation string, amount, process string,
 * card number, three tracks, sequence number, expiry, field 55, MAC input and MAC, KSN and PIN
 * block. calcMac in the device controller hands an instance to the device service to build the MAC
 * input. All accessors store and return values as given, with no checks.
 */
package com.lorrorex.device.entity;

import com.lorrorex.device.OpenCardType;

import java.math.BigDecimal;

/**
 * 交易信息。
 */
public class TradeInfoEntity {   
	
	/**
	 * Uses the same OpenCardType enum as SwipeResultEntity, so the entry mode can be copied across
	 * directly.
	 */
	private OpenCardType entryMode;
	
	private String judgeOperation;

	/**
	 * BigDecimal keeps decimal amounts exact. The field and its accessors are spelled amout, so
	 * callers must use getAmout and setAmout.
	 */
	private BigDecimal amout;

	private String process;

	/**
	 * 卡号。
	 */
	private String cardNo;
	
	private String track_1_eqv_data;
	
	private String track_2_eqv_data;
	
	private String track_3_eqv_data;
	
	/**
	 * 卡片序列号
	 */
	private String cardSequenceNumber;
	
	/**
	 * Named validateDate here, while SwipeResultEntity uses validDate, so the value has to be
	 * copied across by hand.
	 */
	private String validateDate;
	
	private String field55;
	
	/**
	 * stringmac and mac are separate slots, and nothing here links them, so setting one leaves the
	 * other unchanged.
	 */
	private String stringmac;
	
	private String mac;
	
	/**
     * key serial number.
     */
	private String ksn;

	/**
     * pin block.
     */
	private String pinStr;

	public String getStringmac() {
		return stringmac;
	}

	public void setStringmac(String stringmac) {
		this.stringmac = stringmac;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}
	
	public OpenCardType getEntryMode() {
		return entryMode;
	}

	public void setEntryMode(OpenCardType entryMode) {
		this.entryMode = entryMode;
	}
	
	public String getJudgeOperation() {
		return judgeOperation;
	}

	public void setJudgeOperation(String judgeOperation) {
		this.judgeOperation = judgeOperation;
	}


	public String getValidateDate() {
		return validateDate;
	}

	public void setValidateDate(String validateDate) {
		this.validateDate = validateDate;
	}

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		this.process = process;
	}

	public BigDecimal getAmout() {
		return amout;
	}

	public void setAmout(BigDecimal amout) {
		this.amout = amout;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardSequenceNumber() {
		return cardSequenceNumber;
	}

	public void setCardSequenceNumber(String cardSequenceNumber) {
		this.cardSequenceNumber = cardSequenceNumber;
	}

	public String getTrack_1_eqv_data() {
		return track_1_eqv_data;
	}

	public void setTrack_1_eqv_data(String track_1_eqv_data) {
		this.track_1_eqv_data = track_1_eqv_data;
	}

	public String getTrack_2_eqv_data() {
		return track_2_eqv_data;
	}

	public void setTrack_2_eqv_data(String track_2_eqv_data) {
		this.track_2_eqv_data = track_2_eqv_data;
	}

	public String getTrack_3_eqv_data() {
		return track_3_eqv_data;
	}

	public void setTrack_3_eqv_data(String track_3_eqv_data) {
		this.track_3_eqv_data = track_3_eqv_data;
	}

	public String getField55() {
		return field55;
	}

	public void setField55(String field55) {
		this.field55 = field55;
	}

	public String getPinStr() {
		return pinStr;
	}

	public void setPinStr(String pinStr) {
		this.pinStr = pinStr;
	}

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}
}
