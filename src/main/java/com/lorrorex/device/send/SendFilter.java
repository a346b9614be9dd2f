/*
 * One trade step. It receives the controller, the trade and the chain it belongs to, and decides
 * for itself whether to continue or interrupt.
 */
package com.lorrorex.device.send;

import com.lorrorex.device.AbstractDeviceController;
import com.lorrorex.device.entity.TradeInfoEntity;

/**
 * @作用简要描述 交易过滤器。完成本步骤后由过滤器自己调用chain.doFilter进入下一步（可在其他线程的回调中调用）；
 * 失败时先通知界面，再调用chain.interupt，不再继续。
 */
public interface SendFilter {

	void doFilter(AbstractDeviceController controller, TradeInfoEntity trade, SendFilterChain chain);
}
