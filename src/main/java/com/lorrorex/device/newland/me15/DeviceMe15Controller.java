/*
 * Runs a card payment on the ME15 terminal through the Newland driver. startTransfer opens the
 * swipe, chip and contactless readers together, blocks on an EventHolder until the device reports,
 * then branches on the reader that was used. A magnetic swipe is read here and passed straight to
 * the ITransferDoOver callback, while chip and tapped cards go through the EMV or QPBOC module,
 * whose results reach a TransferMe15Listener. The swipe result kept in swipeRlst is shared state
 * that sendPinFromOut needs to build a PIN block, so a card must be read before the PIN is sent.
 */
package com.lorrorex.device.newland.me15;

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
import com.newland.mtype.module.common.emv.QPBOCModule;
import com.newland.mtype.module.common.pin.PinInputResult;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.util.Dump;
import com.newland.mtype.util.ISOUtils;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class DeviceMe15Controller extends NewlandDeviceController {

    /**
     * Hands the driver class name, connection parameters and close listener to the base
     * controller, which owns the device connection used by every method here.
     */
    public DeviceMe15Controller(Context context,
                                DeviceConnParams params,
                                DeviceEventListener<ConnectionCloseEvent> listener) {
        super(context, "com.newland.me.ME3xDriver", params, listener);

    }

    /**
     * Replaced on each startTransfer call; the swipe branch reports its result through it.
     */
    private ITransferDoOver transferDoOver;
    /**
     * Stored by doPinInput and read by sendPinFromOut, so doPinInput must run first.
     */
    private IPinInputDoOver pinInputOver;

    /*
    * pin输入业务流程
    *
    * */
    @Override
    public void doPinInput(String msg, IPinInputDoOver pinInputOver) {
        this.pinInputOver = pinInputOver;
        DeviceConnParams deviceConnParams = this.getDeviceConnParams();
        // Without connection parameters the method returns quietly and the UI is never asked for a
        // PIN, but the callback above has already been stored.
        if (deviceConnParams == null) {
            return;
        } else {
            // No card type is known at this point, so null is passed.
            this.getUIListener().onPinInput(null, DeviceType.me15);
        }
    }


    /**
     * 外部结束pin输入操作时使用
     * @param pin
     */
    @Override
    public void sendPinFromOut(String pin) {
        try {
            Log.e("aaaaa", "ppppppppppppp");
            // Needs swipeRlst from an earlier successful swipe here or from
            // TransferMe15Listener.onRequestOnline. The PIN bytes use the platform default
            // encoding. A null result reports nothing, and an exception ends the trade with a tip.
            PinInputResult pinInputResult = this.startPinInputWithoutKeyboard(swipeRlst.getAccount().getAcctHashId(), pin.getBytes());
            Log.e("aaaaa", "cccccccccccc");
            if (pinInputResult != null) {
                Log.e("aaaaa", "ssssssssssss");
                // The device returns raw PIN block bytes, which are turned into a hex dump string
                // for the callback.
                pinInputOver.isPinInputSuccessOver(Dump.getHexDump(pinInputResult.getPinblock()));
                Log.e("aaaaa", "eeeeeeeeeeeee");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing swipe result, is reported as a consume error
            // followed by a tip to restart.
            getUIListener().onDeviceError(ErrorCode.trade_consume_error);
            getUIListener().onMessageTip("密码输入失败，请重新交易");
        }

    }


    /*
    * 交易业务流程
    *
    * */
    @Override
    public void startTransfer(String msg, BigDecimal amt, long timeout, TimeUnit timeunit,  ITransferDoOver transferOver) {
        Log.i("startTransfer","me15 startTransfer begin");
        isConnected();
        this.transferDoOver = transferOver;
        // 生成交易监听器
        TransferMe15Listener transferListener = new TransferMe15Listener(getConn(), this.getUIListener());
        // The listener reports chip and tap results through the same callback that the swipe
        // branch below uses directly.
        transferListener.setTransferDoOver(this.transferDoOver);

        // A device without a card reader module yields null here, which is reported and ends the
        // transfer.
        CardReader cardReader = (CardReader) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_CARDREADER);
        if (cardReader == null) {
           this.getUIListener().onDeviceError(ErrorCode.readcard_not_support);
            return;
        }

        // Turns the asynchronous openCardReader call into a blocking one: the reader's event is
        // kept in the holder, and startWait returns once it arrives.
        EventHolder<OpenCardReaderEvent> listener = new EventHolder<OpenCardReaderEvent>();
        try {
            // All three card types are offered at once, and the event later says which reader
            // actually took the card.
            cardReader.openCardReader(new OpenCardType[]{OpenCardType.SWIPER, OpenCardType.ICCARD, OpenCardType.NCCARD},
                    timeout, timeunit, msg, CardRule.ALLOW_LOWER, listener);
            this.getUIListener().onUpdateTradeProcessState(TransProcessType.SWIP_BEGIN);
            // Blocks the calling thread until the holder's onEvent has fired.
            listener.startWait();
        } catch (InterruptedException e) {
            // 打开读卡器产生了异常强制结束，通知后台
            cardReader.cancelCardRead();
            // 通知刷卡取消
            transferListener.onOpenCardreaderCanceled();
            this.getUIListener().onDeviceError(ErrorCode.readcard_interrupte);
            return;
        } catch (ProcessTimeoutException e) {
            // As with interruption, a timeout ends the transfer here.
            this.getUIListener().onCardTimeOut();
            return;
        }
        finally {
            // Runs on every way out of the wait, including the interrupt and timeout returns
            // above.
            this.clearScreen();
        }

        // 预处理event事件
        OpenCardReaderEvent event = preEvent(listener.event, 1003);
        if (event == null) {// 用户取消
            transferListener.onOpenCardreaderCanceled();
            return;
        }

        // 获取返回的读卡器
        ModuleType[] openedModuleTypes = event.getOpenedCardReaders();
        if (openedModuleTypes == null || openedModuleTypes.length <= 0) {
            logger.info("start cardreader,but return is none!may user canceled?");
            transferListener.onOpenCardreaderCanceled();
            return;
        }
        // More than one opened reader is reported as an error, but the flow still goes on with the
        // first entry.
        if (openedModuleTypes.length > 1) {
            logger.warn("should return only one type of cardread action!but is "
                    + openedModuleTypes.length);
            // 打开了多个卡读卡器，需要提示错误
            this.getUIListener().onDeviceError(ErrorCode.cardread_action_more);
        }
        // 执行转入到不同的读卡环节
        switch (openedModuleTypes[0]) {
            case COMMON_SWIPER:
                Log.e("pdshishenmeka", "通用通用通用");
                CardResultType cardResultType = event.getCardResultType();
                logger.info("========刷卡结果=============" + cardResultType.toString());
                switch (cardResultType) {
                    case SWIPE_CARD_FAILED:
                        this.getUIListener().onDeviceError(ErrorCode.swip_failed);
                        return;
                    default:
                        SwipResult swipRslt = null;
                        // 获取交易结果
                        try {
                            // Reads the track data with argument 0; the chip path in
                            // TransferMe15Listener calls getTrackText with 1.
                            swipRslt = getTrackText(0);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            this.getUIListener().onDeviceError(ErrorCode.swip_interrupte);
                            return;
                        }

                        if (swipRslt.getRsltType() == SwipResultType.SUCCESS) {
                            String serviceCode = swipRslt.getServiceCode();
                            // For example, a service code of "201" starts with "2", so the swipe
                            // ends with onFallback before swipeRlst is replaced.
                            if (serviceCode.startsWith("2") || serviceCode.startsWith("6")) {// 降级处理
                                UIListener.onFallback();
                                return;
                            }

                            // Kept so that a later sendPinFromOut can use this card's account
                            // hash.
                            swipeRlst = swipRslt;
                            SwipeResultEntity emvRt = new SwipeResultEntity();
                            emvRt.setCardNo(swipRslt.getAccount().getAcctNo());
                            byte[] secondTrack = swipRslt.getSecondTrackData();
                            byte[] thirdTrack = swipRslt.getThirdTrackData();
                            try {
                                // A missing track becomes an empty string; a decoding failure is
                                // only logged and leaves that field unset.
                                emvRt.setTrack_2_eqv_data(secondTrack==null?"":new String(swipRslt.getSecondTrackData(), "UTF-8"));
                                emvRt.setTrack_3_eqv_data(thirdTrack==null?"":new String(swipRslt.getThirdTrackData(), "UTF-8"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            byte[] ksn = swipRslt.getKsn();
                            emvRt.setKsn(ksn==null?"":ISOUtils.hexString(ksn));
                            emvRt.setValidDate(swipRslt.getValidDate());
                            this.getUIListener().onCardListener(com.lorrorex.device.OpenCardType.SWIPER);
                            // The UI learns the card type first, then the callback receives the
                            // finished entity.
                            transferDoOver.isTransferSuccessOver(emvRt);
                        } else {
                            // A read result other than SUCCESS is reported as a failed swipe.
                            this.getUIListener().onDeviceError(ErrorCode.swip_failed);
                        }

                }
                break;
            case COMMON_ICCARD: {
              Log.e("pdshishenmeka","ICICICIC");
                this.getUIListener().onCardListener(com.lorrorex.device.OpenCardType.ICCARD);
                EmvModule emvModule = getEmvModule();
                emvModule.setOnlinePinConfig(null);
                // From here on, the EMV flow reports through transferListener's callbacks rather
                // than returning a result here.
                EmvTransController emvTransController = emvModule.getEmvTransController(transferListener);
                // Starts the chip flow with the amount and a zero second amount.
                emvTransController.startEmv(amt, new BigDecimal("0"), true);
            }
            break;
            case COMMON_RFCARD: {
                Log.e("pdshishenmeka","飞接飞接飞接");
                // Unlike the chip branch, startQPBOC returns the outcome directly, and it is
                // handed to the listener by hand.
                QPBOCModule qpbocModule = (QPBOCModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_QPBOC);
                EmvTransInfo emvTransInfo = qpbocModule.startQPBOC(amt,
                        timeout, timeunit);
                transferListener.onQpbocFinished(emvTransInfo);

            }
            break;
            default:
                // Any other reader module type has no handling here.
                this.getUIListener().onDeviceError(ErrorCode.reader_meet_error);
        }
    }



    /**
     * 预处理方法，判断event的状态，统一处理错误的异常情况，正常情况返回event
     *
     * @param event
     * @return T 如果用户取消操作，则返回null
     */
    private <T extends AbstractProcessDeviceEvent> T preEvent(T event, int defaultExCode) {
        // Checks run in order: success returns the event, cancellation returns null, and every
        // other failure throws.
        if (!event.isSuccess()) {
            if (!event.isUserCanceled()) {
                // For example, an event that is neither successful nor cancelled and has no
                // exception raises DeviceRTException -100 with the default code in its message.
                if (event.getException() == null) {
                    // 未成功，未取消，也没抛出异常，统一作失败处理
                    throw new DeviceRTException(-100, "unknown exception!defaultExCode:"
                            + defaultExCode);
                }
                // Runtime exceptions are rethrown unchanged; checked ones are wrapped in a
                // DeviceRTException with code 1003.
                if (event.getException() instanceof RuntimeException) {
                    throw (RuntimeException) event.getException();
                }
                throw new DeviceRTException(1003, "open card reader meet error!",
                        event.getException());

            }
            return null;
        }
        return event;
    }


    /**
     * One-shot listener that stores the first event and wakes the single thread waiting in
     * startWait.
     */
    private class EventHolder<T extends DeviceEvent> implements DeviceEventListener<T> {

        private final Object syncObj = new Object();
        private T event;

        @Override
        public Handler getUIHandler() {
            // Returning no handler leaves the choice of thread for onEvent to the driver.
            return null;
        }

        /**
         * Set under syncObj when the event arrives, so an event that comes before startWait is not
         * lost.
         */
        private boolean isClosed = false;

        @Override
        public void onEvent(T event, Handler handler) {
            this.event = event;
            synchronized (syncObj) {
                isClosed = true;
                // Wakes the thread blocked in startWait, if there is one.
                syncObj.notify();
            }
        }

        void startWait() throws InterruptedException {
            synchronized (syncObj) {
                // If the event has already arrived, startWait returns at once without waiting.
                if (!isClosed) {
                    syncObj.wait();
                }
            }
        }
    }
}
