package com.lorrorex.device.connect;

import com.lorrorex.device.IDeviceController;

/**
 * @作用简要描述 定义普通一代刷卡设备连接操作控制。
 */
public abstract class AbstractDeviceConnect {

	/**
	 * 连接刷卡设备。
	 */
	public abstract void connectDevice();
	
	/**
	 * 设备是否已经完成初始化，即设备是否已经可以使用。
	 * @return true设备可用；false设备不可用。
	 */
	public abstract boolean isControllerAlive();
	
	/**
	 * 获取已经连接上的设备控制器。
	 * @return 设备控制器。
	 */
	public abstract IDeviceController getController();
	
	/**
	 * 断开设备连接。
	 */
	public abstract void disconnect();
	
	/**
	 * 对刷卡设备做个性化的初始化。
	 */
	public abstract void initController();
	
}
