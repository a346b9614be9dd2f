/*
 * Holds the card data an EMV callback hands back: card number, card sequence number, encrypted
 * PIN, track-2 equivalent data and field 55. It is what EmvTransController.getCardInfo returns and
 * what the EmvTransferListener callbacks receive. Each field is a plain string with a getter and a
 * setter and no checks, so it stays null until set.
 */
package com.lorrorex.device.emv;

/**
 * @作用简要描述 保存Emv回调带回来的结果。
 */
public class EmvResultEntity{   
	
	/**
	 * 卡号。
	 */
	private String cardNo;
	
	/**
	 * 卡片序列号
	 */
	private String cardSequenceNumber;
	
	/**
	 * PIN加密串。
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

}
