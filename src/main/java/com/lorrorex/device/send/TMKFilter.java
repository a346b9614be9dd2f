/*
 * Send-chain step that asks the controller to load the master key and passes the trade to the next
 * filter only on success. On failure it tells the UI listener and interrupts the chain with a
 * consume error.
 */
package com.lorrorex.device.send;

import com.lorrorex.device.AbstractDeviceController;
import com.lorrorex.device.ErrorCode;
import com.lorrorex.device.entity.TradeInfoEntity;
import com.lorrorex.device.transfer.TransferUIListener;

/**
 * @作用简要描述 加载主密钥（每台设备首次使用时从后台下载）。
 */
public class TMKFilter implements SendFilter {

	@Override
	public void doFilter(AbstractDeviceController controller, TradeInfoEntity trade, SendFilterChain chain) {
		TransferUIListener uiListener = controller.getUIListener();
		boolean loaded = false;
		try {
			loaded = controller.loadTMK();
		} catch (Exception e) {
			// 设备拒绝密钥：清除密钥标志，下次重新下载
			e.printStackTrace();
			uiListener.onUpdatekeyerror();
		}
		// An exception leaves loaded false, so that path reports both the key-update error and the
		// load failure.
		if (loaded) {
			chain.doFilter(controller, trade, chain);
		} else {
			uiListener.onLoadTMKError();
			uiListener.onDeviceError(ErrorCode.trade_consume_error);
			chain.interupt(ErrorCode.trade_consume_error, "主密钥加载失败");
		}
	}
}
