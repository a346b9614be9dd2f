/*
 * Receives EMV, QPBOC and magstripe outcomes for the ME3x controller and turns them into
 * SwipeResultEntity objects for the ITransferDoOver set through setTransferDoOver. Chip results
 * pack the L_55TAGS list into a TLV package whose hex form becomes field 55. They then read
 * track-equivalent data from the controller with getTrackText(1) and store it as the controller's
 * swipe result for later PIN entry. Requests for PIN, application selection or confirmation cancel
 * the EMV run. Fallback starts a background magstripe swipe, repeated on device errors while the
 * UI allows it.
 */
package com.lorrorex.device.newland.me30;

import android.app.Dialog;
import android.util.Log;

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

public class TransferMe30Listener implements TransferListener {

	/**
	 * Filled once in the static block and passed to setExternalInfoPackage wherever field 55 is
	 * built.
	 */
	private static List L_55TAGS = new ArrayList();

	static {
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
		L_55TAGS.add(0x9f63);
		L_55TAGS.add(0x8a);
	}

	private String TAG = TransferMe30Listener.class.getName();

	/**
	 * Used to reach the controller and to reconnect from the background swipe threads.
	 */
	private AbstractDeviceConnect connected_device;
	private Dialog message_dialog;
	private Dialog pininput_dialog;
	private CharSequence temp;
	/**
	 * Written by the background swipe threads and the retry method.
	 */
	private SwipResult swipRslt;
	String pininputString;
	private TransferUIListener UIListener;
	private ITransferDoOver transferDoOver;

	public TransferMe30Listener(AbstractDeviceConnect connected_device,
			TransferUIListener UIListener) {
		super();
		this.connected_device = connected_device;
		this.UIListener = UIListener;

	}

	/**
	 * Casts the connection's controller, so it must be a DeviceMe30Controller or a
	 * ClassCastException follows.
	 */
	public DeviceMe30Controller getController() {
		DeviceMe30Controller cc = (DeviceMe30Controller) connected_device
				.getController();
		return cc;
	}

	public ITransferDoOver getTransferDoOver() {
		return transferDoOver;
	}

	public void setTransferDoOver(ITransferDoOver transferDoOver) {
		this.transferDoOver = transferDoOver;
	}

