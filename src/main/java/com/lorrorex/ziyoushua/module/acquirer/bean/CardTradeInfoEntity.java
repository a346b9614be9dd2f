/*
 * Extends TradeInfoEntity with two String fields, stored as text with no parsing.
 */
package com.lorrorex.ziyoushua.module.acquirer.bean;

import com.lorrorex.device.entity.TradeInfoEntity;

/**
 *
 * 交易信息实体类
 *
 */
public class CardTradeInfoEntity extends TradeInfoEntity {
	private String charge;// 手续费
	/**
	 * Set and read as is, with no format check.
	 */
	private String creditAccount;

	public String getCharge() {
		return charge;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	public String getCreditAccount() {
		return creditAccount;
	}

	public void setCreditAccount(String creditAccount) {
		this.creditAccount = creditAccount;
	}

}
