/*
 * Shows a game recharge order passed in the "qMoney" extra and, when the pay button is tapped,
 * takes payment through a Bluetooth card reader. A tap first needs a location fix stored in
 * GlobalContext and a business status of "0". It then reuses a connected reader, opens a picker
 * over discovered readers, or starts or waits for a scan; if there is no fix yet, the location
 * callback resumes these same steps. Once connected, startTrade sends the trade request on a
 * worker thread with its own Looper, and the controller's callbacks drive a chain of dialogs held
 * in fields: swipe prompt, swiping, PIN entry, processing, then a result screen or a toast. The
 * pdsbmitdianji flag blocks repeat taps until a callback resets it, and deleteDialog closes every
 * dialog field from any thread. onDestroy disconnects the reader, stops location, quits the worker
 * loopers and clears the stored location.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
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

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.lorrorex.device.entity.TradeResult;
import com.lorrorex.device.transfer.TransferUIListener;
import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.acquirer.bean.HuangKResult;
import com.lorrorex.ziyoushua.module.acquirer.dao.MyDeviceService;
import com.lorrorex.ziyoushua.module.acquirer.ui.bianming.XinYongCardXq;
import com.lorrorex.ziyoushua.module.merchant.bean.GameTradeInfoEntity;
import com.lorrorex.ziyoushua.module.merchant.bean.QMoney;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.PasswordInputView;
import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.util.SharedUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives scan and connection events as the BluetoothListener and trade progress as the
 * TransferUIListener; both are delivered to this same instance, so they share every field below.
 */
public class GamesRechargeTrueActivity extends AbstractAppActivity implements BluetoothListener, TransferUIListener {

    /**
     * ButterKnife fills these six view fields in onCreate through the generated binder; they are
     * null until ButterKnife.bind runs.
     */
    @Bind(R.id.back_games_recharge_true)
    ImageView backGamesRechargeTrue;
    @Bind(R.id.recharge_games_type)
    TextView rechargeGamesType;
    @Bind(R.id.recharge_games_id)
    TextView rechargeGamesId;
    @Bind(R.id.recharge_games_amount)
    TextView rechargeGamesAmount;
    @Bind(R.id.recharge_games_money)
    TextView rechargeGamesMoney;
    @Bind(R.id.tv_games_pay)
    TextView tvGamesPay;
    /**
     * Application object, used as shared storage for the location values, the user data with
     * business status and token, and the reader's csn.
     */
    private GlobalContext myApplication;
    private QMoney qMoney;
    //防止重复点击
    private int pdsbmitdianji = 0;
    /**
     * Counts location callbacks since location last started. The first three can resume a waiting
     * tap; the fourth or any later one stops location and closes the waiting dialog.
     */
    private int pddingweicishu = 0;
    /**
     * Created in startchushihua and used for scanning, connecting and reaching the device
     * controller; onDestroy disconnects it.
     */
    private BluetoothConnect bluetoothTools = null;
    /**
     * Filled one device at a time by foundNewDeive during a scan, and cleared before each new
     * scan.
     */
    private List<BluetoothDeviceContext> discoveredDevices = new ArrayList<>();
    /**
     * Becomes true once a tap has opened the picker from this list. After that, each tap clears
     * the list first, so it falls through to a fresh scan unless the reader is already connected.
     */
    private Boolean pdDilogone = false;//默认为false  第一次扫描的时候为false
    //dilog
    private android.app.AlertDialog ad;
    /**
     * Dialog shown while a tap waits for a location fix; startMyLocation resumes the tap only
     * while this field is non-null. The ad field declared above it holds the dialog shown while a
     * scan runs.
     */
    private android.app.AlertDialog addingweiqinqiu;
    /**
     * PIN dialog, built by meFivetenpassword for the in-app keypad or by meThreeTen otherwise;
     * onBackPressed, TradeManage and TradeResult check or close it.
     */
    private android.app.AlertDialog adlogsan;
    /**
     * Initializing-device dialog shown after a reader is picked; closed by deleteDialog or by the
     * keypad's cancel button.
     */
    private android.app.AlertDialog adxintwo;
    /**
     * Keypad field of the in-app PIN dialog; its text is what sendPinFromOut sends.
     */
    private PasswordInputView pininput_value;
    /**
     * Swiping-in-progress dialog shown by onCardListener.
     */
    private android.app.AlertDialog adshuakazhong;
    /**
     * Swipe prompt dialog shown by startSwipingCard when SWIP_BEGIN arrives.
     */
    private android.app.AlertDialog adlogtow;
    /**
     * Processing dialog, shown after the PIN is confirmed or when PROGRAM_SENDING arrives, and
     * closed by TradeResult.
     */
    private android.app.AlertDialog adxinsan;
    /**
     * Name of the reader picked in selectBtAddrToInit; startSwipingCard checks it for "ME30".
     */
    private String blue;

    //定位
    public AMapLocationClient mLocationClient = null;
    /**
     * Options for the location client, set up once in startLocation.
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Receives AMap location callbacks and passes each non-null one to startMyLocation.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                startMyLocation(aMapLocation);
            }
        }
    };
    /**
     * Raised only by the tap path when the device list is empty. While it is zero, scan start and
     * scan end show no wait dialog and no picker, so the scan begun in onCreate stays silent.
     */
    private int btnsumbit = 0;//用于过滤蓝牙的点击次数
    /**
     * Set true when foundDeives reports the end of a scan, and reset when a tap starts a new scan.
     * A tap with an empty list rescans if this is true; otherwise it shows the wait dialog until
     * the running scan ends.
     */
    private Boolean isSearchStop = false;//默认停止所搜
    /**
     * Loopers of the worker threads started by startTrade, startTradeAfterConnect and
     * sendPinFromOut; every access synchronizes on the list itself.
     */
    private final List<Looper> workerLoopers = new ArrayList<>();
    /**
     * Set in onDestroy under the same lock, so a worker that registers after that quits its own
     * looper at once.
     */
    private boolean workerLoopersQuit = false;


