/*
 * Reports sending, sends the trade to the server through the controller and records the result on
 * the controller. A non-null result is passed to the UI and the chain goes on. A null result
 * interrupts the chain with a network tip.
 */
package com.lorrorex.device.send;

import com.lorrorex.device.AbstractDeviceController;
import com.lorrorex.device.ErrorCode;
import com.lorrorex.device.TransProcessType;
import com.lorrorex.device.entity.TradeInfoEntity;
import com.lorrorex.device.entity.TradeResult;
import com.lorrorex.device.transfer.TransferUIListener;

/**
 * @作用简要描述 发送联机交易，把后台返回的结果交给界面（界面按result判断成功与否）。
 */
public class RequestOnlineFilter implements SendFilter {

	@Override
	public void doFilter(AbstractDeviceController controller, TradeInfoEntity trade, SendFilterChain chain) {
		TransferUIListener uiListener = controller.getUIListener();
		uiListener.onUpdateTradeProcessState(TransProcessType.PROGRAM_SENDING);
		TradeResult result = controller.sendPacekage2Server(trade);
		// Stored before the null check, so after a failed send the controller holds null instead
		// of an older result.
		controller.setTradeResult(result);
		if (result == null) {
			uiListener.onMessageTip("网络连接失败");
			chain.interupt(ErrorCode.trade_consume_error, "交易无返回");
			return;
		}
		uiListener.onTradeSuccess(result);
		chain.doFilter(controller, trade, chain);
	}
}
