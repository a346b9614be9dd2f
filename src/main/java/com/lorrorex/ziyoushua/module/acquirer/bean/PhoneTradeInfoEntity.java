/*
 * TradeInfoEntity that also carries the phone number to top up, so it can be passed wherever a
 * TradeInfoEntity is expected.
 */
package com.lorrorex.ziyoushua.module.acquirer.bean;

import com.lorrorex.device.entity.TradeInfoEntity;

/**
 *
 * 手机充值交易信息实体类
 *
 */
public class PhoneTradeInfoEntity extends TradeInfoEntity {
	private String phoneNo;// 充值号码

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

}
