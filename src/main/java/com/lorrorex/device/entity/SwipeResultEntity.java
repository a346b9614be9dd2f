/*
 * Holds what one card read reports back: entry mode, card number, service code, sequence number,
 * PIN ciphertext, tracks one to three, field 55, KSN, expiry and extra info. Every field is a
 * plain string or enum, set and read through accessors with no checks. The only logic is isICCard,
 * which decides from the service code whether the card carries a chip.
 */
package com.lorrorex.device.entity;

import com.lorrorex.device.OpenCardType;

/**
 * @作用简要描述 保存刷卡后回调带回来的结果。
 */
public class SwipeResultEntity {  /** 开卡方式（包含：swipe刷磁卡、emv插入IC开卡、rfEmv非接EMV开卡、fallback MSR降级开卡、nfc */ private OpenCardType entryMode;
	
	/**
	 * 卡号。
	 */
	private String cardNo;
	
	/** 服务码 */
    private String serviceCode;
	
	/**
	 * 卡片序列号
	 */
	private String cardSequenceNumber;
	
	/**
	 * PIN密文。
	 */
	private String pinStr;
	
	/**
	 * 二磁道信息。
	 */
	private String track_2_eqv_data;

	/**
	 * 55域。
	 */
	private String field55;
	
	/**
	 * KSN。
	 */
	private String ksn;	
	
	 /** 一磁道信息*/
    private String track_1_eqv_data;
    
    /*** 三磁道信息 */
    private String track_3_eqv_data;
    
    /**
     *  磁道的有效期
     */
    private String validDate;
    
    /** 
     * 扩展信息
     */
    private String extInfo;
    
    /**
     * Entry mode is stored as given, and isICCard does not consult it, so a swiped card can still
     * report true from its service code.
     */
    public OpenCardType getEntryMode() {
		return entryMode;
	}

	public void setEntryMode(OpenCardType entryMode) {
		this.entryMode = entryMode;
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

	public String getPinStr() {
		return pinStr;
	}

	public void setPinStr(String pinStr) {
		this.pinStr = pinStr;
	}

	public void setCardSequenceNumber(String cardSequenceNumber) {
		this.cardSequenceNumber = cardSequenceNumber;
	}

	public String getTrack_2_eqv_data() {
		return track_2_eqv_data;
	}

	public void setTrack_2_eqv_data(String track_2_eqv_data) {
		this.track_2_eqv_data = track_2_eqv_data;
	}
	
	public String getField55() {
		return field55;
	}

	public void setField55(String field55) {
		this.field55 = field55;
	}

	public String getTrack_1_eqv_data() {
		return track_1_eqv_data;
	}

	public void setTrack_1_eqv_data(String track_1_eqv_data) {
		this.track_1_eqv_data = track_1_eqv_data;
	}

	public String getTrack_3_eqv_data() {
		return track_3_eqv_data;
	}

	public void setTrack_3_eqv_data(String track_3_eqv_data) {
		this.track_3_eqv_data = track_3_eqv_data;
	}	
	
	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	/**
	 * Reads only the first character of the service code: '2' or '6' gives true, so "201" is a
	 * chip card and "101" is not. Null, empty or all-space codes give false. The blank test trims
	 * but substring does not, so a code that starts with a space also yields false.
	 */
	public boolean isICCard() {
		boolean isIC = false;
		
		if (serviceCode!=null && !serviceCode.trim().equals("")) {
			String servFlag = serviceCode.substring(0, 1);
			if (servFlag.equals("2")	|| servFlag.equals("6")) {
				isIC = true;
			}
		}
		
		return isIC;
	}
}
