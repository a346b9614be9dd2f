/*
 * Base controller for Newland terminals. All device access goes through one static DeviceManager
 * from ConnUtils, which each constructor re-initialises. Card reading opens the card reader, then
 * reads encrypted track data from the swiper module. Key loading, PIN entry, encryption and MAC
 * all go through the PIN input module. These use fixed working-key slots under main key index 1: 2
 * for PIN, 3 for MAC and 4 for track data. loadTMK and signOn fetch key material from
 * deviceService and load it into those slots, so they must run before PIN or MAC operations can
 * use valid keys.
 */
package com.lorrorex.device.newland;

import android.content.Context;
import android.util.Log;

import com.lorrorex.device.AbstractDeviceController;
import com.lorrorex.device.entity.KeyEntity;
import com.lorrorex.device.entity.SwipeResultEntity;
import com.lorrorex.device.entity.TradeInfoEntity;
import com.newland.me.ConnUtils;
import com.newland.me.DeviceManager;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.CardReaderResult;
import com.newland.mtype.module.common.cardreader.CardResultType;
import com.newland.mtype.module.common.cardreader.CardRule;
import com.newland.mtype.module.common.cardreader.OpenCardType;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.lcd.LCD;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.KekUsingType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.PinInputResult;
import com.newland.mtype.module.common.pin.PinManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.util.ISOUtils;

import java.util.concurrent.TimeUnit;

/**
 * 设备管理控制器基类
 */
public abstract class NewlandDeviceController extends AbstractDeviceController
{

	/**
	 * Static, so every instance shares one connection; creating a second controller re-inits the
	 * device shared by the first.
	 */
	protected static DeviceManager deviceManager = ConnUtils.getDeviceManager();
	
	protected SwipeResultEntity swipeResultEntity;
	protected DeviceLogger logger = DeviceLoggerFactory
			.getLogger( NewlandDeviceController.class);
	/**
	 * Last swipe result; cancleTransfer clears it.
	 */
	protected SwipResult swipeRlst;
	protected DeviceConnParams connParams;
	
	

	public NewlandDeviceController(Context context,String driver,
			DeviceConnParams connParams,
			DeviceEventListener<ConnectionCloseEvent> eventListener)
	{
		
		// Init only sets up the manager; nothing is connected until connect() is called.
		deviceManager.init(context, driver, connParams, eventListener);
		this.connParams = connParams;
	}

	/**
	 * Gives back the params that connect() stored as the device bundle, or null when no device
	 * exists yet.
	 */
	public DeviceConnParams getDeviceConnParams(){
		Device dev = deviceManager.getDevice();
		return (dev==null)? null:(DeviceConnParams)dev.getBundle();
	}
	
	@Override
	public SwipeResultEntity getSwipeResultEntity() 
	{
		// Lazily created, so callers never get null even before any swipe.
		if(swipeResultEntity==null)
		{			
			swipeResultEntity = new SwipeResultEntity();
		}
		return swipeResultEntity;
	}

	@Override
	public void setSwipeResultEntity(SwipeResultEntity swipeResultEntity) 
	{
		this.swipeResultEntity=swipeResultEntity;
	}

	@Override
	public void destroy() 
	{
		deviceManager.destroy();
		
	}

	@Override
	public void connect() throws Exception 
	{
		deviceManager.connect();
		// The params are attached only after a successful connect; if connect throws,
		// getDeviceConnParams still returns null.
		deviceManager.getDevice().setBundle(connParams);
	}

	@Override
	public void disConnect() {
		// The parent runs its disconnect first, then the shared manager drops the link.
		super.disConnect();
		deviceManager.disconnect();
	}
	
	@Override
	public Boolean isConnected() {
		// Missing manager or device throws rather than returning false, so other methods call this
		// as a guard.
		if(deviceManager==null||deviceManager.getDevice() == null){
			throw new DeviceOutofLineException("无法连接设备!");
		}
		return deviceManager.getDevice().isAlive();
	}

