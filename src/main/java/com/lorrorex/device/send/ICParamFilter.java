/*
 * Passes the trade straight to the next filter without touching the controller or the trade. It
 * keeps the IC parameter step as a place in the chain.
 */
package com.lorrorex.device.send;

import com.lorrorex.device.AbstractDeviceController;
import com.lorrorex.device.entity.TradeInfoEntity;

/**
 * @作用简要描述 IC卡参数（AID、CAPK）下载。后台没有提供参数，设备使用自带参数，
 * 控制器的setAidParams/setCapkParams也都返回false，所以这一步不中断交易。
 */
public class ICParamFilter implements SendFilter {

	@Override
	public void doFilter(AbstractDeviceController controller, TradeInfoEntity trade, SendFilterChain chain) {
		chain.doFilter(controller, trade, chain);
	}
}
