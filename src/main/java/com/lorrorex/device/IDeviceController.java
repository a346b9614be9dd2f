package com.lorrorex.device;

import com.lorrorex.device.entity.SwipeResultEntity;
import com.lorrorex.device.entity.TradeInfoEntity;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/***
 * 与设备交互接口
 */
public interface IDeviceController {

	/**
	 * 计算MAC
	 * @param trade
	 */
	String calcMac(TradeInfoEntity trade);

	/**
	 * 终止交易
	 */
	void cancleTransfer();

	/**
	 * 连接设备
	 *
	 * @throws Exception
	 */
	void connect() throws Exception;

	/**
	 * 销毁
	 *
	 */
	void destroy();
	/**
	 * 断开连接
	 */
	void disConnect();

	/**
	 * 执行pin密码输入
	 * @param amount
	 * @param pinInputDoOverHandler
	 */
	void doPinInput(String amount,IPinInputDoOver pinInputDoOverHandler);


	/**
	 * 获取设备序列号
	 */
	String getDeviceSn();


	/**
	 * 获取swipeResultEntity
	 */
	SwipeResultEntity getSwipeResultEntity();

	/**
	 * 判断是否连接
	 */
	Boolean isConnected();

	/**
	 * 密钥加载
	 */
	boolean loadTMK();

	/**
	 * 发送外来PIN密码
	 * @param pin
	 */
	void sendPinFromOut(String pin);

	/**
	 * 参数下载(Aid)
	 * @param tlvStr
	 */
	boolean setAidParams(String tlvStr);

	/**
	 * 参数下载(Capk)
	 * @param tlvStr
	 */
	boolean setCapkParams(String tlvStr);

	/**
	 * 设置swipeResultEntity
	 * @param swipeResultEntity
	 */
	void setSwipeResultEntity(SwipeResultEntity swipeResultEntity);

	/**
	 * 签到
	 */
	boolean signOn();

	/**
	 * 启动刷卡
	 *
	 * @param amount
	 * @param timeout
	 * @param unit
	 * @param transferDoOver
	 */
	void startTransfer(String amount, BigDecimal ksnNum, long timeout, TimeUnit unit,
					   ITransferDoOver transferDoOver) ;

}
