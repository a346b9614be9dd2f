/*
 * Receives the outcome of a chip (EMV) or contactless (QPBOC) card read started by
 * DeviceMe15Controller and builds a SwipeResultEntity for the ITransferDoOver callback set before
 * the read. For both card kinds, requestOnline packs the listed tags into field 55, reads track
 * data and KSN through the controller, and stores the swipe result back in the controller for
 * later PIN entry before telling the UI and the callback. The device's requests for PIN entry,
 * application selection and transfer confirmation each cancel the EMV flow. Magnetic swipe flows
 * run on new threads that first connect the device.
 */
package com.lorrorex.device.newland.me15;

import com.lorrorex.device.DeviceType;
import com.lorrorex.device.ErrorCode;
import com.lorrorex.device.ITransferDoOver;
import com.lorrorex.device.OpenCardType;
import com.lorrorex.device.connect.AbstractDeviceConnect;
import com.lorrorex.device.entity.SwipeResultEntity;
import com.lorrorex.device.newland.TransferListener;
import com.lorrorex.device.transfer.TransferUIListener;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TransferMe15Listener implements TransferListener {
    private String TAG = TransferMe15Listener.class.getName();
    private TransferUIListener UIListener;
    private AbstractDeviceConnect connected_device;
    /**
     * Last magnetic read result, written by the swipe flows and by requestOnline.
     */
    private SwipResult swipRslt;
    /**
     * Must be set before any callback that reports success; the chip, tap and swipe paths all call
     * it.
     */
    private ITransferDoOver transferDoOver;

    public TransferMe15Listener(AbstractDeviceConnect connected_device, TransferUIListener UIListener) {
        this.connected_device = connected_device;
        this.UIListener = UIListener;
    }

    public DeviceMe15Controller getController() {
        // The connection's controller has to be a DeviceMe15Controller, or this cast throws
        // ClassCastException.
        DeviceMe15Controller cc = (DeviceMe15Controller) connected_device.getController();
        return cc;
    }

    public ITransferDoOver getTransferDoOver() {
        return transferDoOver;
    }

    public void setTransferDoOver(ITransferDoOver transferDoOver) {
        this.transferDoOver = transferDoOver;
    }

    @Override
    public void onQpbocFinished(EmvTransInfo context) {
		// A tapped card goes on as a chip card does (results 0, 1 and 15), with the contactless
		// entry mode; 2 is shown as an online failure, and any other value with its code.
		int rslt = context.getExecuteRslt().intValue();
		if (rslt == 0 || rslt == 1 || rslt == 15) {
			try {
				requestOnline(context, OpenCardType.NCCARD);
			} catch (Exception e) {
				e.printStackTrace();
				UIListener.onEmvError(e);
			}
		} else if (rslt == 2) {
			UIListener.onMessageTip("联机失败");
		} else {
			UIListener.onMessageTip("错误的qpboc状态返回" + rslt);
		}
	}

	@Override
	public void onEmvFinished(boolean isSuccess, EmvTransInfo context) throws Exception {
		if(isSuccess == true){
			// On success the tag package is set on the transaction info, but nothing is reported
			// to the UI or the callback here.
			context.setExternalInfoPackage(L_55TAGS);
		}
	}

	@Override
	public void onError(EmvTransController arg0, Exception exception) {
		UIListener.onEmvError(exception);
	}

	@Override
	public void onFallback(EmvTransInfo arg0) throws Exception {
		UIListener.onFallback();
	}

	@Override
	public void onRequestOnline(EmvTransController controller, EmvTransInfo context) throws Exception {
		// A chip card reaches the online step with no entry mode set.
		requestOnline(context, null);
	}

	/** Hands the card on for the online request; entryMode is null for a chip card. */
	private void requestOnline(EmvTransInfo context, OpenCardType entryMode) throws Exception {
		// setExternalInfoPackage returns a TLV package built from the listed tags; its packed
		// bytes, as hex, become field 55.
		TLVPackage tlvPackage = context.setExternalInfoPackage(L_55TAGS);
		SwipeResultEntity emvRt = new SwipeResultEntity();
		emvRt.setCardNo(context.getCardNo());
		emvRt.setCardSequenceNumber(context.getCardSequenceNumber());
		emvRt.setField55(ISOUtils.hexString(tlvPackage.pack()));
		emvRt.setEntryMode(entryMode);
		// 获取ksn和二磁道
		swipRslt = getController().getTrackText(1);
		// Both a read result and its account are required; otherwise the UI gets an EMV error with
		// no exception.
		if (swipRslt != null && swipRslt.getAccount() != null) {
			if (swipRslt.getSecondTrackData() != null) {
				emvRt.setTrack_2_eqv_data(new String(swipRslt.getSecondTrackData(), "UTF-8"));
			}

			byte[] ksn = swipRslt.getKsn();
			emvRt.setKsn(ksn==null?"":ISOUtils.hexString(ksn));
			// The expiry date comes from the chip data, not from the track.
			emvRt.setValidDate(context.getCardExpirationDate());
			// Shares the result with the controller so that sendPinFromOut can build the PIN
			// block.
			getController().setSwipeRlst(swipRslt);
			UIListener.onEmvRequestOnline(emvRt);
			transferDoOver.isTransferSuccessOver(emvRt);
		} else {
			UIListener.onEmvError(null);
		}
	}

	@Override
	public void onRequestPinEntry(EmvTransController arg0, EmvTransInfo arg1) throws Exception {
		// This listener handles no PIN entry inside the EMV flow, so the flow is cancelled.
		arg0.cancelEmv();
	}

	@Override
	public void onRequestSelectApplication(EmvTransController arg0, EmvTransInfo arg1) throws Exception {
		arg0.cancelEmv();
	}

	@Override
	public void onRequestTransferConfirm(EmvTransController arg0, EmvTransInfo arg1) throws Exception {
		arg0.cancelEmv();
	}

	@Override
	public void onOpenCardreaderCanceled() {

	}

	@Override
	public void onSwipMagneticCard(SwipResult swipRslt, BigDecimal amt, int swipFlag) {
		// Keeps the result in the field before building the entity reported to the callback.
		this.swipRslt = swipRslt;
		SwipeResultEntity emvRt = new SwipeResultEntity();
		emvRt.setCardNo(swipRslt.getAccount().getAcctNo());

		try {
			emvRt.setTrack_2_eqv_data(new String(swipRslt.getSecondTrackData(), "UTF-8"));
			emvRt.setTrack_3_eqv_data(new String(swipRslt.getThirdTrackData(), "UTF-8"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		transferDoOver.isTransferSuccessOver(emvRt);
	}

	public void startSwipTransfer() {
		// The swipe blocks for up to 30 seconds, so it runs on its own thread after connecting.
		new Thread(new Runnable() {
			@Override
			public void run() {
				connected_device.connectDevice();
				try {
					BigDecimal amt = new BigDecimal("0");
					// With amount 0 the pattern "#.00" gives ".00" on the prompt.
					DecimalFormat df = new DecimalFormat("#.00");
					DeviceMe15Controller cc = getController();
					cc.clearScreen();
					try {
						swipRslt = cc.swipCard("输入金额为:" + df.format(amt).toString()
								+ "\n请刷卡", 30 * 1000, TimeUnit.MILLISECONDS);
						if (swipRslt == null) {
							cc.clearScreen();
						} else {
							byte[] secondTrack = swipRslt.getSecondTrackData();
							byte[] thirdTrack = swipRslt.getThirdTrackData();
						}
					} catch (Exception e) {
						if (e instanceof ProcessTimeoutException) {
							UIListener.onDeviceError(ErrorCode.transfer_time_out);
						} else if (e instanceof DeviceRTException) {
							UIListener.onDeviceError(ErrorCode.transfer_unkown);
							// Only a DeviceRTException can lead to another swipe, and only if the
							// UI allows it.
							if (UIListener.isSupportRedoSwipe()) {
								reDoSwipeCard();
							}
						}
					}
				} catch (Exception e) {
					UIListener.onDeviceError(ErrorCode.trade_consume_error);
					e.printStackTrace();
				}
			}
		}).start();
	}


	/**
	 * Reads no card; it only checks the given result, which hides the field of the same name.
	 */
	public void startSwipTransfer(SwipResult swipRslt,  BigDecimal amt, int swipFlag) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				connected_device.connectDevice();
				try {
					DeviceMe15Controller cc = getController();
					cc.clearScreen();
					if (swipRslt == null) {
						cc.clearScreen();
						// A missing result counts as a cancelled swipe; a present one moves on to
						// PIN entry.
						UIListener.onOpenCardreaderCanceled(OpenCardType.SWIPER);
					} else {
						byte[] secondTrack = swipRslt.getSecondTrackData();
						byte[] thirdTrack = swipRslt.getThirdTrackData();
						UIListener.onPinInput(OpenCardType.SWIPER, DeviceType.me15);
					}
				} catch (Exception e) {
					UIListener.onSwipeError(e);
				}
			}
		}).start();
	}

	/************************************* 以下为刷卡功能 *********************************************/
	private void reDoSwipeCard() {
		// Same read as startSwipTransfer but on the caller's thread, with an English prompt.
		BigDecimal amt = new BigDecimal("0");
		DecimalFormat df = new DecimalFormat("#.00");
		DeviceMe15Controller dc = getController();
		dc.clearScreen();
		try {
			swipRslt = dc.swipCard("Amount:" + df.format(amt).toString()
					+ "\nPlease swipe card", 30 * 1000, TimeUnit.MILLISECONDS);
			if (swipRslt == null) {
				dc.clearScreen();
				UIListener.onDeviceError(ErrorCode.swip_interrupte);
			}
		} catch (Exception e) {
			if (e instanceof ProcessTimeoutException) {
				UIListener.onDeviceError(ErrorCode.transfer_time_out);
			} else if (e instanceof DeviceRTException) {
				UIListener.onDeviceError(ErrorCode.transfer_unkown);
				if (UIListener.isSupportRedoSwipe()) {
					// Each further DeviceRTException calls this method again, so repeated failures
					// nest calls.
					reDoSwipeCard();
				}
			}
		}
	}

	// 55域上送的TAG列表
	private static List L_55TAGS = new ArrayList();
	static{
		// Thirty tag numbers, stored as Integer in a raw List and passed to setExternalInfoPackage
		// in onEmvFinished and requestOnline; editing this list changes field 55 for both chip and
		// tapped cards.
		L_55TAGS.add(0x9f26);
		L_55TAGS.add(0x9f27);
		L_55TAGS.add(0x9f10);
		L_55TAGS.add(0x9f37);
		L_55TAGS.add(0x9f36);
		L_55TAGS.add(0x95);
		L_55TAGS.add(0x9a);
		L_55TAGS.add(0x9c);
		L_55TAGS.add(0x9f02);
		L_55TAGS.add(0x5f2a);
		L_55TAGS.add(0x82);
		L_55TAGS.add(0x9f1a);
		L_55TAGS.add(0x9f03);
		L_55TAGS.add(0x9f33);
		L_55TAGS.add(0x9f74);
		L_55TAGS.add(0x9f34);
		L_55TAGS.add(0x9f35);
		L_55TAGS.add(0x9f1e);
		L_55TAGS.add(0x84);
		L_55TAGS.add(0x9f09);
		L_55TAGS.add(0x9f41);
		L_55TAGS.add(0x91);
		L_55TAGS.add(0x71);
		L_55TAGS.add(0x72);
		L_55TAGS.add(0xdf31);
		L_55TAGS.add(0x9f63);
		L_55TAGS.add(0x8a);
		L_55TAGS.add(0xdf32);
		L_55TAGS.add(0xdf33);
		L_55TAGS.add(0xdf34);
	}

}
