package com.lorrorex.device.send;

/**
 * @作用简要描述 交易过滤链中断处理，过滤器失败时以ErrorCode中的错误码回调。
 */
public interface SendChainInterupt {

	/**
	 * 交易中断。
	 * @param errorCode 错误码，见ErrorCode
	 * @param errorMessage 错误信息
	 */
	void doInterupt(int errorCode, String errorMessage);
}
