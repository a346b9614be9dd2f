package com.lorrorex.device.emv;

/**
 * @作用简要描述 Emv流程监听器。
 */
public interface EmvTransferListener {
	
	/**
	 * 需要联机。
	 * @param controller
	 * @param en
	 * @throws Exception
	 */
	void onRequestOnline(EmvTransController controller,EmvResultEntity en)
			throws Exception ;
	
	/**
	 * 结束流程。
	 * @param isSuccess
	 * @param en
	 * @throws Exception
	 */
	void onEmvFinished(boolean isSuccess, EmvResultEntity en) throws Exception;
	
	/**
	 * 降级流程。
	 * @param en
	 * @throws Exception
	 */
	void onFallback(EmvResultEntity en) throws Exception;
	
	/**
	 * 流程错误。
	 * @param controller
	 * @param e
	 */
	void onError(EmvTransController controller, Exception e);
}
