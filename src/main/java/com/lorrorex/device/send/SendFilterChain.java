/*
 * Runs one trade's filters in the order they were added, one at a time. Each call to doFilter
 * claims the next filter under a lock and runs it outside the lock. This lets a filter continue
 * the chain later from a device or UI callback on another thread. An interruption, reported by a
 * filter or caused by an exception, is recorded once, forwarded once to SendChainInterupt, and
 * stops all further steps.
 */
package com.lorrorex.device.send;

import android.util.Log;

import com.lorrorex.device.AbstractDeviceController;
import com.lorrorex.device.ErrorCode;
import com.lorrorex.device.entity.TradeInfoEntity;
import com.lorrorex.device.transfer.TransferUIListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @作用简要描述 一笔交易的过滤链。过滤器按加入顺序执行，链记录当前位置，
 * 每次doFilter执行下一个过滤器，所以刷卡、输密等步骤可以在设备或界面的回调线程中继续。
 */
public class SendFilterChain {

	private static final String TAG = SendFilterChain.class.getSimpleName();

	private final List<SendFilter> filters = new ArrayList<SendFilter>();

	private final SendChainInterupt interupt;

	/**
	 * 下一个要执行的过滤器位置
	 */
	private int position = 0;

	private boolean interupted = false;

	public SendFilterChain(SendChainInterupt interupt) {
		this.interupt = interupt;
	}

	public void addFilter(SendFilter filter) {
		filters.add(filter);
	}

	/**
	 * 执行下一个过滤器；链已中断或已执行完时不做任何事。
	 */
	public void doFilter(AbstractDeviceController controller, TradeInfoEntity trade, SendFilterChain chain) {
		SendFilter filter;
		// Checking and advancing the position under one lock means each filter is claimed exactly
		// once, even when callbacks race.
		synchronized (this) {
			if (interupted || position >= filters.size()) {
				return;
			}
			filter = filters.get(position++);
		}
		Log.d(TAG, "doFilter " + filter.getClass().getSimpleName());
		try {
			// Runs outside the lock. The filter can then call doFilter again, on this or another
			// thread, without deadlocking. In that case each step nests inside the previous one's
			// call.
			filter.doFilter(controller, trade, chain);
		} catch (Exception e) {
			e.printStackTrace();
			TransferUIListener uiListener = controller.getUIListener();
			if (uiListener != null) {
				uiListener.onDeviceError(ErrorCode.transfer_unkown);
				uiListener.onMessageTip("交易失败，请重试");
			}
			// A filter that throws after already interrupting causes no second report to the
			// interrupt handler, because interupt below ignores repeats.
			interupt(ErrorCode.transfer_unkown, e.toString());
		}
	}

	/**
	 * 中断交易，之后的doFilter不再执行。
	 */
	public void interupt(int errorCode, String errorMessage) {
		synchronized (this) {
			// The first call wins. A repeated interruption returns here, so doInterupt fires at
			// most once per chain.
			if (interupted) {
				return;
			}
			interupted = true;
		}
		Log.d(TAG, "interupt " + errorCode + " " + errorMessage);
		if (interupt != null) {
			interupt.doInterupt(errorCode, errorMessage);
		}
	}
}
