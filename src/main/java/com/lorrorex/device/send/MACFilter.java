/*
 * Reports packaging, asks the controller for a MAC over the trade, stores it and moves on. It
 * fails instead when no usable MAC comes back. That failure reports a MAC error and a tip and
 * interrupts the chain with the consume-trade error code.
 */
package com.lorrorex.device.send;

import com.lorrorex.device.AbstractDeviceController;
import com.lorrorex.device.ErrorCode;
import com.lorrorex.device.TransProcessType;
import com.lorrorex.device.entity.TradeInfoEntity;
import com.lorrorex.device.transfer.TransferUIListener;

/**
 * @作用简要描述 报文打包，计算MAC。MAC出错时界面清除密钥标志并上报MAC原文。
 */
public class MACFilter implements SendFilter {

	@Override
	public void doFilter(AbstractDeviceController controller, TradeInfoEntity trade, SendFilterChain chain) {
		TransferUIListener uiListener = controller.getUIListener();
		uiListener.onUpdateTradeProcessState(TransProcessType.PROGRAM_PACKAGING);
		String mac = null;
		try {
			mac = controller.calcMac(trade);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null result, including one left by the swallowed exception above, and an empty string
		// both count as failure. So setMac only ever receives a non-empty MAC.
		if (mac == null || "".equals(mac)) {
			uiListener.onMacError();
			uiListener.onMessageTip("MAC计算失败，请重新交易");
			chain.interupt(ErrorCode.trade_consume_error, "MAC计算失败");
			// Without this return, the trade would also continue to the next filter after the
			// chain was interrupted.
			return;
		}
		trade.setMac(mac);
		chain.doFilter(controller, trade, chain);
	}
}
