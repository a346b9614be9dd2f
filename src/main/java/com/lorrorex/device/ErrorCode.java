/*
 * Integer codes for failures. 1 is a device link error, 100 is an unknown transfer error, 30x
 * cover card reading, and 50x cover swipe, trade and timeout.
 */
package com.lorrorex.device;

/**
 * 错误代码
 */
public class ErrorCode {
	
	public static int transfer_unkown = 100;
	public static int device_link_error =1;
	
	/**
	 * 读取无卡号
	 */
	public static int readcard_not_support =301;
	/**
	 * 需要用户动作多次
	 */
	public static int cardread_action_more =302;
	/**
	 * 刷卡过程中发生错误，请重刷
	 */
	public static int readcard_interrupte =304;
	/**
	 * 读卡错误
	 */
	public static int reader_meet_error =305;
	
	/**
	 * 刷卡失败
	 */
	public static int swip_failed =500;
	/**
	 * 刷卡中断
	 */
	public static int swip_interrupte =501;
	/**
	 * 交易执行错误
	 */
	public static int trade_consume_error =502;
	
	/**
	 * 传输超时
	 */
	public static int transfer_time_out =503;
	
}