	@Override
	public void onQpbocFinished(final EmvTransInfo context) {

		// Results 0, 1 and 15 are handled as success; 2 shows an online-failure message; any other
		// value is shown raw in an error message.
		if (context.getExecuteRslt().intValue() == 0
				|| context.getExecuteRslt().intValue() == 1
				|| context.getExecuteRslt().intValue() == 15) {
			TLVPackage tlvPackage = context.setExternalInfoPackage(L_55TAGS);
			SwipeResultEntity emvRt = new SwipeResultEntity();
			emvRt.setCardNo(context.getCardNo());
			emvRt.setCardSequenceNumber(context.getCardSequenceNumber());
			emvRt.setField55(ISOUtils.hexString(tlvPackage.pack()));
			emvRt.setEntryMode(OpenCardType.NCCARD);

			try {

				// A missing result or account ends with onEmvError(null), and the callback is not
				// called.
				SwipResult swipResult = getController().getTrackText(1);
				if (swipResult != null && swipResult.getAccount() != null) {
					if (swipResult.getSecondTrackData() != null) {
						emvRt.setTrack_2_eqv_data(new String(swipResult
								.getSecondTrackData(), "UTF-8"));
					}
					byte[] ksn = swipResult.getKsn();
					emvRt.setKsn(ksn == null ? "" : ISOUtils.hexString(ksn));

					// The valid date comes from the swipe result here, whereas onRequestOnline
					// takes the card expiration date from the EMV info.
					emvRt.setValidDate(swipResult.getValidDate());

					getController().setSwipeRlst(swipResult);
					// The UI is notified before the callback receives the same entity.
					UIListener.onEmvRequestOnline(emvRt);
					transferDoOver.isTransferSuccessOver(emvRt);
				} else {
					UIListener.onEmvError(null);
					return;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				UIListener.onEmvError(e1);
			}

		} else if (context.getExecuteRslt().intValue() == 2) {
			UIListener.onMessageTip("联机失败");
		} else {
			UIListener.onMessageTip("错误的qpboc状态返回"
					+ context.getExecuteRslt());
		}
	}

	@Override
	public void onEmvFinished(boolean isSuccess, EmvTransInfo context)
			throws Exception {
		if (isSuccess) {
			// Called only on success; the returned package is not used here.
			context.setExternalInfoPackage(L_55TAGS);
		}
	}

	@Override
	public void onError(EmvTransController emvTransController, Exception e) {
		e.printStackTrace();
		UIListener.onEmvError(e);
	}

	@Override
	public void onFallback(EmvTransInfo context) throws Exception {
		startSwipTransfer();
	}

	@Override
	public void onRequestOnline(EmvTransController emvTransController,
			EmvTransInfo context) throws Exception {

		Log.d("onRequestOnline", "m30 onRequestOnline");
		TLVPackage tlvPackage = context.setExternalInfoPackage(L_55TAGS);
		SwipeResultEntity emvRt = new SwipeResultEntity();
		emvRt.setCardNo(context.getCardNo());
		emvRt.setCardSequenceNumber(context.getCardSequenceNumber());
		emvRt.setField55(ISOUtils.hexString(tlvPackage.pack()));

		// Unlike the QPBOC path, exceptions from reading or decoding tracks propagate to the EMV
		// caller instead of being reported here.
		SwipResult swipResult = getController().getTrackText(1);
		if (swipResult != null && swipResult.getAccount() != null) {
			if (swipResult.getSecondTrackData() != null) {
				emvRt.setTrack_2_eqv_data(new String(swipResult
						.getSecondTrackData(), "UTF-8"));
			}
			byte[] ksn = swipResult.getKsn();
			emvRt.setKsn(ksn == null ? "" : ISOUtils.hexString(ksn));
			emvRt.setValidDate(context.getCardExpirationDate());

			getController().setSwipeRlst(swipResult);
			UIListener.onEmvRequestOnline(emvRt);
			transferDoOver.isTransferSuccessOver(emvRt);
		} else {
			UIListener.onEmvError(null);
			return;
		}

	}

	@Override
	public void onRequestPinEntry(EmvTransController arg0, EmvTransInfo arg1)
			throws Exception {
		// Each of these interactive EMV requests cancels the run instead of answering it.
		arg0.cancelEmv();
	}

	@Override
	public void onRequestSelectApplication(EmvTransController arg0,
			EmvTransInfo arg1) throws Exception {
		arg0.cancelEmv();
	}

	@Override
	public void onRequestTransferConfirm(EmvTransController arg0,
			EmvTransInfo arg1) throws Exception {
		arg0.cancelEmv();
	}

	@Override
	public void onOpenCardreaderCanceled() {
	}

	@Override
	public void onSwipMagneticCard(SwipResult swipRslt, BigDecimal amt,
			int swipFlag) {
		SwipeResultEntity emvRt = new SwipeResultEntity();
		// Requires a result with a non-null account. A track-decoding failure is printed and the
		// entity is still delivered without that track.
		emvRt.setCardNo(swipRslt.getAccount().getAcctNo());

		try {
			emvRt.setTrack_2_eqv_data(new String(swipRslt
					.getSecondTrackData(), "UTF-8"));
			emvRt.setTrack_3_eqv_data(new String(swipRslt
					.getThirdTrackData(), "UTF-8"));
		} catch (Exception e) {

			e.printStackTrace();
		}
		transferDoOver.isTransferSuccessOver(emvRt);
	}

	/**
	 * Runs on a new thread: it reconnects, clears the screen, then prompts with a zero amount;
	 * "#.00" formats 0 as ".00". The swipe wait is 30000 ms.
	 */
	public void startSwipTransfer() {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				connected_device.connectDevice();
				try {
					BigDecimal amt = new BigDecimal(0);
					DecimalFormat df = new DecimalFormat("#.00");
					final DeviceMe30Controller cc = getController();
					cc.clearScreen();
					try {
						swipRslt = cc.swipCard("输入金额为:" + df.format(amt).toString()
								+ "\n请刷卡", 30000, TimeUnit.MILLISECONDS);

						if (swipRslt == null) {
							cc.clearScreen();
						} else {
							byte[] track_2_eqv_data = swipRslt
									.getSecondTrackData();
							byte[] track_3_eqv_data = swipRslt
									.getThirdTrackData();
						}
					} catch (Exception e) {
						// A timeout reports transfer_time_out. A DeviceRTException reports
						// transfer_unkown and then retries the swipe if the UI supports it; other
						// exception types are not reported here.
						if (e instanceof ProcessTimeoutException) {
							UIListener.onDeviceError(ErrorCode.transfer_time_out);
						} else if (e instanceof DeviceRTException) {
							UIListener.onDeviceError(ErrorCode.transfer_unkown);
							if (UIListener.isSupportRedoSwipe()) {
								reDoSwipeCard();
							}
						}
					}
				} catch (Exception e1) {
					UIListener.onDeviceError(ErrorCode.trade_consume_error);
					e1.printStackTrace();
				}
			}
		};

		new Thread(runnable).start();
	}

	/**
	 * Takes an already captured result: null reports a cancelled swipe, otherwise the UI is asked
	 * for PIN input for a swiped card.
	 */
	public void startSwipTransfer(final SwipResult swipRslt,
			final BigDecimal amt, final int swipFlag) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				connected_device.connectDevice();
				try {

					final DeviceMe30Controller cc = getController();
					cc.clearScreen();
					if (swipRslt == null) {
						cc.clearScreen();
						UIListener
								.onOpenCardreaderCanceled(OpenCardType.SWIPER);
					} else {
						byte[] track_2_eqv_data = swipRslt
								.getSecondTrackData();
						byte[] track_3_eqv_data = swipRslt
								.getThirdTrackData();
						UIListener.onPinInput(OpenCardType.SWIPER,
								DeviceType.me30);
					}

				} catch (Exception e1) {
					UIListener.onSwipeError(e1);
				}
			}
		};

		new Thread(runnable).start();
	}

	/*
	 * keep on swipe the card till success or user cancel
	 */
	private void reDoSwipeCard() {
		BigDecimal amt = new BigDecimal(0);
		DecimalFormat df = new DecimalFormat("#.00");
		getController().clearScreen();
		try {
			swipRslt = getController().swipCard(
					"Amount:" + df.format(amt).toString()
							+ "\nPlease swipe card", 30000,
					TimeUnit.MILLISECONDS);

			if (swipRslt == null) {
				getController().clearScreen();
				UIListener.onDeviceError(ErrorCode.swip_interrupte);
			}

		} catch (Exception e) {
			if (e instanceof ProcessTimeoutException) {
				UIListener.onDeviceError(ErrorCode.transfer_time_out);
			} else if (e instanceof DeviceRTException) {
				UIListener.onDeviceError(ErrorCode.transfer_unkown);

				if (UIListener.isSupportRedoSwipe()) {
					reDoSwipeCard();
				}
			}
		}
	}
}
