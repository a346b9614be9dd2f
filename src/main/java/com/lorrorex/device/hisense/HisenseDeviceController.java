/*
 * Drives a card reader through a shared SDK controller. The constructor binds the SDK singleton to
 * one device, and connect opens the link and reads the device info. loadTMK and signOn load the
 * master key and the PIN, MAC and track work keys, which are fetched from deviceService by the
 * serial number. getDeviceSn relies on the device info a successful connect stored, so key loading
 * after connect uses the device's own serial. MAC calculation, reset and disconnect go through the
 * same static controller, so every instance acts on the one SDK object the last constructor set
 * up.
 */
package com.lorrorex.device.hisense;

import android.content.Context;
import android.util.Log;

import com.lorrorex.device.AbstractDeviceController;
import com.lorrorex.device.entity.KeyEntity;
import com.lorrorex.device.entity.SwipeResultEntity;
import com.lorrorex.device.entity.TradeInfoEntity;
import com.newland.mtype.DeviceOutofLineException;
import com.ixvazo.mpossdk.MposSwipe;
import com.ixvazo.mpossdk.bluetooth.ConnectListener;
import com.ixvazo.mpossdk.bluetooth.MposDevice;
import com.ixvazo.mpossdk.exception.SDKException;
import com.ixvazo.mpossdk.impl.MposSwipeDeYiImp;
import com.ixvazo.mpossdk.model.CalMacResponse;
import com.ixvazo.mpossdk.model.DeviceInfo;
import com.ixvazo.mpossdk.util.DESUtil;
import com.ixvazo.mpossdk.util.EncryptUtil;
import com.ixvazo.mpossdk.util.StringUtil;

import java.util.Arrays;

/**
 * @作用简要描述 海信一代设备控制器封装类。
 */
public abstract class HisenseDeviceController extends AbstractDeviceController{
	private static String TAG = HisenseDeviceController.class.getSimpleName();
	
	protected Context context;
	
	protected DeviceInfo deviceInfo;

	protected SwipeResultEntity swipeResultEntity;
	
	/**
	 * Static, so each new instance replaces this SDK object for all the others. The constructor
	 * reassigns it from getInstance and initialises it with the given device.
	 */
	public static MposSwipeDeYiImp controller;
	
	/**
	 * Kept as state: loadTMK overwrites it with the doubled main key.
	 */
	String tmk="11111111111111112222222222222222";
	
	public HisenseDeviceController(Context context, MposDevice mposDevice) {
		this.context = context;
		controller = (MposSwipeDeYiImp) MposSwipeDeYiImp.getInstance();
		controller.initM1Device(mposDevice);
	}

