/*
 * Starts the card read with a fixed timeout and lets the controller's callback decide when the
 * chain moves on. The first non-null card result is copied onto the trade, two progress states are
 * reported, and the next filter is called from inside the callback. That may be on the device's
 * thread, or inside startTransfer if the controller calls back at once. Because transferOver is
 * never reset, one instance serves one card read.
 */
package com.lorrorex.device.send;

import com.lorrorex.device.AbstractDeviceController;
import com.lorrorex.device.ErrorCode;
import com.lorrorex.device.ITransferDoOver;
import com.lorrorex.device.TransProcessType;
import com.lorrorex.device.entity.SwipeResultEntity;
import com.lorrorex.device.entity.TradeInfoEntity;
import com.lorrorex.device.transfer.TransferUIListener;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @作用简要描述 启动刷卡（磁条、IC、非接）。读卡结果通过isTransferSuccessOver回调，
 * 可能在设备的回调线程中，回调里把卡片信息写入交易后继续下一步。
 * 刷卡失败、超时、取消由控制器直接通知界面。
 */
public class DeviceListenerFilter implements SendFilter {

	/**
	 * 刷卡超时时间，单位秒（M20把它直接作为设备的超时时间）
	 */
	private static final long TIME_OUT = 60;

	private BigDecimal amount;

	/**
	 * 读卡结果只处理一次
	 */
	private final AtomicBoolean transferOver = new AtomicBoolean(false);

	public DeviceListenerFilter(BigDecimal amount) {
		this.amount = amount;
	}

	@Override
	public void doFilter(final AbstractDeviceController controller, final TradeInfoEntity trade, final SendFilterChain chain) {
		TransferUIListener uiListener = controller.getUIListener();
		try {
			// The prompt text uses the BigDecimal's string form. An amount of 12.50 shows as
			// 12.50, and the same amount object goes to the device.
			controller.startTransfer("输入金额为:" + amount + "\n请刷卡", amount, TIME_OUT, TimeUnit.SECONDS, new ITransferDoOver() {
				@Override
				public void isTransferSuccessOver(SwipeResultEntity swipeResultEntity) {
					// Only the first non-null result passes the compare-and-set. A repeated or
					// racing callback returns without touching the trade or calling the chain
					// again.
					if (swipeResultEntity == null || !transferOver.compareAndSet(false, true)) {
						return;
					}
					trade.setEntryMode(swipeResultEntity.getEntryMode());
					trade.setCardNo(swipeResultEntity.getCardNo());
					trade.setTrack_1_eqv_data(swipeResultEntity.getTrack_1_eqv_data());
					trade.setTrack_2_eqv_data(swipeResultEntity.getTrack_2_eqv_data());
					trade.setTrack_3_eqv_data(swipeResultEntity.getTrack_3_eqv_data());
					trade.setField55(swipeResultEntity.getField55());
					trade.setCardSequenceNumber(swipeResultEntity.getCardSequenceNumber());
					trade.setKsn(swipeResultEntity.getKsn());
					trade.setValidateDate(swipeResultEntity.getValidDate());
					TransferUIListener listener = controller.getUIListener();
					listener.onUpdateTradeProcessState(TransProcessType.SWIP_SUCCESS);
					listener.onUpdateTradeProcessState(TransProcessType.SWIPE_INFO_DONE);
					// Every later filter runs inside this callback. Their failures are handled by
					// the chain, not by the catch below.
					chain.doFilter(controller, trade, chain);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// 读卡结果已交出后的异常不属于刷卡
			if (!transferOver.get()) {
				uiListener.onSwipeError(e);
				uiListener.onDeviceError(ErrorCode.swip_interrupte);
				uiListener.onMessageTip("刷卡失败，请重新刷卡");
				chain.interupt(ErrorCode.swip_interrupte, e.toString());
			}
		}
	}
}
