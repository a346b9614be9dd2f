/*
 * Checks that the device link is live before a trade goes on, and never reconnects. It needs a
 * non-null connection whose controller is alive and a controller that reports connected. On
 * success it reports init success and hands the trade to the next filter. Otherwise it reports
 * init failure, a link error and a tip, then interrupts the chain with the same code.
 */
package com.lorrorex.device.send;

import com.lorrorex.device.AbstractDeviceController;
import com.lorrorex.device.ErrorCode;
import com.lorrorex.device.TransProcessType;
import com.lorrorex.device.connect.AbstractDeviceConnect;
import com.lorrorex.device.entity.TradeInfoEntity;
import com.lorrorex.device.transfer.TransferUIListener;

/**
 * @作用简要描述 检查设备连接。设备已在蓝牙连接时连上，这里不再重新连接
 * （重新连接会再次通知CONN_SUCCESS，界面会再发起一笔交易）。
 */
public class ConnectFilter implements SendFilter {

	private AbstractDeviceConnect conn;

	public ConnectFilter(AbstractDeviceConnect conn) {
		this.conn = conn;
	}

	@Override
	public void doFilter(AbstractDeviceController controller, TradeInfoEntity trade, SendFilterChain chain) {
		TransferUIListener uiListener = controller.getUIListener();
		uiListener.onUpdateTradeProcessState(TransProcessType.DEVICE_INITIALIZING);
		// Starts false, so an exception thrown by any check leaves the trade treated as not
		// linked.
		boolean linked = false;
		try {
			// NewlandDeviceController.isConnected throws when there is no device
			linked = conn != null && conn.isControllerAlive() && Boolean.TRUE.equals(controller.isConnected());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (linked) {
			uiListener.onUpdateTradeProcessState(TransProcessType.DEVICE_INIT_SUCCESS);
			chain.doFilter(controller, trade, chain);
		} else {
			uiListener.onUpdateTradeProcessState(TransProcessType.DEVICE_INIT_FAIL);
			uiListener.onDeviceError(ErrorCode.device_link_error);
			uiListener.onMessageTip("设备连接失败");
			// Interrupting stops the chain, so none of the later filters runs for this trade.
			chain.interupt(ErrorCode.device_link_error, "设备连接失败");
		}
	}
}
