/*
 * Drives an ME3x-series terminal through the driver class named in the constructor. startTransfer
 * opens the reader for magstripe, contact IC and contactless cards, blocks until the reader event
 * arrives, then branches on which reader fired. A magstripe result is packed into a
 * SwipeResultEntity and handed straight to the ITransferDoOver saved for this transfer. An IC card
 * goes through an EMV controller and a contactless card through a QPBOC run, both reporting
 * through a TransferMe30Listener. doPinInput reads the swipe result kept in swipeRlst, so a card
 * read that stores it must come before PIN entry.
 */
package com.lorrorex.device.newland.me30;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lorrorex.device.DeviceType;
import com.lorrorex.device.ErrorCode;
import com.lorrorex.device.IPinInputDoOver;
import com.lorrorex.device.ITransferDoOver;
import com.lorrorex.device.TransProcessType;
import com.lorrorex.device.entity.SwipeResultEntity;
import com.lorrorex.device.newland.NewlandDeviceController;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.AbstractProcessDeviceEvent;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.CardResultType;
import com.newland.mtype.module.common.cardreader.CardRule;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.cardreader.OpenCardType;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.OnlinePinConfig;
import com.newland.mtype.module.common.emv.QPBOCModule;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.PinManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.util.Dump;
import com.newland.mtype.util.ISOUtils;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class DeviceMe30Controller extends NewlandDeviceController {

	/**
	 * Callback captured at the start of each startTransfer call and replaced by the next one; only
	 * the magstripe branch uses it directly, while the chip branches reach the same callback
	 * through the listener.
	 */
	private ITransferDoOver transferOver;

	public DeviceMe30Controller(Context ctx, DeviceConnParams deviceConParams,
			DeviceEventListener<ConnectionCloseEvent> deviceConnLisener) {
		// Binds this controller to the ME3x driver by class name; the connection parameters and
		// close listener go to the superclass unchanged.
		super(ctx, "com.newland.me.ME3xDriver", deviceConParams,
				deviceConnLisener);
	}

	@Override
	public void doPinInput(final String amt, final IPinInputDoOver ctx_PinInputDoOver) {

		// Uses the result stored by the last swipe or chip read; its account hash id is passed to
		// inputPwd along with the amount and the result itself.
		SwipResult swipRslt = this.swipeRlst;
		DeviceConnParams deviceConParams = getDeviceConnParams();
		// Without connection parameters nothing is shown and the callback is never called.
		if (deviceConParams != null) {
			UIListener.onPinInput(null, DeviceType.me30);
			PinInputEvent pinInput = inputPwd(swipRslt.getAccount().getAcctHashId(), amt, swipRslt, null);

			// A null event from inputPwd is treated as cancelled input and reported to the UI;
			// otherwise the encrypted PIN bytes are hex-dumped and passed to the callback.
			if (pinInput == null) {
				UIListener.onCancelPinInput(DeviceType.me30);
			} else {
				ctx_PinInputDoOver.isPinInputSuccessOver(Dump.getHexDump(pinInput.getEncrypPin()));
			}
		}
	}

	/**
	 * The body is empty, so a PIN supplied from outside is ignored on this device.
	 */
	@Override
	public void sendPinFromOut(String pin) {

	}

	@Override
	public void startTransfer(final String amtString, final BigDecimal amt, final long timeout,
			final TimeUnit timeunit, final ITransferDoOver ctx_TransferDoOver) {
		Log.i("startTransfer", "me30 startTransfer begin");
		this.transferOver = ctx_TransferDoOver;
		com.lorrorex.device.newland.TransferListener me30TransferListener = null;
		isConnected();
		
		// A fresh listener is built for every transfer and given the same callback, so EMV and
		// QPBOC results reach the caller without going through transferOver.
		me30TransferListener = new TransferMe30Listener(conn, UIListener);
		((TransferMe30Listener)me30TransferListener).setTransferDoOver(ctx_TransferDoOver);
		// 获取读卡器模块进行读卡，这里关注IC,射频卡和磁条卡
		CardReader cardReader = (CardReader) deviceManager.getDevice()
				.getStandardModule(ModuleType.COMMON_CARDREADER);
		// No card-reader module means nothing is opened; the UI gets readcard_not_support and the
		// method ends.
		if (cardReader == null) {
			UIListener.onDeviceError(ErrorCode.readcard_not_support);
			return;
		}
		// 定义事件处理对象，用以同步处理事件
		EventHolder<OpenCardReaderEvent> listener = new EventHolder<OpenCardReaderEvent>();
		// openCardReader reports through the EventHolder, and startWait blocks the calling thread
		// until that event arrives, so this method must run on a thread that may block.
		try {
			// 打开读卡器进行读卡，磁条卡不支持降级
			cardReader.openCardReader(new OpenCardType[] { OpenCardType.SWIPER,
					OpenCardType.ICCARD, OpenCardType.NCCARD }, timeout,
					timeunit, amtString, CardRule.UN_ALLOW_LOWER, listener);
			getUIListener().onUpdateTradeProcessState(
					TransProcessType.SWIP_BEGIN);
			listener.startWait();

		} catch (InterruptedException e) {

			// The reader is cancelled before returning so it is not left open after the wait is
			// interrupted.
			cardReader.cancelCardRead();

			me30TransferListener.onOpenCardreaderCanceled();
			UIListener.onDeviceError(ErrorCode.readcard_interrupte);
			return;
		} catch (ProcessTimeoutException e) {
			UIListener.onCardTimeOut();
			return;
		} finally {
			// Runs on every path, including success, so the terminal screen is cleared before the
			// card is processed.
			clearScreen();
		}

		OpenCardReaderEvent event = listener.event;

		// preEvent returns null only when the user cancelled; any other failure throws out of
		// startTransfer instead of returning.
		event = preEvent(event, 1003);
		if (event == null) {
			me30TransferListener.onOpenCardreaderCanceled();
			return;
		}
		// 获取打开的是什么类型读卡器(用户可能会取消)
		ModuleType[] openedCardReaders = event.getOpenedCardReaders();
		if (null == openedCardReaders || openedCardReaders.length <= 0) {
			logger.info("start cardreader,but return is none!may user canceled?");
			me30TransferListener.onOpenCardreaderCanceled();
			return;
		}
		// Several opened readers are reported as an error, but processing still continues with the
		// first entry.
		if (openedCardReaders.length > 1) {
			logger.warn("should return only one type of cardread action!but is "
					+ openedCardReaders.length);
			UIListener.onDeviceError(ErrorCode.cardread_action_more);
		}
		switch (openedCardReaders[0]) {
		case COMMON_SWIPER:
		{
			CardResultType cardResultType = event.getCardResultType();
			logger.info("========刷卡结果=============" + cardResultType.toString());
			if(cardResultType == CardResultType.SWIPE_CARD_FAILED){
				UIListener.onDeviceError(ErrorCode.swip_failed);
				return;
			}
			SwipResult swipRslt = null;
			try {
				Log.d("me30","me30 startTransfer getTrackText begin");
				// Any exception while reading tracks ends the transfer with swip_interrupte and
				// leaves swipeRlst untouched.
				swipRslt = getTrackText(0);
				Log.d("me30","me30 startTransfer getTrackText end");
			} catch (Exception e) {
				e.printStackTrace();
				UIListener.onDeviceError(ErrorCode.swip_interrupte);
				return;
			}
			if(swipRslt.getRsltType() == SwipResultType.SUCCESS){
				String serviceCode = swipRslt.getServiceCode();
				// The first digit of the service code decides the route: for example "201" or
				// "601" sends the UI to fallback and stops, while "101" continues to build the
				// result.
				if (serviceCode.startsWith("2") || serviceCode.startsWith("6")) {
					UIListener.onFallback();
					return;
				}
				// Stored only after the service-code check, so doPinInput sees only a swipe that
				// passed it.
				this.swipeRlst = swipRslt;
				SwipeResultEntity emvRt = new SwipeResultEntity();
				emvRt.setCardNo(swipRslt.getAccount().getAcctNo());
				byte[] track_2_eqv_data = swipRslt.getSecondTrackData();
				byte[] track_3_eqv_data = swipRslt.getThirdTrackData();
				// The KSN is set again below with ISOUtils.hexString, which also maps a null KSN
				// to an empty string; that later value is the one kept.
				emvRt.setKsn(Dump.getHexDump(swipRslt.getKsn()));
				String track2 = "";
				String track3 = "";
				// Track bytes are decoded as UTF-8 and a missing track becomes an empty string; a
				// decoding exception is printed and leaves whatever fields were set so far.
				try {
					if (track_2_eqv_data == null) {
						track2 = "";
					} else {
						track2 = new String(swipRslt.getSecondTrackData(),
								"UTF-8");
					}
					emvRt.setTrack_2_eqv_data(track2);
					if (track_3_eqv_data == null) {
						track3 = "";
					} else {
						track3 = new String(swipRslt.getThirdTrackData(),
								"UTF-8");
					}
					emvRt.setTrack_3_eqv_data(track3);
				} catch (Exception e) {
					e.printStackTrace();
				}
			
				byte[] ksn = swipRslt.getKsn();
				emvRt.setKsn(ksn == null ? "" : ISOUtils.hexString(ksn));
				emvRt.setValidDate(swipRslt.getValidDate());
				getUIListener().onCardListener(com.lorrorex.device.OpenCardType.SWIPER);
				// The magstripe branch finishes the transfer itself, after the UI is told which
				// reader was used.
				this.transferOver.isTransferSuccessOver(emvRt);
			}else{
				UIListener.onDeviceError(ErrorCode.swip_failed);
			}
			break;
		}
		case COMMON_ICCARD:
			getUIListener().onCardListener(com.lorrorex.device.OpenCardType.ICCARD);
			EmvModule emvModule = getEmvModule();
			
			OnlinePinConfig onlinePinConfig = new OnlinePinConfig();
			onlinePinConfig.setWorkingKey(new WorkingKey(0x02));
			onlinePinConfig.setPinManageType(PinManageType.MKSK);
			onlinePinConfig
					.setPinPadding(new byte[] { 0x46, 0x46, 0x46, 0x46, 0x46,
							0x46, 0x46, 0x46, 0x46, 0x46 });
			onlinePinConfig.setDisplayContent("请输入密码:");
			onlinePinConfig.setTimeout(30);
			onlinePinConfig.setInputMaxLen(6);
			onlinePinConfig.setEnterEnabled(true);
			// EMV callbacks such as online request, fallback and errors arrive on
			// me30TransferListener; startEmv gets the transfer amount, zero as its second amount,
			// and true.
			EmvTransController emvTransController = emvModule
					.getEmvTransController(me30TransferListener);
			emvTransController.startEmv(amt, new BigDecimal("0"), true);
			break;
		case COMMON_RFCARD:
			getUIListener().onCardListener(com.lorrorex.device.OpenCardType.RFCARD);
			// startQPBOC returns synchronously, and its transaction info is passed straight to the
			// listener's onQpbocFinished on this thread.
			QPBOCModule qpbocModule = (QPBOCModule) deviceManager.getDevice()
					.getStandardModule(ModuleType.COMMON_QPBOC);
			EmvTransInfo emvTransInfo = qpbocModule.startQPBOC(amt, timeout,
					timeunit);
			me30TransferListener.onQpbocFinished(emvTransInfo);
			return;
		default:
			// Any other reader type is reported as reader_meet_error.
			UIListener.onDeviceError(ErrorCode.reader_meet_error);
			return;
		}

	}


	/**
	 * 过滤不需要处理的事件
	 */
	private <T extends AbstractProcessDeviceEvent> T preEvent(T event,
			int defaultExCode) {
		// A successful event passes through unchanged. A failure with no exception throws
		// DeviceRTException -100 carrying defaultExCode in its message. A RuntimeException is
		// rethrown as is. Any other exception is wrapped in DeviceRTException 1003.
		if (!event.isSuccess()) {
			if (!event.isUserCanceled()) {
				if (event.getException() == null) {
					throw new DeviceRTException(-100,
							"unknown exception!defaultExCode:" + defaultExCode);
				} else if (event.getException() instanceof RuntimeException) {
					throw (RuntimeException) event.getException();
				} else {
					throw new DeviceRTException(1003,
							"open card reader meet error!", event.getException());
				}
			} else {
				event = null;
			}
		}
		return event;
	}

	/**
	 * One-shot latch that turns the reader's asynchronous callback into a blocking wait; each
	 * startTransfer call creates a new instance.
	 */
	private class EventHolder<T extends DeviceEvent> implements
			DeviceEventListener<T> {

		private final Object syncObj = new Object();

		private boolean isClosed = false;
		private T event;

		@Override
		public void onEvent(T event, Handler handler) {
			this.event = event;
			synchronized (syncObj) {
				this.isClosed = true;
				syncObj.notify();
			}
		}

		@Override
		public Handler getUIHandler() {
			// Returning null gives the driver no UI handler to post to.
			return null;
		}

		void startWait() throws InterruptedException {
			synchronized (syncObj) {
				// isClosed is checked under the lock, so an event delivered before startWait is
				// called does not leave the waiter blocked.
				if (!isClosed) {
					syncObj.wait();
				}
			}
		}

	}


}
