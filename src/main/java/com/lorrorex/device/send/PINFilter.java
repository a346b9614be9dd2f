/*
 * Asks the controller for PIN entry, passing the trade amount as text. It stores the PIN string
 * the callback delivers on the trade, then calls the next filter. The callback may run before
 * doPinInput returns or later on another thread. pinOver lets only the first delivery through. If
 * doPinInput throws before a PIN arrives, it reports an error and interrupts the chain.
 */
package com.lorrorex.device.send;

import com.lorrorex.device.AbstractDeviceController;
import com.lorrorex.device.ErrorCode;
import com.lorrorex.device.IPinInputDoOver;
import com.lorrorex.device.TransProcessType;
import com.lorrorex.device.entity.TradeInfoEntity;
import com.lorrorex.device.transfer.TransferUIListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @作用简要描述 输入密码。ME30、M20在设备上输密，同步回调；ME15由界面输密后
 * 通过sendPinFromOut在界面的线程中回调。回调里保存PIN密文后继续下一步。
 */
public class PINFilter implements SendFilter {

	/**
	 * PIN结果只处理一次
	 */
	private final AtomicBoolean pinOver = new AtomicBoolean(false);

	@Override
	public void doFilter(final AbstractDeviceController controller, final TradeInfoEntity trade, final SendFilterChain chain) {
		TransferUIListener uiListener = controller.getUIListener();
		uiListener.onUpdateTradeProcessState(TransProcessType.PIN_BEGIN);
		try {
			controller.doPinInput(String.valueOf(trade.getAmout()), new IPinInputDoOver() {
				@Override
				public void isPinInputSuccessOver(String pin) {
					// A second or racing callback returns here, so the PIN is stored and the chain
					// advanced at most once.
					if (!pinOver.compareAndSet(false, true)) {
						return;
					}
					trade.setPinStr(pin);
					chain.doFilter(controller, trade, chain);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// Once a PIN has been delivered, a later exception does not interrupt the chain, which
			// has already moved on.
			if (!pinOver.get()) {
				uiListener.onDeviceError(ErrorCode.trade_consume_error);
				uiListener.onMessageTip("密码输入失败，请重新交易");
				chain.interupt(ErrorCode.trade_consume_error, e.toString());
			}
		}
	}
}
