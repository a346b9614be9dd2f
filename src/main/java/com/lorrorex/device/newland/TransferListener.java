/*
 * Callbacks for a Newland EMV transfer: they add card-reader cancel, magnetic-swipe results with
 * amount and account type, and qPBOC completion to the EMV controller events.
 */
package com.lorrorex.device.newland;

import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.swiper.SwipResult;

import java.math.BigDecimal;

public interface TransferListener extends EmvControllerListener
{
	/**
	 * 取消打开读卡器
	 */
	public void onOpenCardreaderCanceled();

	
	public void onSwipMagneticCard(SwipResult swipRslt,BigDecimal amount,int accountType);

	/**
	 * @param emvTransInfo
	 */
	public void onQpbocFinished(EmvTransInfo emvTransInfo);

}
