/*
 * Runs a test card payment for a small random amount by combining a continuous location fix with a
 * Bluetooth card reader. Location fixes are copied into the application object. The pay button
 * checks that location data before it will pick, connect or reuse a reader. Reader and transfer
 * callbacks then step the screen through its dialogs: device init, swipe prompt, swiping, PIN
 * entry, processing and result. Blocking reader calls run on worker threads that each own a
 * Looper, and those loopers are quit in onDestroy. pdsbmitdianji, btnsumbit, isSearchStop and
 * pdDilogone are shared between the button handler, the location callback and the Bluetooth
 * callbacks to decide which step comes next.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorrorex.device.AbstractDeviceController;
import com.lorrorex.device.DeviceType;
import com.lorrorex.device.OpenCardType;
import com.lorrorex.device.TransProcessType;
import com.lorrorex.device.bluetooth.BluetoothConnect;
import com.lorrorex.device.bluetooth.BluetoothDeviceContext;
import com.lorrorex.device.bluetooth.BluetoothListener;
import com.lorrorex.device.bluetooth.BtConnectState;
import com.lorrorex.device.entity.SwipeResultEntity;
import com.lorrorex.device.entity.TradeInfoEntity;
import com.lorrorex.device.entity.TradeResult;
import com.lorrorex.device.transfer.TransferUIListener;
import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.acquirer.dao.MyDeviceService;
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.PasswordInputView;
import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.util.SharedUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Description :(测试交易的Activity)
 * 
 */
public class activity_ceshijiaoyi extends AbstractAppActivity implements BluetoothListener, TransferUIListener {