	@Override
	public void connect() throws Exception {
		Log.e(TAG,"connect()开始"+controller.isConnected());
		if(!controller.isConnected()){
			// Only opens a link when none is up. On success the callback stores device info for
			// getDeviceSn, and an SDK error there leaves deviceInfo as it was.
			controller.connectDevice(context, new ConnectListener() {
				
				@Override
				public void connectStatus(boolean isConnectStatus) {
					if(!isConnectStatus){
						if(UIListener!= null){
							UIListener.onMessageTip("设备连接失败");
						}
						// Thrown inside the listener callback, after the UI tip has been shown.
						throw new DeviceOutofLineException("设备连接失败!");
					}else{
						try {
							deviceInfo = controller.getDeviceInfo();
						} catch (SDKException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}
	
	@Override
	public void disConnect() {
		super.disConnect();
		// The link is shared by every M20 controller: a later connect() reuses it while it is open.
		controller.stopDevice();
	}

	@Override
	public Boolean isConnected() {
		// Reports a missing SDK object by throwing an exception rather than by returning false.
		if(controller == null){
			throw new DeviceOutofLineException("无法连接设备!");
		}else{
			return controller.isConnected();
		}
	}
	@Override
	   public  boolean loadTMK() {
			boolean result = true;
			Log.e(TAG,"loadTMK()开始");	
			String dataCheck;
			// A non-null tip from the service means the key was refused: the tip is shown and the
			// method returns false.
			KeyEntity key = deviceService.loadTMK(getDeviceSn());
			if (key != null ) {
				if (key.getTip() != null) {
					getUIListener().onMessageTip(key.getTip());
					result = false;
				} else {
					Log.i("loadTMK", "loadTMK");
					dataCheck = key.getMainKey();
					// 主密钥重复拼接为双倍长度
					tmk = dataCheck + dataCheck;
					try {
						// An SDK failure is printed and turned into false.
						result=controller.loadTMK(tmk, key.getMainValue());
					} catch (SDKException e) {
						e.printStackTrace();
						result = false;
						}
				}
			}
			return result;
		}
	@Override
	public boolean signOn() {
		boolean result=true;
		Log.e(TAG,"signOn()开始");	
		String sncode = getDeviceSn();	
		Log.e("sncodesncode",sncode);
		KeyEntity wk = deviceService.LoadWorkingKey(sncode);	
		if (wk != null ) {
			if (wk.getTip() != null) {
				getUIListener().onMessageTip(wk.getTip());
				result = false;
			} else {
					String WORKINGKEY_DATA_PIN=wk.getWORKINGKEY_DATA_PIN();
					String WORKINGKEY_DATA_TRACK=wk.getWORKINGKEY_DATA_TRACK();
					String WORKINGKEY_DATA_MAC=wk.getWORKINGKEY_DATA_MAC();
					try {
						// Keys load in the order PIN, MAC, track. Each hex work key is doubled
						// before decoding, and the first rejected load returns false at once. An
						// SDK exception is reported to the UI through onUpdatekeyerror.
						if (!controller.loadWorkKey(MposSwipe.WorkType.PIN, StringUtil.hexStr2Bytes(WORKINGKEY_DATA_PIN+WORKINGKEY_DATA_PIN),
								StringUtil.hexStr2Bytes(wk.getWorkValue()))) {
							return false;
						}
						if (!controller.loadWorkKey(MposSwipe.WorkType.MAC, StringUtil.hexStr2Bytes(WORKINGKEY_DATA_MAC+WORKINGKEY_DATA_MAC),
								StringUtil.hexStr2Bytes(wk.getMacValue()))) {
							return false;
						}
						if (!controller.loadWorkKey(MposSwipe.WorkType.TRACK, StringUtil.hexStr2Bytes(WORKINGKEY_DATA_TRACK+WORKINGKEY_DATA_TRACK),
								StringUtil.hexStr2Bytes(wk.getTrackValue()))) {
							return false;
						}
					} catch (SDKException e) {
						getUIListener().onUpdatekeyerror();
						e.printStackTrace();
						result=false;
					}
			}
		}
		return result;
	}
	
	class keyParams {
		byte[] kcv;
		byte[] encryptKey;
	}
	private keyParams calWK(String wk) {  
		byte checkVal[] = new byte[4];
		byte[] checkBytes;
		keyParams kParams = new keyParams();
		if (wk == null) {
			kParams = null;
		} else {
			byte[] wrappedKey;
			if (wk.length() == 16) {
				checkBytes = DESUtil.encrypt(StringUtil.hexStr2Bytes("0000000000000000"),StringUtil.hexStr2Bytes(wk));
				Log.d("cv", StringUtil.byte2HexStr(checkBytes));
				//计算校验值
				System.arraycopy(checkBytes, 0, checkVal, 0, 4);
				Log.d("checkVal",StringUtil.byte2HexStr(checkVal));
				wrappedKey = DESUtil.encrypt(StringUtil.hexStr2Bytes(wk),StringUtil.hexStr2Bytes(tmk));				
				kParams.encryptKey = wrappedKey;
				kParams.kcv = checkVal;
			}
			if (wk.length() == 32) {
				checkBytes = EncryptUtil.TDES_DOUBLE(StringUtil.hexStr2Bytes("0000000000000000"),StringUtil.hexStr2Bytes(wk));
				Log.d("cv", StringUtil.byte2HexStr(checkBytes));
				//计算校验值
				System.arraycopy(checkBytes, 0, checkVal, 0, 4);
				Log.d("checkVal",StringUtil.byte2HexStr(checkVal));
				wrappedKey = EncryptUtil.TDES_DOUBLE(StringUtil.hexStr2Bytes(wk),StringUtil.hexStr2Bytes(tmk));				
				kParams.encryptKey = wrappedKey;
				kParams.kcv = checkVal;
			}
		}
		return kParams;
	}
	
	@Override
	public boolean setAidParams(String aids) {
		return false;
	}

	@Override
	public boolean setCapkParams(String capks) {
		return false;
	}
	
	@Override
	public String getDeviceSn() {
		
		// Falls back to a fixed serial string until connect has stored device info that has a CSN.
		if(deviceInfo!=null&&deviceInfo.getCSN()!=null){
			return deviceInfo.getCSN();
		}
		return "F80100000001";
	}

	@Override
	public void cancleTransfer() {
		Log.e(TAG,"cancleTransfer()开始");	
		try {
			// Reset failures are only printed, and the caller gets no signal.
			controller.reset();
		} catch (SDKException e) {
			e.printStackTrace();
		}

	}

	@Override
	public String calcMac(TradeInfoEntity tradeInfo) {	
		Log.e(TAG,"calcMac()开始");	
		String mac=null;
		// deviceService builds the MAC input from the trade data. Its bytes, in the platform
		// default charset, are hex-encoded for the device. On an SDK error the method returns
		// null.
		String exData =StringUtil.byte2HexStr(deviceService.calcMac(tradeInfo).getBytes());
		CalMacResponse response;
		try {
			response = controller.calMac(exData);
			mac = response.getMAC();
		} catch (SDKException e) {
			e.printStackTrace();
		}	
		return mac;
	}


	@Override
	public SwipeResultEntity getSwipeResultEntity() {
		return swipeResultEntity;
	}

	@Override
	public void setSwipeResultEntity(SwipeResultEntity swipeResultEntity) {
		this.swipeResultEntity = swipeResultEntity;
	}

}
