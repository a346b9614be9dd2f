package com.lorrorex.device.service;

import com.lorrorex.device.entity.KeyEntity;
import com.lorrorex.device.entity.TradeInfoEntity;
import com.lorrorex.device.entity.TradeResult;

/**
 * @作用简要描述 设备交易后台服务：密钥下载、联机交易、MAC原文组装。
 */
public interface IDeviceService {

	/**
	 * 下载主密钥。
	 * @param sn 设备序列号
	 * @return null 已下载无需加载；只有tip 失败提示；否则为密钥
	 */
	KeyEntity loadTMK(String sn);

	/**
	 * 下载工作密钥（签到）。
	 * @param sn 设备序列号
	 * @return null 已下载无需加载；只有tip 失败提示；否则为密钥
	 */
	KeyEntity LoadWorkingKey(String sn);

	/**
	 * 发送联机交易。
	 * @param trade 交易信息
	 * @return 交易结果
	 */
	TradeResult sendTradeRequestOnline(TradeInfoEntity trade);

	/**
	 * 组装参与MAC计算的原文。
	 * @param trade 交易信息
	 * @return MAC原文
	 */
	String calcMac(TradeInfoEntity trade);
}