	@Override
	public void cancleTransfer() {
		// Throws a NullPointerException if no device exists; the stored swipe result is cleared
		// only after the reset returns.
		deviceManager.getDevice().reset();
		swipeRlst=null;
	}
	
	@Override
	public boolean setAidParams(String aids) {
		// Returns false without sending anything to the device.
		return false;
		
	}

	@Override
	public boolean setCapkParams(String capks) {
		return false;
	}

	@Override
	public boolean loadTMK() {
		// flag starts true, so a null key entity from the service loads nothing yet still reports
		// success.
		boolean flag = true;
		String sncode = getDeviceSn();
		KeyEntity key = deviceService.loadTMK(sncode);
		if(key!=null){
			// A non-null tip means the service sent a message instead of a key; it is shown and
			// the load is reported as failed.
			if(key.getTip()!=null){
				getUIListener().onMessageTip(key.getTip());
				flag = false;
			}else{
				Log.i("loadTMK", "loadTMK:"+sncode);
				// The check value is the first 8 hex characters of the main value, which is 4
				// bytes; a value shorter than 8 characters throws.
				byte[] checkValue = ISOUtils.hex2byte( key.getMainValue().substring(0, 8));
				PinInput plainPinInput = (PinInput) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PININPUT);
				// Loaded as main key index 1, which every working-key load in updateWorkingKey
				// uses.
				plainPinInput.loadMainKeyAndVerify(KekUsingType.MAIN_KEY, 1, ISOUtils.hex2byte( key.getMainKey()), checkValue,9);
			}
		}
		
