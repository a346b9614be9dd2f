/*
 * Carries the key data the device service returns for one terminal: a main key and its ciphertext,
 * the encrypted MAC, track and PIN work keys, a tip message and three hex work-key strings. The
 * device controller treats a non-null tip as a refusal and shows it instead of loading keys.
 * Otherwise it reads the fields through the getters.
 */
package com.lorrorex.device.entity;

public class KeyEntity {
	
	String MainKey;
	String mainValue; //主密钥密文
	String macValue;  //Mac密文密钥KMAC
	String trackValue;  // Track密文密钥KTD
	String workValue;  //PIN密文密钥KPE
	String tip;
	
	/**
	 * These three start with fixed hex strings, so their getters return them unless a setter
	 * replaces them. signOn doubles each one and loads it beside the matching ciphertext.
	 */
	String WORKINGKEY_DATA_PIN="D2CEEE5C1D3AFBAF00374E0CC1526C86";
	String WORKINGKEY_DATA_TRACK="DBFE96D0A5F09D24DBFE96D0A5F09D24";
	String WORKINGKEY_DATA_MAC="DBFE96D0A5F09D24";
	
	public String getMainValue() {
		return mainValue;
	}
	public void setMainValue(String mainValue) {
		this.mainValue = mainValue;
	}
	public String getMacValue() {
		return macValue;
	}
	public void setMacValue(String macValue) {
		this.macValue = macValue;
	}
	public String getTrackValue() {
		return trackValue;
	}
	public void setTrackValue(String trackValue) {
		this.trackValue = trackValue;
	}
	public String getWorkValue() {
		return workValue;
	}
	public void setWorkValue(String workValue) {
		this.workValue = workValue;
	}
	public String getTip() {
		return tip;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public String getMainKey() {
		return MainKey;
	}
	public void setMainKey(String mainKey) {
		MainKey = mainKey;
	}
	public String getWORKINGKEY_DATA_PIN() {
		return WORKINGKEY_DATA_PIN;
	}
	public void setWORKINGKEY_DATA_PIN(String wORKINGKEY_DATA_PIN) {
		WORKINGKEY_DATA_PIN = wORKINGKEY_DATA_PIN;
	}
	public String getWORKINGKEY_DATA_TRACK() {
		return WORKINGKEY_DATA_TRACK;
	}
	public void setWORKINGKEY_DATA_TRACK(String wORKINGKEY_DATA_TRACK) {
		WORKINGKEY_DATA_TRACK = wORKINGKEY_DATA_TRACK;
	}
	public String getWORKINGKEY_DATA_MAC() {
		return WORKINGKEY_DATA_MAC;
	}
	public void setWORKINGKEY_DATA_MAC(String wORKINGKEY_DATA_MAC) {
		WORKINGKEY_DATA_MAC = wORKINGKEY_DATA_MAC;
	}
	
	
	
	

}