    /**
     * Binding must come before the init calls, because they use the bound views. Location and a
     * Bluetooth scan start here, before any tap, so a fix and a device list may already be in
     * place when pay is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHideActionBarIfPartOfDecor(false);
        setContentView(R.layout.activity_games_recharge_true);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();

    }

    /**
     * myApplication is assigned first because startchushihua registers the activity through it.
     */
    private void initView() {
        myApplication = (GlobalContext) this.getApplication();
        //开始定位
        startLocation();
        startchushihua();
    }

    /**
     * Requests high-accuracy fixes every 2000 ms, with address lookup on and mock locations
     * refused. Updates keep coming until startMyLocation or onDestroy stops the client.
     */
    public void startLocation() {
        //声明mLocationClient对象
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        /**
         * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
         * 设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
         * 设置定位模式为AMapLocationMode.Device_Sensors，仅设备模式。
         */
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);// 设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setOnceLocation(false);//设置是否只定位一次,默认为false
        mLocationOption.setWifiActiveScan(true);// 设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setMockEnable(false);//设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setInterval(2000);//设置定位间隔,单位毫秒,默认为2000ms
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Reads the order from the "qMoney" extra; if the intent has no extras, getExtras() returns
     * null and this line throws. Amounts get the yuan suffix, so "50" shows as "50元". A null order
     * leaves the four texts unset.
     */
    private void initData() {
        qMoney = (QMoney) getIntent().getExtras().getSerializable("qMoney");
        if (qMoney != null) {
            rechargeGamesType.setText(qMoney.getRechargeType());
            rechargeGamesId.setText(qMoney.getRechargeId());
            rechargeGamesAmount.setText(qMoney.getRechargeAmount() +"元");
            rechargeGamesMoney.setText(qMoney.getRechargeMoney()+"元");
        }
    }

