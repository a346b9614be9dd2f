/*
 * Reads a card on a Hisense M20 terminal through the vendor MposDevice SDK and then captures an
 * encrypted PIN for it. startTransfer turns the amount into a 12-digit minor-unit string and runs
 * the swipe. It copies the SDK response into a SwipeResultEntity and stores it on the controller.
 * doPinInput later reads the card number from that stored entity, so startTransfer must succeed
 * first. UI progress and errors go through the listener returned by getUIListener, and PIN results
 * go to the callback the caller supplies.
 */
package com.lorrorex.device.hisense.m20;

import android.content.Context;
import android.util.Log;

import com.lorrorex.device.DeviceType;
import com.lorrorex.device.ErrorCode;
import com.lorrorex.device.IPinInputDoOver;
import com.lorrorex.device.ITransferDoOver;
import com.lorrorex.device.OpenCardType;
import com.lorrorex.device.TransProcessType;
import com.lorrorex.device.entity.SwipeResultEntity;
import com.lorrorex.device.hisense.HisenseDeviceController;
import com.ixvazo.mpossdk.bluetooth.MposDevice;
import com.ixvazo.mpossdk.exception.SDKException;
import com.ixvazo.mpossdk.model.InputPinResponse;
import com.ixvazo.mpossdk.model.SwipeCardResponse;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * 海信M20设备控制器
 */

public class HisenseM20Controller extends HisenseDeviceController
{
	private static String TAG = HisenseM20Controller.class.getSimpleName();
	
	/**
	 * 输密码最长等待时间，<p />
	 * */
	private static int INPUT_OUT_TIME = 60;
	
	public HisenseM20Controller(Context context,MposDevice controller) 
	{
		super(context,controller);
	}

	/**
	 * Runs the whole read synchronously on the calling thread. The timeout is narrowed to int and
	 * passed on as-is. A null response or any SDK or encoding exception is reported as
	 * readcard_interrupte, and the transfer callback is not called.
	 */
	@Override
	public void startTransfer(final String msg,final BigDecimal amt, long timeout, TimeUnit timeunit,final ITransferDoOver transferOver) {
		int tmo = (int) timeout;
		// The amount becomes whole minor units, rounded half up, then left-padded; for example
		// 12.345 gives 1234.5, then 1235, then "000000001235".
		String money = amtToMoney(amt.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());
    	Log.e(TAG, "startTransfer_money:"+ money);
    	try {
    		getUIListener().onUpdateTradeProcessState(TransProcessType.SWIP_BEGIN);
    		getUIListener().onCardBegin();
			SwipeCardResponse response = controller.swipeCard(tmo, money, msg);
			if (response != null) 
			{
				SwipeResultEntity resultEntity = new SwipeResultEntity();
				resultEntity.setCardSequenceNumber(response.getCarSeq());
				resultEntity.setField55(response.getIcParams());
				resultEntity.setTrack_1_eqv_data(response.getOneTrack());
				resultEntity.setTrack_2_eqv_data(response.getTwoTrack());
				resultEntity.setTrack_3_eqv_data(response.getThreeTrack());
				resultEntity.setExtInfo(response.getExtras());
				resultEntity.setCardNo(response.getPan());
				resultEntity.setValidDate(response.getExpiryDate());
				resultEntity.setKsn(response.getKSN());
				// Stored before the callback so that doPinInput can read the card number through
				// getSwipeResultEntity.
				this.setSwipeResultEntity(resultEntity);
				// Stays SWIPER when the SDK gives no card type or a type other than IC; only IC
				// and TRACK set the entry mode on the entity.
				OpenCardType openCardType = OpenCardType.SWIPER;
				if(response.getCardType()!=null){
					switch (response.getCardType()) {
					case IC:
						resultEntity.setEntryMode(OpenCardType.ICCARD);
						openCardType = OpenCardType.ICCARD;
						break;
					// TRACK falls through to default on purpose; it only records the entry mode.
					case TRACK:
						resultEntity.setEntryMode(OpenCardType.SWIPER);
					default:
						break;
					}
				}
				Log.e(TAG, "刷卡成功 ，发起交易。");
				// The UI is told to prompt for a PIN before the caller gets the card data.
				getUIListener().onPinInput(openCardType, DeviceType.me20);
				transferOver.isTransferSuccessOver(resultEntity);
			}else{
				getUIListener().onDeviceError(ErrorCode.readcard_interrupte);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			getUIListener().onDeviceError(ErrorCode.readcard_interrupte);
		} catch (SDKException e) {
			e.printStackTrace();
			getUIListener().onDeviceError(ErrorCode.readcard_interrupte);
		}
	}

	/**
	 * 金额左补0至12位
	 */
	private String amtToMoney(String amt) {
    	int size = amt.length();
    	// Prepends one "0" per missing digit up to 12; input of 12 or more characters is returned
    	// unchanged, and "" becomes twelve zeros.
    	for(int i=12;size<i;i--){
    		amt ="0"+ amt;
    	}
    	return amt;
    }
	
	/**
	 * Blocks for up to INPUT_OUT_TIME seconds while the PIN pad, bound to the stored card number,
	 * takes the PIN.
	 */
	@Override
	public void doPinInput(final String msg,IPinInputDoOver pinInputOver) {
		String pan = getSwipeResultEntity().getCardNo();
		try 
		{
			InputPinResponse response = controller.inputPinWithPan(INPUT_OUT_TIME, pan, msg);
			if (response != null) 
			{
				// Key ID 6 is treated as cancel, per the inline note; no PIN data is passed on in
				// that case.
				if(response.getKeyID()==6){//取消
					getUIListener().onCancelPinInput(DeviceType.me20);
				}else{
					Log.e(TAG, (int) response.getPinLen()+"===pinsuccess===");
					//输密成功
					controller.displayString(10, 10, 10, "输密成功!");
					pinInputOver.isPinInputSuccessOver(response.getEncryptedData());
				}
			}else{
				//输密失败
				controller.displayString(10, 10, 10, "输密失败!");
			}
			// Runs after success, cancel or a null response, but not when an exception is thrown.
			getUIListener().onPassEnd();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Unlike startTransfer, SDK failures here are rethrown unchecked rather than reported
			// to the UI.
			throw new RuntimeException(e);
		} catch (SDKException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public void sendPinFromOut(String pin) {
		// Puts a PIN captured outside the device onto the same stored entity that startTransfer
		// filled.
		getSwipeResultEntity().setPinStr(pin);
	}
	/**
	 * @return inputOutTime
	 */
	public static int getInputOutTime() {
		return INPUT_OUT_TIME;
	}
	/**
	 * @param inputOutTime
	 *            要设置的 inputOutTime
	 */
	public static void setInputOutTime(int inputOutTime) {
		// The field is static, so this changes the PIN timeout for every M20 controller.
		INPUT_OUT_TIME = inputOutTime;
	}
	
}