		return flag;
	}

	@Override
	public boolean signOn() {
		boolean f = true;
		String sncode = getDeviceSn();
		/**
		 * 初始化工作密钥
		 */
		KeyEntity wk = deviceService.LoadWorkingKey(sncode);
		// Same contract as loadTMK: null leaves f true, and a tip reports failure.
		if(wk!=null){
			if(wk.getTip()!=null){
				getUIListener().onMessageTip(wk.getTip());
				f =false;
			}else{
				String WORKINGKEY_DATA_PIN = wk.getWORKINGKEY_DATA_PIN();
				String WORKINGKEY_DATA_TRACK = wk.getWORKINGKEY_DATA_TRACK();
				String WORKINGKEY_DATA_MAC = wk.getWORKINGKEY_DATA_MAC();
				Log.i("signOn", "signOn:"+sncode);
				try{
					// Loaded in the order PIN, track, then MAC. An exception stops the rest, so
					// the earlier keys stay loaded while the later ones are skipped.
					updateWorkingKey(WorkingKeyType.PININPUT,ISOUtils.hex2byte( WORKINGKEY_DATA_PIN),ISOUtils.hex2byte( wk.getWorkValue().substring(0, 8)));
					updateWorkingKey(WorkingKeyType.DATAENCRYPT,ISOUtils.hex2byte( WORKINGKEY_DATA_TRACK),ISOUtils.hex2byte( wk.getTrackValue().substring(0, 8)));
					updateWorkingKey(WorkingKeyType.MAC,ISOUtils.hex2byte( WORKINGKEY_DATA_MAC),ISOUtils.hex2byte( wk.getMacValue().substring(0, 8)));
					Log.d("NewlandDeviceController", "update key success");
				}catch (Exception e) {
					Log.d("NewlandDeviceController", "update key error");
					getUIListener().onUpdatekeyerror();
					e.printStackTrace();
					f = false;
				}		
			}
		}
		
		return f;
	}
	
	@Override
	public String calcMac(TradeInfoEntity tradeInfo) {
		// The service builds the MAC input string. Its bytes use the platform default charset, get
		// an ECB MAC under working key 3, and come back as hex.
		String macValue = deviceService.calcMac(tradeInfo);
		
		byte[] macbytes =macValue.getBytes();
		byte []m = caculateMac(MacAlgorithm.MAC_ECB, macbytes);
		return ISOUtils.hexString(m);
	}
	
	public DeviceInfo getDeviceInfo(){
		// Called for its exception only; the return value is ignored.
		isConnected();
		return deviceManager.getDevice().getDeviceInfo();
	}

	@Override
	public String getDeviceSn() {
		// Prefers CSN and falls back to SN; device info is fetched again for the fallback.
		String sncode = getDeviceInfo().getCSN();
		if(sncode==null){
			sncode = getDeviceInfo().getSN();
		}
		return sncode;
	}
	
	public EmvModule getEmvModule() {
		isConnected();
		return (EmvModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_EMV);
	}

	public void clearScreen(){
		LCD lcd = (LCD) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_LCD);
		if ( lcd != null ) {
			lcd.clearScreen();
		}
	}
	
	/**获取密文证件磁道信息
	 * @param trackMode 0：读取二、三磁道；其他：读取IC卡二磁道
	 * @return
	 * @throws InterruptedException
	 */
	public SwipResult getTrackText(int trackMode) throws InterruptedException{
		// Slot 4 is the DATAENCRYPT working key loaded by updateWorkingKey.
		int trackKey = 4;
		
		Swiper swiper = (Swiper) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_SWIPER);
		SwipResult swipRslt = getSwipResult(swiper, trackKey, "BY_UNIONPAY_MODEL",trackMode);
		// Any non-SUCCESS result becomes DeviceRTException 1003, so a returned result is always a
		// success.
		if(swipRslt.getRsltType()!=SwipResultType.SUCCESS){
			throw new DeviceRTException(1003,"交易撤销");
		}
		return swipRslt;
	}
	/**
	 * @param swiper
	 * @param trackKey
	 * @param encryptType
	 * @param trackMode 刷卡模式
	 */
	private SwipResult getSwipResult(Swiper swiper, int trackKey,
			String encryptType, int trackMode) {
		isConnected();
		SwipResult swipRslt = null;
		// 0 reads the second and third tracks; every other value reads the IC-card second track.
		if (trackMode == 0) {
			swipRslt = swiper.readEncryptResult(
					new SwiperReadModel[]{//二、三磁道
						SwiperReadModel.READ_SECOND_TRACK,
						SwiperReadModel.READ_THIRD_TRACK}, 
			new WorkingKey(trackKey), encryptType);
		} else {//IC卡数据
			swipRslt = swiper.readEncryptResult(
					new SwiperReadModel[] { 
					//纯IC卡 
					SwiperReadModel.READ_IC_SECOND_TRACK },
					new WorkingKey(trackKey), encryptType);
		}
		return swipRslt;
	}

	/**
	 * 使用磁条卡刷卡器读卡
	 * @param msg
	 * @param timeout
	 * @param timeUnit
	 * @return
	 */
	public SwipResult swipCard(String msg,long timeout, TimeUnit timeUnit) {
		/**
		 * 打开读卡器
		 */
		CardReader cardReader = (CardReader)deviceManager.getDevice().getStandardModule(ModuleType.COMMON_CARDREADER);
		// A device with no card-reader module fails at once with 1003.
		if(cardReader==null){
			throw new DeviceRTException(1003,"not support read card!");
		}
		SwipResult swipRslt;
		try{
			/**
			 * 读卡，超时时间由调用方指定
			 */
			CardReaderResult cardReaderResult = cardReader.openCardReader(
					new OpenCardType[] { OpenCardType.SWIPER }, (int) timeout,
					timeUnit, msg, CardRule.ALLOW_LOWER);
			ModuleType[] openedModuleTypes = cardReaderResult
					.getOpenedCardReaders();
			// Null or empty means timeout or user cancel; the method returns null, and finally
			// still closes the reader.
			if (openedModuleTypes == null || openedModuleTypes.length <= 0) {/**
																			 * 返回为null，超时或者按取消键
																			 */
				logger.info("start cardreader,but return is none!may user canceled?");
				return null;
			} else if (openedModuleTypes.length > 1) {// 不可能存在此场景，用来辅助开发
				logger.warn("should return only one type of cardread action!but is "
						+ openedModuleTypes.length);
				throw new DeviceRTException(
						1003,
						"should return only one type of cardread action!but is "
								+ openedModuleTypes.length);
			}
			switch (openedModuleTypes[0]) {// 判断是哪种刷卡
			/**
			 * 磁卡
			 */
			case COMMON_SWIPER:// 返回磁卡
				CardResultType cardResultType = cardReaderResult
						.getCardResultType();
				logger.info("========刷卡结果============="+cardResultType.toString());
				// A failed swipe is reported as an exception before any track read is tried.
				if(cardResultType==CardResultType.SWIPE_CARD_FAILED){
					throw new DeviceRTException(1003,"swip failed!");
				}
				Swiper swiper = (Swiper) deviceManager.getDevice()
						.getStandardModule(ModuleType.COMMON_SWIPER);
				/** 读取密文证件磁道信息 */
				swipRslt = getSwipResult(swiper, 4, "BY_UNIONPAY_MODEL", 0);
				if (swipRslt.getRsltType() != SwipResultType.SUCCESS) {
					throw new DeviceRTException(1003, swipRslt.getRsltType()
							+ "");
				}
				break;
			default:
				throw new DeviceRTException(1003,
						"not support cardreader module:"
								+ openedModuleTypes[0]);
			}
		} finally {
			// Runs on every path, including the null return and every thrown exception.
			cardReader.closeCardReader();
		}
		return swipRslt;
	}

	/**
	 * 启动输密模块
	 * @param acctHash 十六进制字符串
	 * @param inputMaxLen 最长密码长度
	 * @param msg 密码输入提示
	 * @return
	 */
	public PinInputEvent startPininput(String acctHash,int inputMaxLen,String msg) {
		// Rejects null before any device call, as code 1004.
		if(acctHash==null){
			throw new DeviceRTException(1004,"acctHash should not be null!");
		}
		PinInput pinInput = (PinInput) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PININPUT);
		// Synchronous: blocks for up to 30 seconds, with the PIN encrypted under slot 2 using MKSK
		// and bound to the account hash.
		PinInputEvent event = pinInput.startStandardPinInput(new WorkingKey(2), PinManageType.MKSK, AccountInputType.USE_ACCT_HASH, acctHash,
		inputMaxLen, new byte[] { 70, 70, 70, 70, 70, 70, 70, 70, 70, 70 }, true,msg , 30, TimeUnit.SECONDS);
		return event;
	}
	
	/**
	 * 启动输密模块
	 * @param acctHash 十六进制字符串
	 * @param inputMaxLen 最长密码长度
	 * @param msg 密码输入提示
	 * @param listener 输密结果监听
	 */
	public void startPininput(String acctHash,int inputMaxLen,String msg,DeviceEventListener<PinInputEvent> listener) {
		if(acctHash==null){
			throw new DeviceRTException(1004,"acctHash should not be null!");
		}
		PinInput pinInput = (PinInput) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PININPUT);
		// Same set-up as the synchronous overload, but the result is delivered to the listener
		// instead of being returned.
		pinInput.startStandardPinInput(new WorkingKey(2), PinManageType.MKSK, AccountInputType.USE_ACCT_HASH, acctHash,
		inputMaxLen, new byte[] { 70, 70, 70, 70, 70, 70, 70, 70, 70, 70 }, true,msg , 30, TimeUnit.SECONDS,listener);
	}
	
	/**
	 * 没有密码输入界面的密码输入模块
	 * @param acctSymbol
	 * @param pin
	 * @return
	 */
	public PinInputResult startPinInputWithoutKeyboard(String acctSymbol,byte[] pin) {
		if(acctSymbol==null){
			// Null check on the account symbol, reported with the same message and code as the
			// other PIN methods.
			throw new DeviceRTException(1004,"acctHash should not be null!");
		}
		PinInput pinInput = (PinInput) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PININPUT);
		// Encrypts the caller-supplied PIN bytes under slot 2 without showing a PIN pad.
		return pinInput.startPinInputWithoutKeyboard(new WorkingKey(2), PinManageType.MKSK, AccountInputType.USE_ACCT_HASH, acctSymbol,pin);
	}
	
	/**
	 * 加密数据
	 * @param wk
	 * @param encryptType
	 * @param input 标准字符串的字节表示形式
	 * @return
	 */
	public byte[] encrypt(WorkingKey wk, EncryptType encryptType, byte[] input) {
		PinInput pinInput = (PinInput) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PININPUT);
		// Runs in the PIN module under whatever working key the caller passes in.
		return pinInput.encrypt(wk, encryptType,input, new byte[]{0, 0, 0, 0, 0, 0, 0,0 });
	}
	/**
	 * 解密数据
	 * @param wk
	 * @param encryptType
	 * @param input 加密数据的字节表示形式
	 * @return
	 */
	public byte[] decrypt(WorkingKey wk, EncryptType encryptType, byte[] input) {
		PinInput pinInput = (PinInput) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PININPUT);
		return pinInput.decrypt(wk, encryptType, input, new byte[]{0, 0, 0, 0, 0, 0, 0,0 });
	}
	
	/**
	 * 计算MAC
	 * @param macAlgorithm
	 * @param input
	 * @return
	 */
	public byte[] caculateMac(MacAlgorithm macAlgorithm,byte[] input) {
		PinInput pinInput = (PinInput) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PININPUT);
		// Always uses slot 3, the MAC working key loaded by signOn.
		return pinInput.calcMac(macAlgorithm,new WorkingKey(3), input);
	}
	
	
	/**
	 * 更新工作密钥
	 * @param workingKeyType PININPUT,DATAENCRYPT,MAC
	 * @param encryData 密文密钥数据值
	 * @param checkValue 密文密钥校验值
	 */
	public void updateWorkingKey(WorkingKeyType workingKeyType,byte[] encryData,byte[] checkValue){
		PinInput pinInput = (PinInput) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PININPUT);

		// Each type maps to a fixed slot under main key 1; the terminal checks encryData against
		// checkValue before it accepts the key.
		switch (workingKeyType) {
		case PININPUT: 
			pinInput.loadWorkingKeyAndVerify(
					WorkingKeyType.PININPUT,
					1, 			//主密钥索引值
					2, 			//与PININPUT对应的工作密钥索引值
					encryData,	//密文密钥数据值
					checkValue	//密文密钥校验值
					); 
			break;
		case DATAENCRYPT:
			pinInput.loadWorkingKeyAndVerify(
					WorkingKeyType.DATAENCRYPT,
					1,
					4,
					encryData,
					checkValue); 
			break;
		case MAC: 
			pinInput.loadWorkingKeyAndVerify(
					WorkingKeyType.MAC,
					1, 
					3, 
					encryData,
					checkValue); 
			break;	
		default:
			// Any other key type fails with code 1009 and loads nothing.
			throw new DeviceRTException(1009,"unknown key type!"+workingKeyType);
		}

	}
	
	/**
	 * @param acctHash
	 * @param msg
	 * @param swipRslt
	 *            从readcard中获得
	 * @param listener 为null时同步输密并返回结果，否则异步回调
	 * @return 
	 */
	public PinInputEvent inputPwd( String acctHash,String msg,final SwipResult swipRslt,DeviceEventListener<PinInputEvent> listener){

		PinInputEvent event = null;
		// With no listener the call blocks and returns the event; with a listener it returns null
		// at once. Maximum PIN length is fixed at 6.
		if(listener==null){
			event =startPininput(acctHash,6,msg);
		}else{
			startPininput(acctHash,6,msg,listener);
		}
		
		return event;
	}
	
	public SwipResult getSwipeRlst() {
		return swipeRlst;
	}

	public void setSwipeRlst(SwipResult swipeRlst) {
		this.swipeRlst = swipeRlst;
	}
}