    /**
     * Back closes the screen. Pay runs myOclickListenerOne, which ignores taps while an earlier
     * one is still in progress.
     */
    private void initListener() {
        backGamesRechargeTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvGamesPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOclickListenerOne();

            }
        });
    }

    /**
     * Releases the tap guard, registers the activity with GlobalContext, sets this activity as the
     * Bluetooth listener and starts a scan into an emptied list. Scan events then arrive through
     * updateConnectState, foundNewDeive and foundDeives.
     */
    public void startchushihua() {
        pdsbmitdianji = 0;//点击事件初始化
        myApplication.addcontext(this);//初始化activity的管理器
        bluetoothTools = new BluetoothConnect(this);
        bluetoothTools.setBluetoothListener(this);
        discoveredDevices.clear();//先清空集合
        bluetoothTools.startDiscovery();//开始扫描蓝牙

    }

    //设备选择对话框
    public void selectBtAddrToInit(final List<BluetoothDeviceContext> discoveredDevices) {
        // Shows the reader picker for the given list, after releasing the tap guard and closing
        // the scan-wait and location-wait dialogs. Names are copied in list order, so a picked
        // index maps back to the same entry: picking entry 1 connects the list's element 1.
        pdsbmitdianji = 0;
        if (ad != null) {
            ad.cancel();
        }
        if (addingweiqinqiu != null) {
            addingweiqinqiu.cancel();
        }
        int index = 0;
        final String[] bluetoothName = new String[discoveredDevices.size()];
        for (BluetoothDeviceContext device : discoveredDevices) {
            bluetoothName[index++] = device.name;
        }
        //弹出选择蓝牙连接界面
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

        builder.setTitle("请选取已配对设备连接:");
        // Lets a first Back press through to the dialog, which then cancels it; repeated Back
        // events and every other key are swallowed.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        });

        // Item 0 starts checked, but nothing connects until an item is tapped.
        builder.setSingleChoiceItems(bluetoothName, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Picking a reader closes the picker, records its name, shows the key-blocking
                // initializing dialog and connects. The connection result comes back through
                // updateConnectState.
                blue = bluetoothName[which];
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(GamesRechargeTrueActivity.this, R.style.selectCardDialog);
                adxintwo = builder.create();
                View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                TextView item_blue_one = (TextView) vivi.findViewById(R.id.item_blue_one);
                item_blue_one.setText("初始化设备中");
                adxintwo.setView(vivi);
                adxintwo.setCanceledOnTouchOutside(false);
                adxintwo.show();
                adxintwo.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        //屏蔽所有按键，对话框不能取消
                        return true;
                    }
                });
                String address = discoveredDevices.get(which).address;
                //连接蓝牙设备
                startBluetoothDevice(discoveredDevices.get(which));
            }
        });
        // show() throws BadTokenException when the activity's window token is no longer valid,
        // such as after the activity has finished; here the exception is only printed.
        try {
            android.app.AlertDialog adf = builder.create();
            adf.setCanceledOnTouchOutside(false);
            adf.show();
        } catch (WindowManager.BadTokenException e) {
            System.out.println(e.getMessage());
        }
    }

    //请求打开蓝牙的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the Bluetooth enable request made for BT_CLOSED. Approval restarts the
        // scan; refusal opens MainHomeActivity and closes this screen.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                discoveredDevices.clear();//先清空集合
                bluetoothTools.startDiscovery();//开始扫描蓝牙
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "不允许蓝牙开启", Toast.LENGTH_SHORT).show();

                //关闭activity
                Intent intent = new Intent(this, MainHomeActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }


    //重写返回键
    @Override
    public void onBackPressed() {
        // adlogsan may hold the PIN dialog from either meFivetenpassword or meThreeTen, so the
        // check covers both PIN paths.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // While a PIN dialog is showing, Back cancels the transfer and that dialog instead
                // of closing the screen.
                if (adlogsan != null && adlogsan.isShowing()) {
                    bluetoothTools.getController().cancleTransfer();
                    adlogsan.cancel();
                } else {
                    finish();

                }
            }
        });
    }

    /**
     * Sets the target device, then runs initController and connectDevice, in that order, on a new
     * thread so the connect work stays off the UI thread. CONN_SUCCESS or a failure state then
     * arrives in updateConnectState.
     */
    public void startBluetoothDevice(final BluetoothDeviceContext bleconnect) {
        bluetoothTools.setDeviceToConnect(bleconnect);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("woqulianjiele","我去连接了，别拦着我");
                bluetoothTools.initController();
                bluetoothTools.connectDevice();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the scan receiver that bluetoothTools exposes, then disconnects the reader.
        if (null != bluetoothTools) {
            unregisterReceiver(bluetoothTools.getDiscoveryReciever());
            bluetoothTools.disconnect();
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Marks the activity as gone and quits every registered worker looper under the list's
        // lock, so each worker's Looper.loop() returns and its thread can end.
        synchronized (workerLoopers) {
            workerLoopersQuit = true;
            for (Looper looper : workerLoopers) {
                looper.quit();
            }
            workerLoopers.clear();
        }
        // With the stored location cleared, the next pay tap on a new instance has to wait for a
        // fresh fix.
        myApplication.addlatitude(null);
        myApplication.addlongitude(null);
        myApplication.adddizhixx(null);
        myApplication.adddizhishi(null);
        myApplication.adddizhixq(null);
        super.onDestroy();
    }

    /**
     * Scan and connection events from BluetoothConnect. UI work here is posted with runOnUiThread,
     * because these events may arrive off the UI thread.
     */
    @Override
    public void updateConnectState(BtConnectState state) {
        if (state == BtConnectState.BT_SEARCH_BEGIN) {

            // btnsumbit is raised only by a tap that found an empty device list, so the scan begun
            // in onCreate shows no wait dialog.
            if (btnsumbit > 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(GamesRechargeTrueActivity.this, R.style.selectCardDialog);
                        ad = builder.create();
                        View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                        ad.setView(vivi);
                        ad.setCanceledOnTouchOutside(false);
                        ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                //屏蔽所有按键，对话框不能取消
                                return true;
                            }
                        });

                        ad.show();
                    }
                });


            }


        } else if (state == BtConnectState.CONN_SUCCESS) {
            // A new connection is wired and used through startTrade. A reader that is already
            // connected is reused from the tap path through startTradeAfterConnect instead.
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
                    // Asks the user to turn Bluetooth on; the answer comes back in
                    // onActivityResult with request code 1.
                    Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enabler, 1);
                    pdsbmitdianji = 0;
                }
            });
        } else if (state == BtConnectState.CONN_FAILD) {
            // Connection failure, break, user close and link error all release the tap guard and
            // close every dialog; failure and link error also show a toast.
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
     * Wires the controller with the connection, this activity as UI listener, the context and a
     * MyDeviceService, then sends the trade request on a worker thread. The wiring comes before
     * sendTradeOnlineRequest because the controller reports back through the listener set here.
     */
    public void startTrade() {
        final AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();
        controller.setConn(bluetoothTools);
        controller.setUIListener(this);
        controller.setContext(this);
        controller.setDeviceService(new MyDeviceService());

        //发起交易请求
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives this worker a Looper and registers it. After the request is sent, the
                // thread stays in Looper.loop() until onDestroy quits it.
                Looper.prepare();
                keepWorkerLooper();
                final GameTradeInfoEntity gameTradeInfoEntity = new GameTradeInfoEntity();
                // The process code comes from the intent's "code" extra, and the recharge id goes
                // in as the mobile number.
                gameTradeInfoEntity.setProcessCode(getIntent().getStringExtra("code"));
                gameTradeInfoEntity.setMobileNo(qMoney.getRechargeId());
                gameTradeInfoEntity.setJudgeOperation("4");
                // The amount keeps the text's decimal value, so "0.1" stays 0.1. A null or non-numeric
                // value throws here, on this worker thread.
                gameTradeInfoEntity.setAmout(new BigDecimal(qMoney.getRechargeMoney()));
                controller.sendTradeOnlineRequest(gameTradeInfoEntity, bluetoothTools, GamesRechargeTrueActivity.this);
                Looper.loop();
            }
        }).start();

    }

    /**
     * Called right after Looper.prepare() on a worker. If onDestroy has already run, the worker's
     * looper is quit at once, so its later Looper.loop() returns instead of waiting; otherwise the
     * looper is kept for onDestroy to quit.
     */
    private void keepWorkerLooper() {
        synchronized (workerLoopers) {
            if (workerLoopersQuit) {
                Looper.myLooper().quit();
            } else {
                workerLoopers.add(Looper.myLooper());
            }
        }
    }

    /**
     * Used when the controller reports it is already connected. It builds the same request as
     * startTrade but skips the controller wiring, so it relies on the connection, listener,
     * context and service set by an earlier startTrade.
     */
    public void startTradeAfterConnect() {
        final AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();

        //发起交易请求
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                keepWorkerLooper();
                final GameTradeInfoEntity gameTradeInfoEntity = new GameTradeInfoEntity();
                gameTradeInfoEntity.setProcessCode(getIntent().getStringExtra("code"));
                gameTradeInfoEntity.setMobileNo(qMoney.getRechargeId());
                gameTradeInfoEntity.setJudgeOperation("4");
                gameTradeInfoEntity.setAmout(new BigDecimal(qMoney.getRechargeMoney()));
                controller.sendTradeOnlineRequest(gameTradeInfoEntity, bluetoothTools, GamesRechargeTrueActivity.this);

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

    /**
     * Called once per device found during a scan. It only appends to discoveredDevices, which a
     * later tap reads, and touches no UI.
     */
    @Override
    public void foundNewDeive(BluetoothDeviceContext bdContext) {
        Log.e("2222222222", "222222222222222");
        discoveredDevices.add(bdContext);
    }

    /**
     * Called when a scan ends with its results. The picker opens only if a tap is waiting for
     * devices (btnsumbit above 0); in every case the scan is marked finished, so the next tap with
     * an empty list starts a new scan.
     */
    @Override
    public void foundDeives(final List<BluetoothDeviceContext> bdContexts) {
        Log.e("3333333333", "foundDeives");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (btnsumbit > 0) {
                    selectBtAddrToInit(bdContexts);
                }
                isSearchStop = true;
            }
        });
    }

    @Override
    public void onOpenCardreaderCanceled(OpenCardType openCard) {
        Log.e("3333333333", "onOpenCardreaderCanceled");
    }

    /**
     * Replaces the swipe prompt with a key-blocking "swiping" dialog once the reader reports card
     * activity.
     */
    @Override
    public void onCardListener(OpenCardType openCard) {
        Log.e("3333333333", "onCardListener");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adlogtow != null) {
                    adlogtow.cancel();
                }
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(GamesRechargeTrueActivity.this, R.style.selectCardDialog);
                adshuakazhong = builder.create();
                View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                TextView item_blue_one = (TextView) vivi.findViewById(R.id.item_blue_one);
                item_blue_one.setText("刷卡中...");
                adshuakazhong.setView(vivi);
                adshuakazhong.setCanceledOnTouchOutside(false);
                adshuakazhong.show();
                adshuakazhong.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        //屏蔽所有按键，对话框不能取消
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Closes both swipe dialogs and re-enables the pay tap after the reader stops waiting for a
     * card.
     */
    @Override
    public void onCardTimeOut() {
        Log.e("3333333333", "onCardTimeOut");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adshuakazhong != null) {
                    adshuakazhong.cancel();
                }
                if (adlogtow != null) {
                    adlogtow.cancel();
                }
                pdsbmitdianji = 0;
                Toast.makeText(GamesRechargeTrueActivity.this, "刷卡超时", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Closes the swipe prompt on the UI thread, releases the tap guard, then closes every dialog
     * through deleteDialog.
     */
    @Override
    public void onDeviceError(final int code) {
        Log.e("3333333333", "onDeviceError" + code);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adlogtow != null) {
                    adlogtow.cancel();
                }
            }
        });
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
     * Sends the PIN from a new worker thread with its own registered Looper, like the trade
     * request, so the call does not run on the UI thread.
     */
    public void sendPinFromOut(final String pin) {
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

    /**
     * Releases the tap guard and picks the PIN dialog by reader type: me15 gets the in-app keypad
     * from meFivetenpassword, and any other type gets the dialog from meThreeTen.
     */
    @Override
    public void onPinInput(OpenCardType openCard, DeviceType deviceType) {
        Log.e("3333333333", "onPinInput");
        pdsbmitdianji = 0;
        if (deviceType == DeviceType.me15) {
            meFivetenpassword();
        } else {
            meThreeTen();
        }
    }

    @Override
    public void onCancelPinInput(DeviceType deviceType) {
        Log.e("3333333333", "onCancelPinInput");
    }

    @Override
    public void onSwipMagneticCard(SwipeResultEntity swipRslt, BigDecimal amt) {
        //去刷磁条卡的回调
        Log.e("3333333333", "onSwipMagneticCard");
    }

    @Override
    public void onSwipeFaild() {
        //刷卡取消的回调
        Log.e("3333333333", "onSwipeFaild");
    }

    @Override
    public void onSwipeError(Exception e) {
        //刷卡失败的回调
        Log.e("3333333333", "onSwipeError");


    }

    @Override
    public void onEmvRequestOnline(SwipeResultEntity emvTransInfo) {
        Log.e("3333333333", "onEmvRequestOnline");

    }

    @Override
    public void onEmvFinished(boolean isSuccess, SwipeResultEntity emvTransInfo) {
        Log.e("3333333333", "onEmvFinished");

    }

    /**
     * Cleans up the same way as a failed connection: releases the tap guard, closes all dialogs
     * and shows a connection-failure toast.
     */
    @Override
    public void onEmvError(Exception e) {
        e.printStackTrace();
        pdsbmitdianji = 0;
        deleteDialog();
        Toast.makeText(this, "连接失败", Toast.LENGTH_LONG).show();
        Log.e("3333333333", "onEmvError");
    }

    /**
     * Hands the trade result to TradeResult, which sorts it into success, re-login or failure.
     */
    @Override
    public void onTradeSuccess(final TradeResult result) {
        TradeResult(result);
    }


    /**
     * Shows the controller's message as a toast, after releasing the tap guard and closing all
     * dialogs.
     */
    @Override
    public void onMessageTip(String tisp) {
        Log.e("gengxinmiyao", "gengxinmiyao");
        pdsbmitdianji = 0;
        deleteDialog();
        Toast.makeText(this, tisp, Toast.LENGTH_LONG).show();
    }

    //进行不同的提示操作
    @Override
    public void onUpdateTradeProcessState(TransProcessType transProcessType) {
        // Only two states change the UI. SWIP_BEGIN closes every dialog and shows the swipe
        // prompt, and PROGRAM_SENDING shows the processing dialog through TradeManage; the other
        // states are only logged.
        if (transProcessType == TransProcessType.DEVICE_INITIALIZING) {
            Log.e("chushishebei", "初始化设备");
        } else if (transProcessType == TransProcessType.DEVICE_INIT_SUCCESS) {
            Log.e("chushishebei", "初始化成功");
        } else if (transProcessType == TransProcessType.SWIP_BEGIN) {
            Log.e("chushishebei", "开始刷卡");
            // deleteDialog and startSwipingCard both go through runOnUiThread in this order, so
            // the old dialogs close before the prompt appears.
            deleteDialog();
            startSwipingCard();
        } else if (transProcessType == TransProcessType.SWIP_SUCCESS) {
            Log.e("chushishebei", "刷卡成功");
        } else if (transProcessType == TransProcessType.SWIPE_INFO_DONE) {
            Log.e("chushishebei", "刷卡信息处理中");
        } else if (transProcessType == TransProcessType.PIN_BEGIN) {
            Log.e("startPassword", "开始输入密码");
        } else if (transProcessType == TransProcessType.PROGRAM_PACKAGING) {
            Log.e("chushishebei", "报文处理");

        } else if (transProcessType == TransProcessType.PROGRAM_SENDING) {
            Log.e("chushishebei", "报文发送");
            TradeManage();

        }

    }

    /**
     * Called when the card has to be inserted instead. It closes the swipe dialogs, re-enables the
     * tap, tells the user to insert the IC card and cancels the transfer, so paying starts again
     * with a new tap.
     */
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
                pdsbmitdianji = 0;
                toast("该卡是IC卡，请插卡");
                if (bluetoothTools != null) {
                    //取消交易
                    bluetoothTools.getController().cancleTransfer();
                }
            }
        });
    }


    //重置密钥
    @Override
    public void onMacError() {
        // Resets the key flags stored under the reader's csn: for csn "X1", "X1#tmk_FIRST" and
        // "X1#wk_FIRST" both become "0". It then posts the stored mac string in the background
        // through MyMaclog.
        String csn = myApplication.selectcsn();
        SharedUtil.putShared(this, csn + "#tmk_FIRST", "0");
        SharedUtil.putShared(this, csn + "#wk_FIRST", "0");
        new MyMaclog().execute();
    }

    /**
     * Resets the same two csn flags as onMacError, but also closes all dialogs, cancels the
     * transfer and asks the user to retry, and posts nothing.
     */
    @Override
    public void onUpdatekeyerror() {
        deleteDialog();
        bluetoothTools.getController().cancleTransfer();//取消交易
        String csn = myApplication.selectcsn();
        SharedUtil.putShared(this, csn + "#tmk_FIRST", "0");
        SharedUtil.putShared(this, csn + "#wk_FIRST", "0");
        Toast.makeText(this, "初始化失败,请重试", Toast.LENGTH_LONG).show();
    }


    /**
     * Handles each location callback; error code 0 means a fix. On callbacks 1 to 3, a complete
     * stored location stops updates and, if a tap is waiting, repeats the tap's steps. On callback
     * 4 or later, with or without a fix, updates stop and a waiting tap is closed with an error
     * toast.
     */
    public void startMyLocation(final AMapLocation aMapLocation) {
        // The count goes up before the error check, so failed callbacks also use up the tries. For
        // example, fail, fail, then a fix on the third call still resumes the tap, while any
        // fourth call gives up.
        pddingweicishu++;
        //定位成功回调信息，设置相关消息
        if (aMapLocation.getErrorCode() == 0) {
            //定位类型
            aMapLocation.getLocationType();
            //获取纬度
            aMapLocation.getLatitude();
            //获取经度
            aMapLocation.getLongitude();
            //获取精度信息
            aMapLocation.getAccuracy();
            //定位完成的时间
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(aMapLocation.getTime());
            df.format(date);
            //获取地址
            aMapLocation.getAddress();
            //获取国家信息
            aMapLocation.getCountry();
            //获取省信息
            aMapLocation.getProvince();
            //获取城市信息
            aMapLocation.getCity();
            //城区信息
            aMapLocation.getDistrict();
            //获取街道信息
            aMapLocation.getStreet();
            //获取街道号码
            aMapLocation.getStreetNum();
            //获取城市编码
            aMapLocation.getCityCode();
            //获取地区编码
            aMapLocation.getAdCode();
            // Coordinates are stored as text, so 22.5 becomes "22.5". The joined address puts "-"
            // between province, city, district, street and number, giving a form like "A-B-C-D-5".
            myApplication.addlatitude(aMapLocation.getLatitude() + "");//添加纬度
            myApplication.addlongitude(aMapLocation.getLongitude() + "");//添加经度
            myApplication.adddizhixx(aMapLocation.getProvince());//添加地址信息
            myApplication.adddizhishi(aMapLocation.getCity());
            myApplication.adddizhixq(aMapLocation.getProvince() + "-" + aMapLocation.getCity() + "-" + aMapLocation.getDistrict() + "-" + aMapLocation.getStreet() + "-" + aMapLocation.getStreetNum());

            if (pddingweicishu < 4) {
                // Uses the same completeness test as the pay tap: both coordinates non-null, and
                // province, city and joined address non-null and non-empty. If the test fails on
                // an early call, updates continue until the fourth.
                if (myApplication.selectlatitude() != null && myApplication.selectlongitude() != null && myApplication.selectdizhixx() != null && myApplication.selectdizhishi() != null && !("".equals(myApplication.selectdizhixx())) && !("".equals(myApplication.selectdizhishi())) && myApplication.selectdizhixq() != null && !("".equals(myApplication.selectdizhixq()))) {

                    //停止定位
                    mLocationClient.stopLocation();
                    // A non-null addingweiqinqiu means a tap has shown the location-wait dialog;
                    // from here the steps repeat those in myOclickListenerOne.
                    if (addingweiqinqiu != null && myApplication.getUserAllData().getBusiness() != null) {
                        if ("0".equals(myApplication.getUserAllData().getBusiness().getStatus())) {

                            if (pdDilogone && discoveredDevices != null) {
                                discoveredDevices.clear();
                            }
                            // f stays false if looking up the controller or calling isConnected
                            // throws, so any error there counts as not connected.
                            Boolean f = false;
                            try {
                                final AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();

                                f = controller.isConnected();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (f != null && f == true) {
                                startTradeAfterConnect();
                            } else if (discoveredDevices.size() > 0) {
                                pdDilogone = true;
                                selectBtAddrToInit(discoveredDevices);
                            } else {
                                btnsumbit++;
                                if (isSearchStop) {
                                    isSearchStop = false;
                                    discoveredDevices.clear();
                                    bluetoothTools.startDiscovery();
                                } else {
                                    if (addingweiqinqiu != null) {
                                        addingweiqinqiu.cancel();
                                    }
                                    // The scan is still running here. A key-blocking wait dialog
                                    // replaces the location-wait dialog, and foundDeives opens the
                                    // picker when the scan ends, because btnsumbit is now above 0.
                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.selectCardDialog);
                                    ad = builder.create();
                                    View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                                    ad.setView(vivi);
                                    ad.setCanceledOnTouchOutside(false);
                                    ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                        @Override
                                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                            //屏蔽所有按键，对话框不能取消
                                            return true;
                                        }
                                    });

                                    ad.show();
                                }

                            }
                        } else {
                            // A business status other than "0" ends the waiting tap with a refusal
                            // toast.
                            addingweiqinqiu.cancel();
                            Toast.makeText(this, "字段不为0，不能充值", Toast.LENGTH_LONG).show();
                        }


                    }
                }

            } else {
                //停止定位
                mLocationClient.stopLocation();
                // Reached on the fourth or any later callback even when it carries a good fix. A
                // waiting tap is closed, re-enabled and told to check the network.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (addingweiqinqiu != null) {
                            addingweiqinqiu.cancel();
                            pdsbmitdianji = 0;
                            Toast.makeText(GamesRechargeTrueActivity.this, "定位失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            }
        } else {
            Log.e("AmapError", "location Error, ErrCode:"
                    + aMapLocation.getErrorCode() + ", errInfo:"
                    + aMapLocation.getErrorInfo());
            //多次定位失败
            if (pddingweicishu >= 4) {
                //停止定位
                mLocationClient.stopLocation();
                // Failures before the fourth call are only logged. From the fourth on, updates
                // stop and a waiting tap is closed with a toast: error code 12 gets the permission
                // prompt, and any other code gets the AMap error text.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (addingweiqinqiu != null) {
                            addingweiqinqiu.cancel();
                            if (aMapLocation.getErrorCode() == 12) {
                                Toast.makeText(GamesRechargeTrueActivity.this, "请打开定位权限", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(GamesRechargeTrueActivity.this, aMapLocation.getErrorInfo(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
            }
        }
    }

    /**
     * Handles a pay tap. The guard goes to 1, so repeat taps are ignored until a callback resets
     * it. With a complete stored location and business status "0", it starts the trade on a reader
     * that is already connected; otherwise it opens the picker over the devices found so far; with
     * no devices, it rescans or waits for the running scan.
     */
    public void myOclickListenerOne() {
        if (pdsbmitdianji == 0) {
            pdsbmitdianji = 1;
            if (myApplication.selectlatitude() != null && myApplication.selectlongitude() != null && myApplication.selectdizhixx() != null && myApplication.selectdizhishi() != null && !("".equals(myApplication.selectdizhixx())) && !("".equals(myApplication.selectdizhishi())) && myApplication.selectdizhixq() != null && !("".equals(myApplication.selectdizhixq()))) {

                if (myApplication.getUserAllData().getBusiness() != null) {
                    if ("0".equals(myApplication.getUserAllData().getBusiness().getStatus())) {
                        // After the first picker, the list is cleared so the tap takes the scan
                        // branch rather than the picker, unless the reader is still connected.
                        if (pdDilogone && discoveredDevices != null) {
                            discoveredDevices.clear();
                        }
                        Boolean f = false;
                        try {
                            final AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();

                            f = controller.isConnected();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (f != null && f == true) {
                            startTradeAfterConnect();
                        } else if (discoveredDevices.size() > 0) {
                            pdDilogone = true;
                            selectBtAddrToInit(discoveredDevices);
                        } else {
                            // Counting this tap lets scan events show the wait dialog and the
                            // picker from now on.
                            btnsumbit++;
                            // isSearchStop true means the last scan has ended, so a new one starts
                            // here, and BT_SEARCH_BEGIN then shows the wait dialog.
                            if (isSearchStop) {
                                isSearchStop = false;
                                discoveredDevices.clear();
                                bluetoothTools.startDiscovery();
                            } else {
                                // The scan is still running, so a wait dialog is shown;
                                // foundDeives opens the picker when the scan ends.
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.selectCardDialog);
                                ad = builder.create();
                                View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                                ad.setView(vivi);
                                ad.setCanceledOnTouchOutside(false);
                                ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        //屏蔽所有按键，对话框不能取消
                                        return true;
                                    }
                                });

                                ad.show();
                            }
                        }
                    } else {
                        pdsbmitdianji = 0;
                        Toast.makeText(this, "字段不为0，不能收款", Toast.LENGTH_LONG).show();
                    }


                } else {
                    // Without business data the tap ends silently and the guard is released.
                    pdsbmitdianji = 0;
                }
            } else {
                // No complete location yet. If four callbacks have already stopped updates, the
                // count is reset and location restarts; then the location-wait dialog is shown and
                // startMyLocation finishes the tap.
                if (pddingweicishu >= 4) {
                    pddingweicishu = 0;
                    mLocationClient.startLocation();
                }
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.selectCardDialog);
                addingweiqinqiu = builder.create();
                View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                TextView item_blue_one = (TextView) vivi.findViewById(R.id.item_blue_one);
                item_blue_one.setText("定位请求中...");
                addingweiqinqiu.setView(vivi);
                addingweiqinqiu.setCanceledOnTouchOutside(false);
                addingweiqinqiu.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        //屏蔽所有按键，对话框不能取消
                        return true;
                    }
                });
                addingweiqinqiu.show();
                // The guard is released while waiting, because the rest of the tap runs in
                // startMyLocation, not here.
                pdsbmitdianji = 0;
            }
        }
    }

    /**
     * Cancels all seven dialog fields on the UI thread, skipping null ones. Callbacks on other
     * threads call it directly, because the work is posted through runOnUiThread.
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

    /**
     * Builds the in-app PIN dialog for me15 readers, after closing the swiping dialog. Confirm
     * acts only when the keypad holds exactly 6 characters; it sends the PIN on a worker, closes
     * this dialog and shows the processing dialog.
     */
    public void meFivetenpassword() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adshuakazhong != null) {
                    adshuakazhong.cancel();
                }
                //1、使用Dialog、设置style
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(GamesRechargeTrueActivity.this, R.style.selectCardDialog);
                adlogsan = builder.create();
                //2、设置布局
                View view = getLayoutInflater().inflate(R.layout.item_poszhifukuang, null);

                Button item_poszhifukuan_quxiao = (Button) view.findViewById(R.id.item_poszhifukuan_quxiao);
                final Button item_poszhifukuan_queren = (Button) view.findViewById(R.id.item_poszhifukuan_queren);

                pininput_value = (PasswordInputView) view.findViewById(R.id.item_poszhifukuang_zidingyi);
                // Cancel closes the initializing dialog if it is still open, shows a cancelled
                // toast, cancels the transfer and closes the PIN dialog; onPinInput has already
                // released the tap guard.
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
                        Toast.makeText(GamesRechargeTrueActivity.this, "交易撤销", Toast.LENGTH_SHORT).show();
                        //取消交易
                        bluetoothTools.getController().cancleTransfer();
                        adlogsan.cancel();
                    }
                });
                pininput_value.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Checked again on every change. At length 6 the confirm button gains its
                        // sending listener and the white-on-accent look, and at any other length
                        // it loses both again.
                        if (pininput_value.getText().toString().length() == 6) {
                            Log.e("mimashirugood", "密码输入成功");
                            item_poszhifukuan_queren.setBackgroundResource(R.drawable.button_login_selector);
                            //修改字体颜色
                            item_poszhifukuan_queren.setTextColor(Color.parseColor("#ffffff"));
                            item_poszhifukuan_queren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //发送密码
                                    sendPinFromOut(pininput_value.getText().toString());
                                    // The PIN goes to a worker first; then the PIN dialog gives
                                    // way to the key-blocking processing dialog.
                                    if (adlogsan != null) {
                                        adlogsan.cancel();
                                    }
                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(GamesRechargeTrueActivity.this, R.style.selectCardDialog);
                                    adxinsan = builder.create();
                                    View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                                    TextView item_blue_one = (TextView) vivi.findViewById(R.id.item_blue_one);
                                    item_blue_one.setText("交易处理中......");
                                    adxinsan.setView(vivi);
                                    adxinsan.setCanceledOnTouchOutside(false);
                                    adxinsan.show();
                                    adxinsan.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                        @Override
                                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                            //屏蔽所有按键，对话框不能取消
                                            return true;
                                        }
                                    });
                                }
                            });
                        } else {
                            // A no-op listener replaces the sending one, so tapping confirm with,
                            // for example, 5 digits does nothing.
                            item_poszhifukuan_queren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            item_poszhifukuan_queren.setTextColor(Color.parseColor("#000000"));
                            item_poszhifukuan_queren.setBackgroundResource(R.drawable.button_white_selector);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                adlogsan.setView(view);
                // Once the dialog is on screen, the soft keyboard is requested for the keypad
                // field with flag 1, InputMethodManager.SHOW_IMPLICIT.
                adlogsan.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(pininput_value, 1);

                    }
                });
                // This dialog sets no key listener, unlike the others, so Back can cancel it.
                adlogsan.setCanceledOnTouchOutside(false);
                adlogsan.show();
            }
        });


    }

    /**
     * Builds the PIN dialog for readers other than me15. It has no input field and blocks every
     * key; its close icon cancels the transfer and then closes the dialog.
     */
    public void meThreeTen() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adshuakazhong != null) {
                    adshuakazhong.cancel();
                }
                //1、使用Dialog、设置style
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(GamesRechargeTrueActivity.this, R.style.selectCardDialog);
                adlogsan = builder.create();
                //2、设置布局
                View vivisan = getLayoutInflater().inflate(R.layout.activity_blue_san, null);
                ImageView item_blue_san_ivx = (ImageView) vivisan.findViewById(R.id.item_blue_san_ivx);
                item_blue_san_ivx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bluetoothTools != null) {
                            //取消交易
                            bluetoothTools.getController().cancleTransfer();
                        }

                        adlogsan.cancel();
                    }
                });
                adlogsan.setView(vivisan);
                adlogsan.setCanceledOnTouchOutside(false);
                adlogsan.show();
                adlogsan.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        //屏蔽所有按键，对话框不能取消
                        return true;
                    }
                });


            }
        });
    }

    /**
     * Runs on the UI thread and casts the result to HuangKResult, so any other TradeResult type
     * throws here. Whatever the outcome, the tap guard is released first.
     */
    public void TradeResult(final TradeResult result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HuangKResult bmresult = (HuangKResult) result;
                pdsbmitdianji = 0;
                Intent intent;
                // A result of "1" closes the processing and PIN dialogs, opens XinYongCardXq with
                // the result, the recharge type and "pdTransActionType" set to "6", then finishes
                // this screen.
                if ("1".equals(bmresult.getResult())) {
                    if (adxinsan != null) {
                        adxinsan.cancel();
                    }
                    if (adlogsan != null) {
                        adlogsan.cancel();
                    }
                    intent = new Intent(GamesRechargeTrueActivity.this, XinYongCardXq.class);
                    intent.putExtra("bmresult", bmresult);
                    intent.putExtra("payType", qMoney.getRechargeType());
                    intent.putExtra("pdTransActionType", "6");
                    startActivity(intent);
                    finish();
                } else if ("33333".equals(bmresult.getResult())) {
                    restartLogin();
                } else {
                    if (adxinsan != null) {
                        adxinsan.cancel();
                    }
                    // Any other result closes the processing dialog and shows the server tip. If
                    // the tip is null, empty or the literal text "null", a network-failure toast
                    // is shown instead.
                    if (bmresult.getTip() != null && !"".equals(bmresult.getTip()) && ! "null".equals(bmresult.getTip())) {
                        Toast.makeText(GamesRechargeTrueActivity.this, bmresult.getTip(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(GamesRechargeTrueActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

    }

    /**
     * Shows the key-blocking swipe prompt. Its close icon cancels the transfer, closes the prompt,
     * re-enables the tap and shows a cancelled toast.
     */
    public void startSwipingCard() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //dialog
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(GamesRechargeTrueActivity.this, R.style.selectCardDialog);
                adlogtow = builder.create();
                //2、设置布局
                View vivitow = getLayoutInflater().inflate(R.layout.activity_blue_tow, null);
                TextView blue_adlog_shuaka = (TextView) vivitow.findViewById(R.id.blue_adlog_shuaka);
                ImageView item_blue_tow_ivx = (ImageView) vivitow.findViewById(R.id.item_blue_tow_ivx);
                // A picked name containing "ME30", such as "XX-ME30", gets the wave-or-swipe
                // wording; any other name keeps the layout's default text.
                if (blue.indexOf("ME30") != -1) {
                    blue_adlog_shuaka.setText("请挥卡或刷卡");
                }
                item_blue_tow_ivx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bluetoothTools != null) {
                            //取消交易
                            bluetoothTools.getController().cancleTransfer();
                        }
                        adlogtow.cancel();
                        pdsbmitdianji = 0;
                        Toast.makeText(GamesRechargeTrueActivity.this, "交易撤销", Toast.LENGTH_LONG).show();
                    }
                });
                adlogtow.setView(vivitow);
                adlogtow.setCanceledOnTouchOutside(false);
                adlogtow.show();
                adlogtow.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        //屏蔽所有按键，对话框不能取消
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Shows the processing dialog for PROGRAM_SENDING on the UI thread. On the meThreeTen path,
     * where no keypad confirm exists, this is the only place that dialog is created.
     */
    public void TradeManage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // PROGRAM_SENDING creates this dialog unless it is already showing, and nothing
                // happens if the PIN confirm path has already shown it.
                if (adxinsan == null || !adxinsan.isShowing()) {
                    // Closes whichever PIN dialog is still open before the processing dialog takes
                    // its place.
                    if (adlogsan != null) {
                        adlogsan.cancel();
                    }
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(GamesRechargeTrueActivity.this, R.style.selectCardDialog);
                    adxinsan = builder.create();
                    View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                    TextView item_blue_one = (TextView) vivi.findViewById(R.id.item_blue_one);
                    item_blue_one.setText("交易处理中......");
                    adxinsan.setView(vivi);
                    adxinsan.setCanceledOnTouchOutside(false);
                    adxinsan.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            //屏蔽所有按键，对话框不能取消
                            return true;
                        }
                    });
                    adxinsan.show();
                }
            }
        });

    }

    /**
     * Raw AsyncTask, so parameters and result are typed as Object. doInBackground posts a JSON
     * body with type "A0" and the stored mac string, together with the user's token, and returns
     * the response's "result" field. Any exception, such as a network error, a non-JSON reply or a
     * missing field, turns the result into an empty string.
     */
    class MyMaclog extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            String backshuju = null;
            String resultText = null;
            try {
                JSONObject js = new JSONObject();
                js.put("type", "A0");
                js.put("content", myApplication.selectstringmac());
                backshuju = HttpUtility.getInstance().executePostJsonTask("https://api.merchant.example:443/mobile/user/log?token=" + myApplication.getUserAllData().getToken(), js.toString());
                JSONObject jsonyinghang = new JSONObject(backshuju);
                resultText = jsonyinghang.getString("result");
                jsonyinghang.getString("tip");

            } catch (Exception e) {
                e.printStackTrace();
                resultText = "";
            }

            return resultText;
        }


        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            String resultString = (String) result;
            if ("1".equals(resultString)) {

            }
        }

    }
}