	/**
	 * Starts the test payment; its click handler is myOclickListenerOne.
	 */
	private Button ceshi_jiaoyi;
	private TextView ceshijiaoyi_quxiao, activity_ceshijiaoyi_jineshu, activity_ceshijiaoyi_xingyongka;
	private GlobalContext myApplication;
	/**
	 * One field per dialog stage, so each stage can close the others: ad waits for a device
	 * search, addingweiqinqiu waits for location, adxintwo shows device init, adlogtow prompts for
	 * a swipe, adshuakazhong shows swiping, adlogsan takes the PIN and adxinsan shows processing.
	 */
	private AlertDialog ad, addingweiqinqiu, adlogtow, adshuakazhong, adlogsan, adxinsan, adxintwo;
	/**
	 * Guard against repeated taps: myOclickListenerOne proceeds only at 0 and sets it to 1, and
	 * nearly every failure, cancel or end-of-step path puts it back to 0.
	 */
	private int pdsbmitdianji = 0;
	/**
	 * Counts location callbacks; once it reaches 4, startMyLocation stops locating, and
	 * myOclickListenerOne resets it to 0 before locating again.
	 */
	private int pddingweicishu = 0;
	/**
	 * Created in startchushihua; until then, getController calls on it would throw, which the
	 * connection checks catch.
	 */
	private BluetoothConnect bluetoothTools = null;
	/**
	 * Name of the device picked in the selection dialog; startSwipingCard reads it to pick the
	 * prompt text.
	 */
	private String blue;
	/**
	 * Becomes true once the device list has been offered, so that the next tap clears the old list
	 * and searches again instead of offering stale entries.
	 */
	private Boolean pdDilogone = false;
	/**
	 * Candidate test amounts "3" to "10"; init shuffles them and takes one.
	 */
	private List<String> ceshijie = new ArrayList<>();
	private String ceshimoney;
	/**
	 * Filled by foundNewDeive during discovery and cleared before each new search.
	 */
	private List<BluetoothDeviceContext> discoveredDevices = new ArrayList<BluetoothDeviceContext>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run first because startLocation's callback and startchushihua both use
		// myApplication, which init assigns.
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_activity_ceshijiaoyi);
		init();
		startLocation();
		startchushihua();
	}

	public void init() {
		myApplication = (GlobalContext) getApplication();
		// Eight candidates: after the shuffle, the entry at index 2 is a random one of 3 to 10.
		ceshijie.add("3");
		ceshijie.add("4");
		ceshijie.add("5");
		ceshijie.add("6");
		ceshijie.add("7");
		ceshijie.add("8");
		ceshijie.add("9");
		ceshijie.add("10");
		Collections.shuffle(ceshijie);
		ceshi_jiaoyi = (Button) findViewById(R.id.ceshi_jiaoyi);
		ceshijiaoyi_quxiao = (TextView) findViewById(R.id.ceshijiaoyi_quxiao);
		activity_ceshijiaoyi_jineshu = (TextView) findViewById(R.id.activity_ceshijiaoyi_jineshu);
		activity_ceshijiaoyi_xingyongka = (TextView) findViewById(R.id.activity_ceshijiaoyi_xingyongka);
		// For example, a shuffle giving [7, 3, 9, ...] picks "9", and the label shows "￥9".
		ceshimoney = ceshijie.get(2);
		activity_ceshijiaoyi_jineshu.setText(("￥" + ceshimoney));
		UserData userData = GlobalContext.getInstance().getUserAllData();
		// Either level may be null; in that case the card label keeps its layout text.
		if (userData != null) {
			UserData.AccountEntity accountEntity = userData.getAccount();
			if (accountEntity != null) {
				activity_ceshijiaoyi_xingyongka.setText(accountEntity.getCreditCard());
			}
		}
		ceshijiaoyi_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling goes back to the home screen and closes this page instead of just
				// popping it.
				Intent intent = new Intent(activity_ceshijiaoyi.this, MainHomeActivity.class);
				startActivity(intent);
				finish();
			}
		});
		ceshi_jiaoyi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myOclickListenerOne();
			}
		});
	}
	//开启定位
	public void startLocation() {
		mLocationClient = new AMapLocationClient(getApplicationContext());
		mLocationClient.setLocationListener(mLocationListener);
		mLocationOption = new AMapLocationClientOption();
		// Asks for addresses and repeats every 2000 ms; startMyLocation stops the client after one
		// complete fix or after 4 callbacks.
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setNeedAddress(true);
		mLocationOption.setOnceLocation(false);
		mLocationOption.setWifiActiveScan(true);
		mLocationOption.setMockEnable(false);
		mLocationOption.setInterval(2000);
		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.startLocation();
	}

	//开启初始化设备
	public void startchushihua() {
		// Clears the tap guard, so a fresh device setup starts with the button enabled.
		pdsbmitdianji = 0;
		myApplication.addcontext(this);
		bluetoothTools = new BluetoothConnect(this);
		bluetoothTools.setBluetoothListener(this);
		// Discovery starts as soon as the page opens, so the list can fill before the user taps;
		// foundDeives reports when it ends.
		discoveredDevices.clear();
		bluetoothTools.startDiscovery();
	}

	public AMapLocationClient mLocationClient = null;
	public AMapLocationClientOption mLocationOption = null;
	public AMapLocationListener mLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			// Only non-null fixes are forwarded; startMyLocation itself sorts success from failure
			// by error code.
			if (aMapLocation != null) {
				startMyLocation(aMapLocation);
			}
		}
	};
	// 测试界面一的交易调取蓝牙弹窗
	public void selectBtAddrToInit(List<BluetoothDeviceContext> discoveredDevices) {
		// Showing the list ends the current tap, so the guard is released and the search or
		// locating dialogs are closed.
		pdsbmitdianji = 0;
		if (ad != null) {
			ad.cancel();
		}
		if (addingweiqinqiu != null) {
			addingweiqinqiu.cancel();
		}
		int index = 0;
		// Names are copied in list order, so index which in the choice dialog matches the same
		// index in discoveredDevices.
		final String[] bluetoothName = new String[discoveredDevices.size()];
		for (BluetoothDeviceContext device : discoveredDevices) {
			bluetoothName[index++] = device.name;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity_ceshijiaoyi.this);
		builder.setTitle("请选取已配对设备连接:");
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				// The first back press returns false and falls through to the dialog's normal back
				// handling; repeats and all other keys are swallowed.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					return false;
				} else {
					return true;
				}
			}
		});
		// Item 0 starts checked, but a connection starts only when an item is tapped, and tapping
		// dismisses the list.
		builder.setSingleChoiceItems(bluetoothName, 0, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				blue = bluetoothName[which];
				AlertDialog.Builder builder = new AlertDialog.Builder(activity_ceshijiaoyi.this,
						R.style.selectCardDialog);
				adxintwo = builder.create();
				View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
				TextView item_blue_one = (TextView) vivi.findViewById(R.id.item_blue_one);
				item_blue_one.setText("初始化设备中");
				adxintwo.setView(vivi);
				adxintwo.setCanceledOnTouchOutside(false);
				adxintwo.show();
				// Returns true for every key, so back cannot close the init dialog; it closes
				// through deleteDialog when a connect or device state arrives.
				adxintwo.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
							return true;
						} else {
							return true;
						}
					}
				});
				String address = discoveredDevices.get(which).address;
				// Here discoveredDevices is the method parameter, the same list that filled
				// bluetoothName, so which picks the matching device.
				startBluetoothDevice(discoveredDevices.get(which));
			}
		});
		// A BadTokenException from show, thrown when the window can no longer take dialogs, is
		// only printed and no list appears.
		try {
			AlertDialog adf = builder.create();
			adf.setCanceledOnTouchOutside(false);
			adf.show();
		} catch (WindowManager.BadTokenException e) {
			System.out.println(e.getMessage());
		}
	}

	//请求开启蓝牙的回调
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes from the enable-Bluetooth request made on BT_CLOSED: if allowed,
		// the search starts over; if refused, the page closes.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				discoveredDevices.clear();
				bluetoothTools.startDiscovery();
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, "不允许蓝牙开启", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, MainHomeActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// While the PIN dialog is showing, back only cancels the transfer and that dialog;
		// otherwise it leaves the page.
		if (adlogsan != null && adlogsan.isShowing()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					bluetoothTools.getController().cancleTransfer();
					adlogsan.cancel();
				}
			});
		} else {
			Intent intent = new Intent(this, MainHomeActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private boolean isSearchStop = false;
	private final List<Looper> workerLoopers = new ArrayList<>();
	private boolean workerLoopersQuit = false;
	/**
	 * 蓝牙连接
	 *
	 */
	public void startBluetoothDevice(final BluetoothDeviceContext bleconnect) {
		// The device is set before the thread starts, so initController and connectDevice work on
		// it; the outcome comes back through updateConnectState.
		bluetoothTools.setDeviceToConnect(bleconnect);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.e("woqulianjiele", "我去连接了，别拦着我");
				bluetoothTools.initController();
				bluetoothTools.connectDevice();
			}
		}).start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The discovery receiver is unregistered and the link closed only if startchushihua ran
		// and created bluetoothTools.
		if (bluetoothTools != null) {
			unregisterReceiver(bluetoothTools.getDiscoveryReciever());
			bluetoothTools.disconnect();
		}
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		// The flag is set under the same lock keepWorkerLooper uses, so a worker thread that
		// registers after this point quits its own looper at once instead of running forever.
		synchronized (workerLoopers) {
			workerLoopersQuit = true;
			for (Looper looper : workerLoopers) {
				looper.quit();
			}
			workerLoopers.clear();
		}
		// Clearing the stored location makes the next visit wait for a fresh fix before a payment
		// can start.
		myApplication.addlatitude(null);
		myApplication.addlongitude(null);
		myApplication.adddizhixx(null);
		myApplication.adddizhishi(null);
		myApplication.adddizhixq(null);
	}

	/**
	 * Counts taps that found no devices; while it is 0, search-start and search-end events stay
	 * silent, and once it is above 0 they show the waiting dialog and the device list.
	 */
	private int btnsumbit = 0;

	/*
	 * 以下是蓝牙处理的回调方法
	 */
	@Override
	public void updateConnectState(BtConnectState state) {
		// Each state is handled on the thread the Bluetooth code calls back on, so UI work is
		// posted with runOnUiThread.
		if (state == BtConnectState.BT_SEARCH_BEGIN) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The waiting dialog appears only if the user has already tapped with an empty
					// list; a search started at page open shows nothing.
					if (btnsumbit > 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity_ceshijiaoyi.this,
								R.style.selectCardDialog);
						ad = builder.create();
						View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
						ad.setView(vivi);
						ad.setCanceledOnTouchOutside(false);
						ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
									return true;
								} else {
									return true;
								}
							}
						});
						ad.show();
					}
				}
			});
		} else if (state == BtConnectState.CONN_SUCCESS) {
			// A new connection configures the controller and sends the trade from startTrade.
			startTrade();
		} else if (state == BtConnectState.BT_CLOSED) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ad != null) {
						ad.cancel();
					}
					if (addingweiqinqiu != null) {
						addingweiqinqiu.cancel();
					}
					// Asks the system to turn Bluetooth on; the answer arrives in onActivityResult
					// with request code 1.
					Intent enabler = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
					startActivityForResult(enabler, 1);
					pdsbmitdianji = 0;

				}
			});
		} else if (state == BtConnectState.CONN_FAILD) {
			// Each failure or disconnect state frees the button and closes every open dialog; only
			// CONN_FAILD and DEVICE_LINK_ERROR_CLOSE also show a toast.
			pdsbmitdianji = 0;
			deleteDialog();
			Toast.makeText(this, "连接失败", Toast.LENGTH_LONG).show();
		} else if (state == BtConnectState.CONN_BREAK) {
			pdsbmitdianji = 0;
			deleteDialog();
		} else if (state == BtConnectState.CUSTOMER_CLOSE) {
			pdsbmitdianji = 0;
			deleteDialog();
		} else if (state == BtConnectState.DEVICE_LINK_ERROR_CLOSE) {
			pdsbmitdianji = 0;
			deleteDialog();
			Toast.makeText(this, "连接失败", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 开始交易
	 */
	public void startTrade() {
		// Connection, UI listener, context and device service are set before the request is sent,
		// so the controller's callbacks reach this activity.
		final AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();
		controller.setConn(bluetoothTools);
		controller.setUIListener(this);
		controller.setContext(this);
		controller.setDeviceService(new MyDeviceService());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Gives the worker thread a message loop and registers it; Looper.loop blocks this
				// thread until onDestroy quits the looper.
				Looper.prepare();
				keepWorkerLooper();
				TradeInfoEntity tradeInfoEntity = new TradeInfoEntity();
				// The amount is always a whole number from the list above: "9" becomes 9.
				tradeInfoEntity.setAmout(new BigDecimal(ceshimoney));
				controller.sendTradeOnlineRequest(tradeInfoEntity, bluetoothTools, activity_ceshijiaoyi.this);
				Looper.loop();
			}
		}).start();
	}

	private void keepWorkerLooper() {
		synchronized (workerLoopers) {
			if (workerLoopersQuit) {
				// If onDestroy has already run, the new looper is quit before loop starts, so loop
				// returns at once and the thread ends.
				Looper.myLooper().quit();
			} else {
				workerLoopers.add(Looper.myLooper());
			}
		}
	}

	/**
	 * 链接成功后开始交易
	 */
	public void startTradeAfterConnect() {
		// Reuses the controller already set up by startTrade on an earlier connection, so no
		// listener or service is set again here.
		final AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				keepWorkerLooper();
				TradeInfoEntity tradeInfoEntity = new TradeInfoEntity();
				tradeInfoEntity.setAmout(new BigDecimal(ceshimoney));
				controller.sendTradeOnlineRequest(tradeInfoEntity, bluetoothTools, activity_ceshijiaoyi.this);
				Looper.loop();
			}
		}).start();
	}

	@Override
	public void onLoadTMKError() {
	}

	@Override
	public void onLoadWKError() {
	}

	@Override
	public void foundNewDeive(BluetoothDeviceContext bdContext) {
		Log.e("2222222222", "222222222222222");
		// Devices are appended in the order found, with no check for duplicates.
		discoveredDevices.add(bdContext);
	}

	@Override
	public void foundDeives(final List<BluetoothDeviceContext> bdContexts) {
		Log.e("3333333333", "foundDeives");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The list is offered only if a tap is waiting for it; in every case the search is
				// marked as stopped, so the next tap starts a new discovery.
				if (btnsumbit > 0) {
					selectBtAddrToInit(bdContexts);
				}
				isSearchStop = true;
			}
		});
	}

	@Override
	public void onOpenCardreaderCanceled(OpenCardType card) {
		Log.e("3333333333", "onOpenCardreaderCanceled");

	}

	// 监听刷卡
	@Override
	public void onCardListener(OpenCardType card) {
		Log.e("3333333333", "onCardListener");
		// Replaces the swipe prompt with a "swiping" dialog that swallows every key, back
		// included.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 刷卡弹窗
				if (adlogtow != null) {
					adlogtow.cancel();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(activity_ceshijiaoyi.this,
						R.style.selectCardDialog);
				adshuakazhong = builder.create();
				View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
				TextView item_blue_one = (TextView) vivi.findViewById(R.id.item_blue_one);
				item_blue_one.setText("刷卡中...");
				adshuakazhong.setView(vivi);
				adshuakazhong.setCanceledOnTouchOutside(false);
				adshuakazhong.show();
				adshuakazhong.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
							return true;
						} else {
							return true;
						}
					}
				});
			}
		});
	}
	/*刷卡超时弹窗*/
	@Override
	public void onCardTimeOut() {
		Log.e("3333333333", "onCardTimeOut");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A timeout closes the swipe dialogs and frees the button; the reader session is
				// not cancelled here.
				if (adshuakazhong != null) {
					adshuakazhong.cancel();
				}
				if (adlogtow != null) {
					adlogtow.cancel();
				}
				pdsbmitdianji = 0;
				Toast.makeText(activity_ceshijiaoyi.this, "刷卡超时", Toast.LENGTH_LONG).show();
			}
		});
	}
	/*设备错误*/
	@Override
	public void onDeviceError(int code) {
		Log.e("3333333333", "onDeviceError" + code);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adlogtow != null) { // 刷卡弹窗
					adlogtow.cancel();
				}

			}
		});
		// Unlike the lines above, the guard reset and deleteDialog run at once, without waiting
		// for the posted adlogtow cancel.
		pdsbmitdianji = 0;
		deleteDialog();
	}

	@Override
	public void onCardBegin() {
		Log.e("tishishuaka", "提示刷卡");
	}

	@Override
	public void onPassEnd() {
		Log.e("onPassEnd", "密码输入完成");
	}

	@Override
	public boolean isSupportRedoSwipe() {
		return false;
	}

	/**
	 * 密码输入完成，进行交易
	 * 
	 * @param pin
	 */
	public void sendPinFromOut(final String pin) {
		// Sent on its own looper thread, registered like the trade workers, so the UI thread does
		// not wait on the reader.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				keepWorkerLooper();
				bluetoothTools.getController().sendPinFromOut(pin);
				Looper.loop();
			}
		}).start();
	}

	// 弹出密码输入框
	@Override
	public void onPinInput(OpenCardType card, DeviceType type) {
		Log.e("3333333333", "onPinInput");
		// The button is freed at the PIN step; a me15 reader gets the on-screen six-digit field
		// and every other type gets a dialog with no input field.
		pdsbmitdianji = 0;
		if (type == DeviceType.me15) {
			meFivetenpassword();
		} else {
			meThreeTen();
		}

	}
	@Override
	public void onCancelPinInput(DeviceType type) {
		Log.e("3333333333", "onCancelPinInput");
	}

	@Override
	public void onSwipMagneticCard(SwipeResultEntity swipRslt, BigDecimal amt) {
		Log.e("3333333333", "onSwipMagneticCard");
	}

	/**
	 * 刷卡失败且不能降级
	 */
	@Override
	public void onSwipeFaild() {
		Log.e("3333333333", "onSwipeFaild");
	}

	/**
	 * 刷卡遇到异常
	 */
	@Override
	public void onSwipeError(Exception e) {
		Log.e("3333333333", "onSwipeError");
	}

	@Override
	public void onEmvRequestOnline(SwipeResultEntity paramEmvTransInfo) {
		Log.e("3333333333", "onEmvRequestOnline");
	}

	/**
	 * 完成刷卡
	 * 
	 * @param paramBoolean
	 * @param paramEmvTransInfo
	 */
	@Override
	public void onEmvFinished(boolean paramBoolean, SwipeResultEntity paramEmvTransInfo) {
		Log.e("3333333333", "onEmvFinished");
	}

	/**
	 * 刷卡失败
	 */
	@Override
	public void onEmvError(Exception e) {
		// Handled like a connect failure: the button is freed, all dialogs close and the same
		// failure toast is shown.
		e.printStackTrace();
		pdsbmitdianji = 0;
		deleteDialog();
		Toast.makeText(this, "连接失败", Toast.LENGTH_LONG).show();
		Log.e("3333333333", "onEmvError");
	}

	/**
	 * 交易成功回调
	 */
	@Override
	public void onTradeSuccess(TradeResult result) {
		// Both dialog cleanup and navigation happen in TradeResult on the UI thread.
		TradeResult(result);
	}

	/**
	 * 交易失败回调
	 */
	@Override
	public void onMessageTip(String tip) {
		// Shows the controller's tip text after closing all dialogs and freeing the button.
		deleteDialog();
		pdsbmitdianji = 0;
		Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
	}

	/**
	 * 当前进程
	 */
	@Override
	public void onUpdateTradeProcessState(TransProcessType processType) {
		if (processType == TransProcessType.DEVICE_INITIALIZING) {
			Log.e("chushishebei", "初始化设备");
		} else if (processType == TransProcessType.DEVICE_INIT_SUCCESS) {
			Log.e("chushishebei", "初始化成功");
		} else if (processType == TransProcessType.SWIP_BEGIN) {
			// 当前状态：开始刷卡
			Log.e("chushishebei", "开始刷卡");
			// deleteDialog and startSwipingCard both post to the UI thread in this order, so the
			// old dialogs are cancelled before the swipe prompt is built.
			deleteDialog();
			startSwipingCard();
		} else if (processType == TransProcessType.SWIP_SUCCESS) {
			// 当前状态：刷卡成功
			Log.e("chushishebei", "刷卡成功");
		} else if (processType == TransProcessType.SWIPE_INFO_DONE) {
			// 当前状态：刷卡信息处理中
			Log.e("chushishebei", "刷卡信息处理中");
		} else if (processType == TransProcessType.PIN_BEGIN) {
			// 当前状态：开始输入密码
			Log.e("startpassword", "开始输入密码");
		} else if (processType == TransProcessType.PROGRAM_PACKAGING) {
			// 当前状态：组装报文
			Log.e("chushishebei", "报文处理");
		} else if (processType == TransProcessType.PROGRAM_SENDING) {
			// 当前状态：发送报文
			Log.e("chushishebei", "报文发送");
			// TradeManage shows the processing dialog only while none is showing. On the me15
			// path the PIN confirm has already shown it.
			TradeManage();
		}
	}

	// 刷入IC卡
	@Override
	public void onFallback() {
		Log.e("3333333333", "onFallback");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adlogtow != null) {
					adlogtow.cancel();
				}
				if (adshuakazhong != null) {
					adshuakazhong.cancel();
				}
				toast("该卡是IC卡，请插卡");
				if (bluetoothTools != null) {
					// The card needs insertion instead of a swipe, so the current transfer is
					// cancelled and the user must tap again.
					bluetoothTools.getController().cancleTransfer();
				}
				pdsbmitdianji = 0;
			}
		});
	}

	
	@Override
	public void onMacError() {
		String csn = myApplication.selectcsn();
		// Both key flags for this device's csn are set back to "0" before the error log is
		// uploaded in the background.
		SharedUtil.putShared(this, (csn + "#tmk_FIRST"), "0");
		SharedUtil.putShared(this, (csn + "#wk_FIRST"), "0");
		new MyMaclogtwo().execute();		
	}

	/**
	 * 初始化失败要更新
	 */
	@Override
	public void onUpdatekeyerror() {
		// Closes all dialogs and resets the same two csn key flags as onMacError, but uploads no
		// log.
		deleteDialog();
		String csn = myApplication.selectcsn();
		SharedUtil.putShared(this, (csn + "#tmk_FIRST"), "0");
		SharedUtil.putShared(this, (csn + "#wk_FIRST"), "0");
		Toast.makeText(this, "初始化失败,请重试", Toast.LENGTH_LONG).show();
	}

	/**
	 * Same exit as cancel and back: open the home screen and finish.
	 */
	public void backzhuyemian(View view) {
		Intent intent = new Intent(this, MainHomeActivity.class);
		startActivity(intent);
		finish();
	}

	 /*
     * 定位监听回调
     */
   public  void startMyLocation(AMapLocation aMapLocation){
       // Every callback counts, whether it succeeded or failed, so both branches below give up at
       // 4.
       pddingweicishu++;
       if (aMapLocation.getErrorCode() == 0) {
           //定位成功回调信息，设置相关消息
           aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
           aMapLocation.getLatitude();//获取纬度
           aMapLocation.getLongitude();//获取经度
           aMapLocation.getAccuracy();//获取精度信息
           @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
           Date date = new Date(aMapLocation.getTime());
           df.format(date);//定位时间
           aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
           aMapLocation.getCountry();//国家信息
           aMapLocation.getProvince();//省信息
           aMapLocation.getCity();//城市信息
           aMapLocation.getDistrict();//城区信息
           aMapLocation.getStreet();//街道信息
           aMapLocation.getStreetNum();//街道门牌号信息
           aMapLocation.getCityCode();//城市编码
           aMapLocation.getAdCode();//地区编码

           // Values are stored as strings; a null province or city becomes "null" through string
           // concatenation, and that passes the non-empty checks below.
           myApplication.addlatitude(aMapLocation.getLatitude()+"");
           myApplication.addlongitude(aMapLocation.getLongitude()+"");
           myApplication.adddizhixx(aMapLocation.getProvince()+"");
           myApplication.adddizhishi(aMapLocation.getCity()+"");
           // The detailed address joins five parts as Province-City-District-Street-StreetNum,
           // with "-" between each.
           myApplication.adddizhixq(aMapLocation.getProvince()
                   +"-"+ aMapLocation.getCity()
                   +"-"+aMapLocation.getDistrict()
                   +"-"+aMapLocation.getStreet()
                   +"-"+aMapLocation.getStreetNum());
           // On the first three callbacks the stored fields are checked; the fourth stops locating
           // and reports failure only if a tap is waiting.
           if (pddingweicishu < 4) {
               if (myApplication.selectlatitude() != null && myApplication.selectlongitude() != null
                       && myApplication.selectdizhixx() != null && myApplication.selectdizhishi() != null
                       && !"".equals(myApplication.selectdizhixx()) && !"".equals(myApplication.selectdizhishi())
                   && myApplication.selectdizhixq() != null && !"".equals(myApplication.selectdizhixq())) {
                   // One complete fix is enough, so locating stops here instead of running every
                   // 2000 ms.
                   mLocationClient.stopLocation();
                   // addingweiqinqiu exists only after a tap found no location; in that case the
                   // tap resumes here with the same steps as myOclickListenerOne.
                   if (addingweiqinqiu != null) {
                       if (pdDilogone && discoveredDevices != null) {
                           discoveredDevices.clear();
                       }
                       // 获取连接状态
                       Boolean f = false;
                       // If getController or isConnected throws, f stays false and the code goes
                       // on to device selection.
                       try {
                           final AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();
                           f = controller.isConnected();
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                       if (f != null && f) {
                           startTradeAfterConnect();
                       } else if (discoveredDevices.size() > 0){
                           pdDilogone = true;
                           selectBtAddrToInit(discoveredDevices);
                       } else {

                           // No devices were found: the tap is recorded so that search events show
                           // dialogs, and a search starts again only if the last one has ended.
                           btnsumbit++;
                           if (isSearchStop) {
                               isSearchStop = false;
                               discoveredDevices.clear();
                               bluetoothTools.startDiscovery();
                           } else {
                               if (addingweiqinqiu != null) {
                                   addingweiqinqiu.cancel();
                               }
                               AlertDialog.Builder builder = new AlertDialog.Builder(activity_ceshijiaoyi.this,
                                       R.style.selectCardDialog);
                               ad = builder.create();
                               View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                               ad.setView(vivi);
                               ad.setCanceledOnTouchOutside(false);
                               ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                   @Override
                                   public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                                       if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                           return true;
                                       } else {
                                           return true;
                                       }
                                   }
                               });
                               ad.show();
                           }
                       }
                   }
               }
           } else {
               //定位次数达到上限，关闭定位
               mLocationClient.stopLocation();
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       // The failure toast and guard reset run only if a tap was waiting on the
                       // locating dialog; otherwise locating just stops without notice.
                       if (addingweiqinqiu != null) {
                           addingweiqinqiu.cancel();
                           pdsbmitdianji = 0;
                           Toast.makeText(activity_ceshijiaoyi.this, "定位失败,请检查网络",Toast.LENGTH_SHORT).show();
                       }
                   }
               });
           }
       } else {
           //定位失败
           Log.e("AmapError","location Error, ErrCode:"
                   + aMapLocation.getErrorCode() + ", errInfo:"
                   + aMapLocation.getErrorInfo());
           // Failed fixes are only logged until the fourth callback; then locating stops and a
           // waiting tap gets a toast.
           if (pddingweicishu >= 4) {
               mLocationClient.stopLocation();
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       if (addingweiqinqiu != null) {
                           addingweiqinqiu.cancel();
                           // Error code 12 gets a toast asking for the location permission; other
                           // codes show the client's own error text.
                           if (aMapLocation.getErrorCode() == 12) {
                               Toast.makeText(activity_ceshijiaoyi.this,"请打开定位权限", Toast.LENGTH_SHORT).show();
                           } else {
                               Toast.makeText(activity_ceshijiaoyi.this,aMapLocation.getErrorInfo(), Toast.LENGTH_SHORT).show();
                           }
                       }
                   }
               });
           }
       }
   }
	/**
	 * Cancels every dialog stage that has been created, on the UI thread, so it can be called from
	 * any callback thread.
	 */
	public void deleteDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (ad != null) {
					ad.cancel();
				}
				if (addingweiqinqiu != null) {
					addingweiqinqiu.cancel();
				}
				if (adxintwo != null) {
					adxintwo.cancel();
				}
				if (adlogtow != null) {
					adlogtow.cancel();
				}
				if (adshuakazhong != null) {
					adshuakazhong.cancel();
				}
				if (adlogsan != null) {
					adlogsan.cancel();
				}
				if (adxinsan != null) {
					adxinsan.cancel();
				}
			}
		});
	}

	private PasswordInputView item_poszhifukuang_zidingyi;

	/**
	 * Builds the me15 PIN dialog in adlogsan after closing the swiping dialog; confirming sends
	 * the PIN and swaps in the processing dialog.
	 */
	public void meFivetenpassword() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adshuakazhong != null) {
					adshuakazhong.cancel();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(activity_ceshijiaoyi.this,
						R.style.selectCardDialog);
				adlogsan = builder.create();
				View view = getLayoutInflater().inflate(R.layout.item_poszhifukuang, null);
				final Button item_poszhifukuan_quxiao = (Button) view.findViewById(R.id.item_poszhifukuan_quxiao);
				final Button item_poszhifukuan_queren = (Button) view.findViewById(R.id.item_poszhifukuan_queren);
				item_poszhifukuang_zidingyi = (PasswordInputView) view.findViewById(R.id.item_poszhifukuang_zidingyi);
				// 交易撤销

				item_poszhifukuan_quxiao.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (adxintwo != null) {
									adxintwo.cancel();
								}
							}
						});
						Toast.makeText(activity_ceshijiaoyi.this, "交易撤销", Toast.LENGTH_SHORT).show();
						bluetoothTools.getController().cancleTransfer();
						adlogsan.cancel();
						pdsbmitdianji = 0;
					}
				});

				// 密码输入监听
				item_poszhifukuang_zidingyi.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						String ko = s.toString();
						// Only a six-digit entry makes confirm live: each text change reassigns
						// its listener and style, so deleting a digit disables it again.
						if (item_poszhifukuang_zidingyi.getText().toString().length() == 6) {
							item_poszhifukuan_queren.setBackgroundResource(R.drawable.button_login_selector);
							item_poszhifukuan_queren.setTextColor(Color.parseColor("#ffffff"));
							item_poszhifukuan_queren.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The PIN goes to the reader on a worker thread, while the
									// processing dialog is built on the UI thread; TradeManage
									// later sees that dialog showing and skips making another.
									sendPinFromOut(item_poszhifukuang_zidingyi.getText().toString());
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (adlogsan != null) {
												adlogsan.cancel();
											}
											AlertDialog.Builder builder = new AlertDialog.Builder(
													activity_ceshijiaoyi.this, R.style.selectCardDialog);
											adxinsan = builder.create();
											View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
											TextView item_blue_one = (TextView) vivi.findViewById(R.id.item_blue_one);
											item_blue_one.setText("交易处理中......");
											adxinsan.setView(vivi);
											adxinsan.setCanceledOnTouchOutside(false);
											adxinsan.show();
											adxinsan.setOnKeyListener(new DialogInterface.OnKeyListener() {
												@Override
												public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
													if (keyCode == KeyEvent.KEYCODE_BACK
															&& event.getRepeatCount() == 0) {
														return true;
													} else {
														return true;
													}
												}
											});
										}
									});
								}
							});
						} else {
							// Below six digits confirm keeps a listener that does nothing, and it
							// is styled as inactive.
							item_poszhifukuan_queren.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// 假装不可点击的onClick
								}
							});
							item_poszhifukuan_queren.setBackgroundResource(R.drawable.button_white_selector);
							item_poszhifukuan_queren.setTextColor(Color.parseColor("#000000"));
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});

				adlogsan.setView(view);
				adlogsan.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(DialogInterface dialog) {
						InputMethodManager imm = (InputMethodManager) getSystemService(
								Context.INPUT_METHOD_SERVICE);
						// The soft keyboard is requested once the dialog is on screen, since the
						// field is only attached to a window after show.
						imm.showSoftInput(item_poszhifukuang_zidingyi, InputMethodManager.SHOW_IMPLICIT);
					}
				});
				adlogsan.setCanceledOnTouchOutside(false);
				adlogsan.show();
			}
		});
	}

	/**
	 * PIN dialog for every reader except me15; it has no input field, and its close icon cancels
	 * the transfer.
	 */
	public void meThreeTen() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adshuakazhong != null) {
					adshuakazhong.cancel();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(activity_ceshijiaoyi.this,
						R.style.selectCardDialog);
				adlogsan = builder.create();
				View vivisan = getLayoutInflater().inflate(R.layout.activity_blue_san, null);
				ImageView item_blue_san_ivx = (ImageView) vivisan.findViewById(R.id.item_blue_san_ivx);
				item_blue_san_ivx.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (bluetoothTools != null) {
							bluetoothTools.getController().cancleTransfer();
						}
						adlogsan.cancel();
					}
				});
				adlogsan.setView(vivisan);
				adlogsan.setCanceledOnTouchOutside(false);
				adlogsan.show();
				// Returns true for every key, so back cannot close this PIN dialog; only the close
				// icon or a later callback does.
				adlogsan.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
							return true;
						} else {
							return true;
						}
					}
				});
			}
		});
	}

	/*
	 * 交易返回顶部弹窗的处理
	 */
	public void TradeResult(final TradeResult result) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adxinsan != null) {
					adxinsan.cancel();
				}
				if (adlogsan != null) {
					adlogsan.cancel();
				}
				pdsbmitdianji = 0;
				// Result "1" opens the collection screen with the TradeResult and
				// pdTransActionType "2" and closes this page; otherwise the tip is shown, or a
				// network message if the tip is null or empty.
				if ("1".equals(result.getResult())) {
					Intent intent = new Intent(activity_ceshijiaoyi.this, CollenctionActivity.class);
					intent.putExtra("traderesult", result);
					intent.putExtra("pdTransActionType", "2");
					startActivityForResult(intent, 374);
					finish();
				} else if (result.getTip() == null || "".equals(result.getTip())) {
					Toast.makeText(activity_ceshijiaoyi.this, "网络连接失败", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity_ceshijiaoyi.this, result.getTip(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * 开始刷卡
	 */
	public void startSwipingCard() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The swipe prompt's close icon cancels the transfer, frees the button and shows a
				// cancelled toast.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity_ceshijiaoyi.this,
						R.style.selectCardDialog);
				adlogtow = builder.create();
				View vivitow = getLayoutInflater().inflate(R.layout.activity_blue_tow, null);
				TextView blue_adlog_shuaka = (TextView) vivitow.findViewById(R.id.blue_adlog_shuaka);
				ImageView item_blue_tow_ivx = (ImageView) vivitow.findViewById(R.id.item_blue_tow_ivx);

				// A picked device whose name contains "ME30" gets the tap-or-swipe prompt; other
				// names keep the layout text.
				if (blue.indexOf("ME30") != -1) {
					blue_adlog_shuaka.setText("请挥卡或刷卡");
				}

				item_blue_tow_ivx.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (bluetoothTools != null) {
							bluetoothTools.getController().cancleTransfer();
						}
						adlogtow.cancel();
						pdsbmitdianji = 0;
						Toast.makeText(activity_ceshijiaoyi.this, "交易撤销", Toast.LENGTH_LONG).show();
					}
				});

				adlogtow.setView(vivitow);
				adlogtow.setCanceledOnTouchOutside(false);
				adlogtow.show();
				adlogtow.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
							return true;
						} else {
							return true;
						}
					}
				});
			}
		});
	}

	/**
	 * 交易管理
	 */
	public void TradeManage() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A new dialog is created unless the processing dialog is already showing.
				if (adxinsan == null || !adxinsan.isShowing()) {
					// Closes the PIN dialog from the device-side PIN path before showing
					// processing.
					if (adlogsan != null) {
						adlogsan.cancel();
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(activity_ceshijiaoyi.this,
							R.style.selectCardDialog);
					adxinsan = builder.create();
					View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
					TextView item_blue_one = (TextView) vivi.findViewById(R.id.item_blue_one);
					item_blue_one.setText("交易处理中......");
					adxinsan.setView(vivi);
					adxinsan.setCanceledOnTouchOutside(false);
					adxinsan.show();
					adxinsan.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
								return true;
							} else {
								return true;
							}
						}
					});
				}
			}
		});
	}

	/**
	 * 第一次交易
	 */
	public void myOclickListenerOne() {
		// Works only when no tap is in progress; otherwise the tap is ignored.
		if (pdsbmitdianji == 0) {
			pdsbmitdianji = 1;
			// A payment needs latitude, longitude, province, city and detailed address; province,
			// city and detailed address must also be non-empty.
			if (myApplication.selectlatitude() != null && myApplication.selectlongitude() != null
					&& myApplication.selectdizhixx() != null && myApplication.selectdizhishi() != null
					&& !"".equals(myApplication.selectdizhixx()) && !"".equals(myApplication.selectdizhishi())
					&& myApplication.selectdizhixq() != null && !"".equals(myApplication.selectdizhixq())) {

				// Once the device list has been offered, later taps drop the old entries and fall
				// through to a new search below.
				if (pdDilogone && discoveredDevices != null) {
					discoveredDevices.clear();
				}
				// 获取连接状态
				Boolean f = false;
				try {
					final AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();
					f = controller.isConnected();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The order of checks: a live connection trades at once, found devices are offered
				// for selection, and otherwise a search is run or awaited.
				if (f != null && f) {
					startTradeAfterConnect();
				} else if (discoveredDevices.size() > 0){
					pdDilogone = true;
					selectBtAddrToInit(discoveredDevices);
				} else {
					btnsumbit++;
					// If the last search has ended, a new one starts and BT_SEARCH_BEGIN shows the
					// waiting dialog; if it is still running, the dialog is shown here and
					// foundDeives shows the list later.
					if (isSearchStop) {
						isSearchStop = false;
						discoveredDevices.clear();
						bluetoothTools.startDiscovery();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(this,
								R.style.selectCardDialog);
						ad = builder.create();
						View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
						ad.setView(vivi);
						ad.setCanceledOnTouchOutside(false);
						ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
									return true;
								} else {
									return true;
								}
							}
						});
						ad.show();
					}
				}
			} else {
				if (ad != null) {
					ad.cancel();
				}
				if (addingweiqinqiu != null) {
					addingweiqinqiu.cancel();
				}
				// Locating is restarted only if it gave up after 4 callbacks, with the counter
				// reset to 0; a running client just keeps going.
				if (pddingweicishu >= 4) {
					pddingweicishu = 0;
					mLocationClient.startLocation();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.selectCardDialog);
				addingweiqinqiu = builder.create();
				View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
				TextView item_blue_one = (TextView) vivi.findViewById(R.id.item_blue_one);
				item_blue_one.setText("定位请求中...");
				addingweiqinqiu.setView(vivi);
				addingweiqinqiu.setCanceledOnTouchOutside(false);
				addingweiqinqiu.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
							return true;
						} else {
							return true;
						}
					}
				});
				addingweiqinqiu.show();
				// The button is freed while locating continues; the tap resumes in startMyLocation
				// through the addingweiqinqiu check.
				pdsbmitdianji = 0;
			}
		}
	}

	/**
	 * Shows the device-init dialog in adxintwo, the same field deleteDialog closes, and it
	 * swallows every key, back included.
	 */
	public void myAlertDlog(String s) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.selectCardDialog);
		adxintwo = builder.create();
		View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
		TextView item_blue_one = (TextView) vivi.findViewById(R.id.item_blue_one);
		item_blue_one.setText("初始化设备中");
		adxintwo.setView(vivi);
		adxintwo.setCanceledOnTouchOutside(false);
		adxintwo.show();
		adxintwo.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					return true;
				} else {
					return true;
				}
			}
		});
	}

	/**
	 * 上传MAC错误日志
	 */
	class MyMaclogtwo extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			String resultText = "";
			try {
				JSONObject js = new JSONObject();
				js.put("type", "A0");
				js.put("content", myApplication.selectstringmac());
				// Posts a JSON body with type "A0" and the stored MAC string as content, with the
				// user's token in the query.
				String backshuju = HttpUtility.getInstance().executePostJsonTask("https://server.example:443/mobile/user/log?token=" + myApplication.getUserAllData().getToken(), js.toString());
				JSONObject jsonyinghang = new JSONObject(backshuju);
				// The reply's "result" value is returned; any exception, including a reply that is
				// not JSON or has no "result" or "tip" key, returns an empty string.
				resultText = jsonyinghang.getString("result");
				String muser = jsonyinghang.getString("tip");
			} catch (Exception e) {
				e.printStackTrace();
				resultText = "";
			}
			return resultText;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			String resultText = (String) result;
			// Only a result of "1" enters this branch; no other result is acted on.
			if ("1".equals(resultText)) {

			}
		}
	}

}
