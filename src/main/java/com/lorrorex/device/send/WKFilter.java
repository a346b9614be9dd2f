/*
 * Send-chain step that signs on through the controller to load the working keys and hands the
 * trade on only when that returns true. Otherwise it reports the error to the UI listener and
 * stops the chain.
 */
package com.lorrorex.device.send;

import com.lorrorex.device.AbstractDeviceController;
import com.lorrorex.device.ErrorCode;
import com.lorrorex.device.entity.TradeInfoEntity;
import com.lorrorex.device.transfer.TransferUIListener;

/**
 * @作用简要描述 签到，加载工作密钥（PIN、MAC、磁道）。
 */
public class WKFilter implements SendFilter {

	@Override
	public void doFilter(AbstractDeviceController controller, TradeInfoEntity trade, SendFilterChain chain) {
		TransferUIListener uiListener = controller.getUIListener();
		boolean signed = false;
		try {
			signed = controller.signOn();
		} catch (Exception e) {
			// 设备拒绝密钥：清除密钥标志，下次重新下载
			e.printStackTrace();
			uiListener.onUpdatekeyerror();
		}
		// A thrown exception keeps signed false, so the listener gets onUpdatekeyerror and then
		// the working-key failure calls.
		if (signed) {
			chain.doFilter(controller, trade, chain);
		} else {
			uiListener.onLoadWKError();
			uiListener.onDeviceError(ErrorCode.trade_consume_error);
			chain.interupt(ErrorCode.trade_consume_error, "工作密钥加载失败");
		}
	}
}
