package com.lorrorex.device.emv;

import java.math.BigDecimal;

/**
 * @作用简要描述 Emv控制接口定义。
 */
public interface EmvTransController {
	
	/**
	 * 开启EMV流程。
	 * @param wKeyIndex
	 * @param workKeyIndex
	 * @param amount 交易金额。
	 * @param cardMustPlace 卡片是否必须放在线圈处
	 */
	void startEmv(int wKeyIndex, int workKeyIndex, BigDecimal amount, boolean cardMustPlace);
	/**
	 * 开启EMV流程。
	 * @param newBalance
	 * @param oldBalance
	 * @param cardMustPlace 卡片是否必须放在线圈处
	 */
	void startEmv(BigDecimal newBalance, BigDecimal oldBalance,
			boolean cardMustPlace);
	/**
	 * 取消EMV流程。
	 */
	void cancelEmv();
	
	/**
	 * @return the card info
	 */
	EmvResultEntity getCardInfo();
}
