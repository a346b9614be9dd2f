/*
 * Adds the order number, target account and device serial to TradeResult, so a convenience trade's
 * outcome can travel as the same result type.
 */
package com.lorrorex.ziyoushua.module.acquirer.bean;

import com.lorrorex.device.entity.TradeResult;

/**
 * 便民交易结果：在收款结果之外带订单号、还款卡号/充值号码和机具序列号
 */
public class HuangKResult extends TradeResult {

	/**
	 * Keep fixed; changing it breaks reading instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	private String transno;// 订单号
	private String creditAccount;// 还款卡号 / 充值号码
	private String sncode;// 机具序列号

	public String getTransno() {
		return transno;
	}

	public void setTransno(String transno) {
		this.transno = transno;
	}

	public String getCreditAccount() {
		return creditAccount;
	}

	public void setCreditAccount(String creditAccount) {
		this.creditAccount = creditAccount;
	}

	public String getSncode() {
		return sncode;
	}

	public void setSncode(String sncode) {
		this.sncode = sncode;
	}

}
