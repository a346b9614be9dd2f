package com.lorrorex.device.transfer;

import com.lorrorex.device.DeviceType;
import com.lorrorex.device.OpenCardType;
import com.lorrorex.device.TransProcessType;
import com.lorrorex.device.entity.SwipeResultEntity;
import com.lorrorex.device.entity.TradeResult;

import java.math.BigDecimal;

/**
 * @作用简要描述 交易过程界面回调。
 */
public interface TransferUIListener {

	/**
	 * 主密钥加载失败
	 */
	void onLoadTMKError();

	/**
	 * 工作密钥加载失败
	 */
	void onLoadWKError();

	/**
	 * 读卡器被取消
	 */
	void onOpenCardreaderCanceled(OpenCardType openCardType);

	/**
	 * 寻到卡
	 */
	void onCardListener(OpenCardType openCardType);

	/**
	 * 刷卡超时
	 */
	void onCardTimeOut();

	/**
	 * 设备错误，错误码见ErrorCode
	 */
	void onDeviceError(int errorCode);

	/**
	 * 提示刷卡
	 */
	void onCardBegin();

	/**
	 * 密码输入结束
	 */
	void onPassEnd();

	/**
	 * 是否支持重新刷卡
	 */
	boolean isSupportRedoSwipe();

	/**
	 * 开始输入密码
	 */
	void onPinInput(OpenCardType openCardType, DeviceType deviceType);

	/**
	 * 取消密码输入
	 */
	void onCancelPinInput(DeviceType deviceType);

	/**
	 * 磁条卡刷卡完成
	 */
	void onSwipMagneticCard(SwipeResultEntity swipeResultEntity, BigDecimal amount);

	/**
	 * 刷卡失败
	 */
	void onSwipeFaild();

	/**
	 * 刷卡异常
	 */
	void onSwipeError(Exception e);

	/**
	 * IC卡请求联机
	 */
	void onEmvRequestOnline(SwipeResultEntity swipeResultEntity);

	/**
	 * IC卡流程结束
	 */
	void onEmvFinished(boolean isSuccess, SwipeResultEntity swipeResultEntity);

	/**
	 * IC卡流程错误
	 */
	void onEmvError(Exception e);

	/**
	 * 联机交易返回
	 */
	void onTradeSuccess(TradeResult tradeResult);

	/**
	 * 提示信息
	 */
	void onMessageTip(String msg);

	/**
	 * 交易进度
	 */
	void onUpdateTradeProcessState(TransProcessType transProcessType);

	/**
	 * IC卡刷磁条，需插卡
	 */
	void onFallback();

	/**
	 * MAC计算出错
	 */
	void onMacError();

	/**
	 * 密钥更新出错
	 */
	void onUpdatekeyerror();
}
