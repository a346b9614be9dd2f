/*
 * Drives one card-reader recharge payment. It shows the recharge details passed in the intent,
 * gets a location fix, finds and connects a Bluetooth reader, runs the swipe and PIN steps, and
 * opens a result screen on success. The pay button handler and the location callback share one
 * decision path: a tap made before a fix exists is parked behind a waiting dialog, and the next
 * good fix resumes it. Reader events arrive through the BluetoothListener and TransferUIListener
 * callbacks, which swap among seven dialog fields that deleteDialog cancels together. Trade
 * requests and PIN sends run on threads with their own Looper, tracked so onDestroy can quit them.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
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
import com.lorrorex.ziyoushua.module.merchant.bean.QMoney;
import com.lorrorex.ziyoushua.module.merchant.bean.QqTradeInfoEntity;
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

public class QRechargeTrueActivity extends AbstractAppActivity implements BluetoothListener,

        TransferUIListener {

    /**
     * Application-wide store. The pay path reads the location values here, startMyLocation writes
     * them, and onDestroy clears them.
     */
    private GlobalContext myApplication;
    /**
     * Filled from the intent in initData. Its id, amount and money feed every trade request built
     * in startTrade and startTradeAfterConnect.
     */
    private QMoney qMoney;
    /**
     * Dialogs are held in fields so that any callback can cancel the one currently up. None is set
     * back to null, so a null check only skips dialogs that were never created.
     */
    private AlertDialog ad,addingweiqinqiu, adlogsan,adxintwo,adxinsan,adshuakazhong;
    /**
     * Swipe prompt created in startSwipingCard; the card, timeout, fallback and error callbacks
     * cancel it.
     */
    private AlertDialog adlogtow;
    /**
     * PIN field of the most recent ME15 PIN dialog, replaced each time meFivetenpassword builds
     * one.
     */
    private PasswordInputView pininput_value;
    /**
     * Name of the reader picked in the device list; startSwipingCard checks it for "ME30".
     */
    private String blue;
    private int moneylength;
    /**
     * Tap guard for myOclickListenerOne. 0 lets a tap through and 1 blocks further taps; the end,
     * failure and cancel paths set it back to 0.
     */
    private int pdsbmitdianji=0;
    /**
     * Counts location callbacks, successful or not. Below 4, a good fix is used; from 4 on,
     * location is stopped and reported as failed. A tap after that resets it to 0 and restarts
     * location.
     */
    private int pddingweicishu=0;

    @Bind(R.id.back_q_recharge_true)
    ImageView backQRechargeTrue;
    @Bind(R.id.recharge_q_type)
    TextView rechargeQType;
    @Bind(R.id.recharge_q_id)
    TextView rechargeQId;
    @Bind(R.id.recharge_q_amount)
    TextView rechargeQAmount;
    @Bind(R.id.recharge_q_money)
    TextView rechargeQMoney;
    @Bind(R.id.tv_q_pay)
    TextView tvQPay;

    /**
     * The connection made in startchushihua. Its controller carries every reader call: trade, PIN,
     * cancel and connection check.
     */
    private BluetoothConnect bluetoothTools = null;


    /**
     * Devices appended by foundNewDeive. The picker builds its names in the same order, so a
     * picked index maps straight back to an entry.
     */
    private List<BluetoothDeviceContext> discoveredDevices = new ArrayList<BluetoothDeviceContext>();


    /**
     * Set once the pay path has shown the picker. Later taps then clear the list before checking
     * it, which forces a fresh search instead of offering old results.
     */
    private Boolean pdDilogone=false;


    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Forwards each non-null fix to startMyLocation; the client calls it every 2 seconds until
     * stopLocation.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                startMyLocation(amapLocation);
            }
        }
    };

    /**
     * setContentView must come before ButterKnife.bind, and binding must come before initData and
     * initListener, because both write to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHideActionBarIfPartOfDecor(false);
        setContentView(R.layout.activity_q_recharge_true);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    /**
     * Starts location and Bluetooth discovery at screen creation, so both are usually done by the
     * first tap on pay.
     */
    private void initView() {
        myApplication = (GlobalContext) getApplication();


        startLocation();



        startchushihua();
    }

    /**
     * Continuous, high-accuracy updates every 2000 ms with mock locations refused. startMyLocation
     * stops them once a full fix is stored or after 4 callbacks.
     */
    public  void startLocation(){
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置持续定位
        mLocationOption.setOnceLocation(false);
        //设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Shows the recharge count and money with unit suffixes. A null qMoney leaves the labels as
     * the layout has them. getExtras must not be null here, or this line throws before the check.
     */
    private void initData() {

        qMoney = (QMoney) getIntent().getExtras().getSerializable("qMoney");

        if (null != qMoney){

            rechargeQType.setText(qMoney.getRechargeType());
            rechargeQId.setText(qMoney.getRechargeId());
            rechargeQAmount.setText(qMoney.getRechargeAmount()+"个");
            rechargeQMoney.setText(qMoney.getRechargeMoney()+"元");
        }

    }

    private void initListener() {

        // Back arrow finishes the screen directly, unlike onBackPressed, which first checks for an
        // open PIN dialog.
        backQRechargeTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Every pay tap goes through myOclickListenerOne, whose flag ignores repeat taps while one
        // is in progress.
        tvQPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOclickListenerOne();

            }
        });

    }

    /**
     * Registers this activity with myApplication, creates the connection with this activity as
     * listener, and starts discovery with an empty list. btnsumbit is still 0 here, so the results
     * are stored but no picker or waiting dialog appears until the user taps pay.
     */
    public void startchushihua() {


        pdsbmitdianji=0;
        myApplication.addcontext(this);
        bluetoothTools = new BluetoothConnect(this);
        bluetoothTools.setBluetoothListener(this);
        discoveredDevices.clear();
        bluetoothTools.startDiscovery();
    }

    /**
     * The parameter shadows the field, and picks index into the list that was passed in. Waiting
     * dialogs are closed first. Picking a device records its name in blue, shows a back-proof
     * "initialising" dialog, and connects; the outcome comes back through updateConnectState.
     */
    public void selectBtAddrToInit(List<BluetoothDeviceContext> discoveredDevices) {
        pdsbmitdianji=0;
        if (ad!=null){
            ad.cancel();
        }
        if (addingweiqinqiu!=null){
            addingweiqinqiu.cancel();
        }
        int i = 0;
        final String[] bluetoothName = new String[discoveredDevices.size()];
        for (BluetoothDeviceContext device : discoveredDevices) {
            bluetoothName[i++] = device.name;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(QRechargeTrueActivity.this);
        builder.setTitle("请选取已配对设备连接:");
        // The first back press returns false, so the dialog's normal back handling cancels it.
        // Every other key, including held back repeats, is consumed.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                    return false;
                }
                return true;
            }
        });

        // Item 0 is drawn as preselected, but nothing connects until an item is tapped, because
        // only onClick starts the connection.
        builder.setSingleChoiceItems(bluetoothName, 0, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                blue=bluetoothName[which];


                AlertDialog.Builder builder = new AlertDialog.Builder(QRechargeTrueActivity.this, R.style.selectCardDialog);
                adxintwo = builder.create();
                View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                TextView item_blue_one= (TextView) vivi.findViewById(R.id.item_blue_one);
                item_blue_one.setText("初始化设备中");
                adxintwo.setView(vivi);
                adxintwo.setCanceledOnTouchOutside(false);
                adxintwo.show();
                // Consumes every key, so back cannot close this dialog; it stays until
                // deleteDialog runs on a connection outcome.
                adxintwo.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            return true;//这里是拦截系统的back按钮，当然也可以根据其他的event自定义相应时间
                        }

                        return true;
                    }
                });
                String address = discoveredDevices.get(which).address;

                startBluetoothDevice(discoveredDevices.get(which));
            }
        });
        // show throws BadTokenException when the activity's window is no longer valid, for example
        // when discovery finishes after the screen is gone. It is caught so the callback does not
        // crash the app.
        try {
            AlertDialog adf = builder.create();
            adf.setCanceledOnTouchOutside(false);
            adf.show();
        } catch (WindowManager.BadTokenException e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * Request code 1 is the enable-Bluetooth request started on BT_CLOSED. Allowing it restarts
     * discovery with an empty list; refusing it sends the user to MainHomeActivity.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 可以根据多个请求代码来作相应的操作
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                discoveredDevices.clear();
                bluetoothTools.startDiscovery();

            } else if (resultCode == Activity.RESULT_CANCELED) {

                Toast.makeText(QRechargeTrueActivity.this, "不允许蓝牙开启", Toast.LENGTH_SHORT).show();

                Intent intent=new Intent(this, MainHomeActivity.class);
                startActivity(intent);

                finish();

            }

        }
    }

    @Override
    public void onBackPressed() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // adlogsan is never set back to null. While a PIN dialog is showing, back
                // cancels the reader transfer and that dialog instead of finishing the activity.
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
     * Controller init and connect block, so they run on a fresh thread. Success or failure returns
     * through updateConnectState, where CONN_SUCCESS starts the trade.
     */
    public void startBluetoothDevice(BluetoothDeviceContext bleconnect) {

        bluetoothTools.setDeviceToConnect(bleconnect);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("woqulianjiele", "我去连接了，别拦着我");
                bluetoothTools.initController();
                bluetoothTools.connectDevice();
            }
        });
        thread.start();
    }


    /**
     * Stops location, unregisters the connection's discovery receiver and disconnects. It then
     * quits every worker Looper and clears the five location values, so the next visit needs a
     * fresh fix.
     */
    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        if (bluetoothTools != null) {

            unregisterReceiver(bluetoothTools.getDiscoveryReciever());

            bluetoothTools.disconnect();
        }
        // The quit flag is set under the same lock keepWorkerLooper takes, so a worker thread that
        // registers after this point quits its own Looper instead of being left running.
        synchronized (workerLoopers) {
            workerLoopersQuit = true;
            for (Looper looper : workerLoopers) {
                looper.quit();
            }
            workerLoopers.clear();
        }
        myApplication.addlatitude(null);
        myApplication.addlongitude(null);
        myApplication.adddizhixx(null);
        myApplication.adddizhishi(null);
        myApplication.adddizhixq(null);
        super.onDestroy();
    }

    /**
     * Maps connection states to UI. A search start shows a waiting dialog only after a pay tap
     * (btnsumbit above 0), a success starts the trade, and every failure or close resets the tap
     * guard and closes all dialogs.
     */
    @Override
    public void updateConnectState(final BtConnectState state) {
        if (state == BtConnectState.BT_SEARCH_BEGIN) {

            if (btnsumbit>0){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(QRechargeTrueActivity.this, R.style.selectCardDialog);
                        ad = builder.create();
                        View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                        ad.setView(vivi);
                        ad.setCanceledOnTouchOutside(false);
                        ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                    return true;//这里是拦截系统的back按钮，当然也可以根据其他的event自定义相应时间
                                }
                                return true;
                            }
                        });
                        ad.show();
                    }
                });

            }
        } else if (state == BtConnectState.CONN_SUCCESS) {

            // startTrade wires the controller to this connection and listener before sending,
            // which a fresh connection needs.
            startTrade();
        } else if (state == BtConnectState.BT_CLOSED) {

            runOnUiThread(new Runnable() {
                public void run() {
                    if (ad != null) {
                        ad.cancel();
                    }
                    if (addingweiqinqiu!=null){
                        addingweiqinqiu.cancel();
                    }
                    // Asks the system to turn Bluetooth on; the answer arrives in onActivityResult
                    // with request code 1.
                    Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enabler, 1);

                    pdsbmitdianji=0;


                }
            });
        } else if (state == BtConnectState.CONN_FAILD) {
            pdsbmitdianji=0;
            deleteDialog();

            // Toast.makeText needs a Looper on the calling thread. If this runs on a plain thread
            // without one, it throws.
            Toast.makeText(this, "连接失败", Toast.LENGTH_LONG).show();

        } else if (state == BtConnectState.CONN_BREAK) {

            pdsbmitdianji=0;

            deleteDialog();

        } else if (state == BtConnectState.CUSTOMER_CLOSE) {

            pdsbmitdianji=0;


            deleteDialog();

        } else if (state == BtConnectState.DEVICE_LINK_ERROR_CLOSE) {//设备连接异常关闭蓝牙连接

            pdsbmitdianji=0;


            deleteDialog();

            Toast.makeText(this, "连接失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Gives the controller its connection, UI listener, context and device service, then sends the
     * trade from a worker thread. The request carries the recharge id as user id, the count as
     * num, and judgeOperation "3". The thread then runs its Looper until onDestroy quits it.
     */
    public void startTrade() {


        AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();
        controller.setConn(bluetoothTools);
        controller.setUIListener(this);
        controller.setContext(this);
        controller.setDeviceService(new MyDeviceService());
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                // prepare must come before keepWorkerLooper, because Looper.myLooper() is null
                // until it has run.
                Looper.prepare();
                keepWorkerLooper();
                QqTradeInfoEntity qqTradeInfoEntity = new QqTradeInfoEntity();
                qqTradeInfoEntity.setUserId(qMoney.getRechargeId());
                qqTradeInfoEntity.setNum(qMoney.getRechargeAmount());
                qqTradeInfoEntity.setJudgeOperation("3");

                // The amount keeps the text's decimal value, so "0.1" stays 0.1. A null or
                // non-numeric rechargeMoney throws here, on the worker thread.
                qqTradeInfoEntity.setAmout(new BigDecimal(qMoney.getRechargeMoney()));
                controller.sendTradeOnlineRequest(qqTradeInfoEntity, bluetoothTools, QRechargeTrueActivity.this);
                // Blocks this thread and handles messages posted to its Looper. It returns only
                // after quit, from onDestroy or from keepWorkerLooper.
                Looper.loop();
            }
        });
        th.start();
    }

    /**
     * Call only after Looper.prepare. If onDestroy has already run, the Looper is quit at once, so
     * the following Looper.loop() returns without waiting. Otherwise it is recorded for onDestroy
     * to quit.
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
     * Same request as startTrade but without the controller setter calls. It is used when the
     * controller reports itself connected, and relies on the controller having been configured on
     * an earlier connection.
     */
    public void startTradeAfterConnect() {


        AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                keepWorkerLooper();
                QqTradeInfoEntity qqTradeInfoEntity = new QqTradeInfoEntity();
                qqTradeInfoEntity.setUserId(qMoney.getRechargeId());
                qqTradeInfoEntity.setNum(qMoney.getRechargeAmount());
                qqTradeInfoEntity.setJudgeOperation("3");

                // Same decimal parsing of rechargeMoney as in startTrade, with the same failure on
                // null or non-numeric text.
                qqTradeInfoEntity.setAmout(new BigDecimal(qMoney.getRechargeMoney()));
                controller.sendTradeOnlineRequest(qqTradeInfoEntity, bluetoothTools, QRechargeTrueActivity.this);
                Looper.loop();
            }
        });
        th.start();
    }


    @Override
    public void onLoadTMKError() {


    }


    @Override
    public void onLoadWKError() {


    }


    /**
     * Set true when a search finishes in foundDeives. A pay tap with no devices restarts discovery
     * only when this is true; otherwise it waits on dialog ad for the running search.
     */
    private Boolean isSearchStop = false;
    /**
     * Loopers of live worker threads. The list is its own lock, shared by keepWorkerLooper and
     * onDestroy.
     */
    private final List<Looper> workerLoopers = new ArrayList<>();
    /**
     * Set only in onDestroy. Once true, newly started workers quit their Looper at once.
     */
    private boolean workerLoopersQuit = false;

    /**
     * Appends each device as it is reported. Duplicates are not filtered, so the picker shows
     * whatever sequence the scanner reports.
     */
    @Override
    public void foundNewDeive(BluetoothDeviceContext bdContext) {
        Log.e("2222222222", "222222222222222");
        discoveredDevices.add(bdContext);
    }

    /**
     * Counts pay taps that found no devices. It is never decremented, so after the first such tap
     * every later search start shows a waiting dialog and every search end shows the picker.
     */
    private int btnsumbit = 0;

    /**
     * Shows the picker from the list passed with the callback, not from discoveredDevices, and
     * only after a pay tap. It always marks the search as stopped, so the next empty-list tap
     * restarts discovery.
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
    public void onOpenCardreaderCanceled(OpenCardType card) {
        Log.e("3333333333", "onOpenCardreaderCanceled");
    }

    /**
     * A card is detected. The swipe prompt is replaced by a back-proof "swiping" dialog, and the
     * PIN or result callbacks close it.
     */
    @Override
    public void onCardListener(OpenCardType card) {
        Log.e("3333333333", "onCardListener");
        runOnUiThread(new Runnable() {
            public void run() {
                if (adlogtow!=null){
                    adlogtow.cancel();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(QRechargeTrueActivity.this, R.style.selectCardDialog);
                adshuakazhong = builder.create();
                View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                TextView item_blue_one= (TextView) vivi.findViewById(R.id.item_blue_one);
                item_blue_one.setText("刷卡中...");
                adshuakazhong.setView(vivi);
                adshuakazhong.setCanceledOnTouchOutside(false);
                adshuakazhong.show();
                adshuakazhong.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            return true;//这里是拦截系统的back按钮，当然也可以根据其他的event自定义相应时间
                        }
                        return true;
                    }
                });
            }
        });

    }

    /**
     * Closes the swipe and swiping dialogs and re-enables the pay button, so the user can start
     * again.
     */
    @Override
    public void onCardTimeOut() {
        Log.e("3333333333", "onCardTimeOut");

        runOnUiThread(new Runnable() {
            public void run() {
                if (adshuakazhong!=null){
                    adshuakazhong.cancel();
                }
                if (adlogtow!=null){
                    adlogtow.cancel();
                }

                pdsbmitdianji=0;

                Toast.makeText(QRechargeTrueActivity.this, "刷卡超时", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * adlogtow is cancelled twice: once directly and once via deleteDialog. Both cancels are
     * posted to the UI thread, and the tap guard is reset from the calling thread.
     */
    @Override
    public void onDeviceError(int code) {
        Log.e("3333333333", "onDeviceError" + code);
        runOnUiThread(new Runnable() {
            public void run() {

                if (adlogtow!=null){
                    adlogtow.cancel();
                }
            }
        });

        pdsbmitdianji=0;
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

    /**
     * Returning false tells the controller not to offer a second swipe.
     */
    @Override
    public boolean isSupportRedoSwipe() {
        return false;
    }

    /**
     * The PIN goes to the controller from a worker thread with its own Looper, registered like the
     * trade threads so onDestroy can quit it.
     */
    public void sendPinFromOut(final String pin) {

        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                keepWorkerLooper();
                bluetoothTools.getController().sendPinFromOut(pin);
                Looper.loop();
            }
        });
        th.start();
    }

    /**
     * Reset of the tap guard re-enables the pay button. DeviceType.me15 gets a phone-side PIN pad
     * (meFivetenpassword); every other type gets a dialog with only a close icon (meThreeTen).
     */
    @Override
    public void onPinInput(OpenCardType card, DeviceType type) {
        Log.e("3333333333", "onPinInput");

        pdsbmitdianji=0;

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

    @Override
    public void onSwipeFaild() {
        Log.e("3333333333", "onSwipeFaild");
    }

    @Override
    public void onSwipeError(Exception e) {
        Log.e("3333333333", "onSwipeError");

    }

    @Override
    public void onEmvRequestOnline(SwipeResultEntity transInfo) {
        Log.e("3333333333", "onEmvRequestOnline");

    }

    @Override
    public void onEmvFinished(boolean success, SwipeResultEntity transInfo) {
        Log.e("3333333333", "onEmvFinished");

    }

    /**
     * Resets the tap guard, closes every dialog and shows a connection-failed toast.
     */
    @Override
    public void onEmvError(Exception e) {
        e.printStackTrace();

        pdsbmitdianji=0;

        deleteDialog();

        Toast.makeText(this, "连接失败", Toast.LENGTH_LONG).show();
        Log.e("3333333333", "onEmvError");
    }

    /**
     * Success and failure both arrive here; TradeResult tells them apart by the result code.
     */
    @Override
    public void onTradeSuccess(TradeResult result) {

        TradeResult(result);
    }

    /**
     * Shows the controller's tip text after resetting the guard and closing all dialogs.
     */
    @Override
    public void onMessageTip(String tip) {

        Log.e("gengxinmiyao", "gengxinmiyao");

        pdsbmitdianji=0;

        deleteDialog();


        Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
    }

    /**
     * Only SWIP_BEGIN and PROGRAM_SENDING change the UI; the other stages are only logged.
     */
    @Override
    public void onUpdateTradeProcessState(TransProcessType processType) {

        if (processType == TransProcessType.DEVICE_INITIALIZING) {

            Log.e("chushishebei", "初始化设备");
        } else if (processType == TransProcessType.DEVICE_INIT_SUCCESS) {
            Log.e("chushishebei", "初始化成功");

        } else if (processType == TransProcessType.SWIP_BEGIN) {
            Log.e("chushishebei", "开始刷卡");

            // deleteDialog and startSwipingCard both post to the UI thread in this order. The old
            // dialogs are therefore closed before the swipe prompt is created, and the new prompt
            // is not cancelled.
            deleteDialog();


            startSwipingCard();


        } else if (processType == TransProcessType.SWIP_SUCCESS) {
            Log.e("chushishebei", "刷卡成功");

        } else if (processType == TransProcessType.SWIPE_INFO_DONE) {
            Log.e("chushishebei", "刷卡信息处理中");

        } else if (processType == TransProcessType.PIN_BEGIN) {
            Log.e("startPassword", "开始输入密码");

        } else if (processType == TransProcessType.PROGRAM_PACKAGING) {
            Log.e("chushishebei", "报文处理");

        } else if (processType == TransProcessType.PROGRAM_SENDING) {//报文发送

            Log.e("chushishebei", "报文发送");

            // The request is going out, so a "processing" dialog is shown unless the ME15 confirm
            // button already opened one.
            TradeManage();

        }
    }

    /**
     * Closes the swipe dialogs, re-enables pay, shows an insert-card toast and cancels the
     * transfer on the reader.
     */
    @Override
    public void onFallback() {
        Log.e("3333333333", "onFallback");
        runOnUiThread(new Runnable() {
            public void run() {
                if (adlogtow!=null){
                    adlogtow.cancel();
                }
                if (adshuakazhong!=null){
                    adshuakazhong.cancel();
                }

                pdsbmitdianji=0;
                toast("该卡是IC卡，请插卡");

                if (bluetoothTools != null) {
                    bluetoothTools.getController().cancleTransfer();
                }
            }
        });
    }

    /**
     * Sets both per-reader flags, keyed by the reader's csn, to "0", then posts the stored MAC
     * string to the server log in the background.
     */
    @Override
    public void onMacError() {
        String csn = myApplication.selectcsn();
        SharedUtil.putShared(QRechargeTrueActivity.this, csn + "#tmk_FIRST", "0");
        SharedUtil.putShared(QRechargeTrueActivity.this, csn + "#wk_FIRST", "0");
        MyMaclog putMmac = new MyMaclog();
        putMmac.execute();
    }


    /**
     * Closes dialogs and cancels the transfer, resets the same two csn-keyed flags as onMacError,
     * and asks the user to retry.
     */
    @Override
    public void onUpdatekeyerror() {
        deleteDialog();
        bluetoothTools.getController().cancleTransfer();
        String csn = myApplication.selectcsn();
        SharedUtil.putShared(QRechargeTrueActivity.this, csn + "#tmk_FIRST", "0");
        SharedUtil.putShared(QRechargeTrueActivity.this, csn + "#wk_FIRST", "0");
        Toast.makeText(QRechargeTrueActivity.this, "初始化失败,请重试", Toast.LENGTH_LONG).show();
    }

    class MyMaclog extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            String result;
            try {

                JSONObject js = new JSONObject();
                js.put("type", "A0");
                js.put("content", myApplication.selectstringmac());
                String backshuju = HttpUtility.getInstance().executePostJsonTask("https://mpay.example:443/mobile/user/log?token=" + myApplication.getUserAllData().getToken(), js.toString());
                JSONObject jsonyinghang = new JSONObject(backshuju);
                result = jsonyinghang.getString("result");
                jsonyinghang.getString("tip");

            } catch (Exception e) {
                e.printStackTrace();
                result = "";
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            if ("1".equals(o)) {

            }
        }
    }


    /**
     * The counter rises on every callback. The successful branch stores the fix and may resume a
     * parked pay tap; the error branch only logs until the fourth callback, then gives up.
     */
    public void startMyLocation(final AMapLocation aMapLocation){

        pddingweicishu++;


        if (aMapLocation.getErrorCode() == 0) {
            //可在其中解析amapLocation获取相应内容。
            aMapLocation.getLocationType();//获取当前定位结果来源
            double latitude = aMapLocation.getLatitude();//获取纬度
            double longitude = aMapLocation.getLongitude();//获取经度
            double accuracy = aMapLocation.getAccuracy();//获取精度信息
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(aMapLocation.getTime());
            df.format(date);//定位时间
            String address = aMapLocation.getAddress();//地址
            String country = aMapLocation.getCountry();//国家信息
            String province = aMapLocation.getProvince();//省信息
            String city = aMapLocation.getCity();//城市信息
            String district = aMapLocation.getDistrict();//城区信息
            String street = aMapLocation.getStreet();//街道信息
            String streetNum = aMapLocation.getStreetNum();//街道门牌号信息
            String cityCode = aMapLocation.getCityCode();//城市编码
            String adCode = aMapLocation.getAdCode();//地区编码



            // Stores latitude and longitude as text, province, city, and a combined
            // "province-city-district-street-streetNum" string. These are the values the pay path
            // checks before trading.
            myApplication.addlatitude(aMapLocation.getLatitude() + "");
            myApplication.addlongitude(aMapLocation.getLongitude() + "");
            myApplication.adddizhixx(aMapLocation.getProvince());
            myApplication.adddizhishi(aMapLocation.getCity());
            myApplication.adddizhixq(aMapLocation.getProvince() + "-" + aMapLocation.getCity() + "-" + aMapLocation.getDistrict() + "-" + aMapLocation.getStreet() + "-" + aMapLocation.getStreetNum());

            // Callbacks 1 to 3 may use the fix. From the fourth on, the else branch stops location
            // and reports a failure.
            if (pddingweicishu<4) {


                // Same completeness test as in myOclickListenerOne, here applied to the values
                // just stored. A fix with an empty province or city keeps location running.
                if (myApplication.selectlatitude() != null && myApplication.selectlongitude() != null
                        && myApplication.selectdizhixx() != null && myApplication.selectdizhishi()
                        != null && !"".equals(myApplication.selectdizhixx()) && !"".equals(myApplication.selectdizhishi()) && myApplication.selectdizhixq() != null && !"".equals(myApplication.selectdizhixq())) {


                    // Stopped as soon as the values are complete, so the counter stops climbing
                    // and later taps read the stored fix.
                    mLocationClient.stopLocation();


                    // addingweiqinqiu exists only if a pay tap was parked waiting for location.
                    // The branch below then repeats myOclickListenerOne's trading path: merchant
                    // status "0" is required, then the reader is reused, picked or searched for.
                    if (addingweiqinqiu!=null&&myApplication.getUserAllData().getBusiness() != null) {
                        if ("0".equals(myApplication.getUserAllData().getBusiness().getStatus())) {

                            if (pdDilogone&&discoveredDevices!=null){
                                discoveredDevices.clear();}
                            Boolean f = false;
                            try {
                                AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();
                                f = controller.isConnected();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (f != null && f) {
                                startTradeAfterConnect();
                            } else {
                                if (discoveredDevices.size() > 0) {
                                    pdDilogone = true;
                                    selectBtAddrToInit(discoveredDevices);
                                } else {

                                    btnsumbit++;

                                    if (isSearchStop) {
                                        isSearchStop = false;
                                        discoveredDevices.clear();
                                        bluetoothTools.startDiscovery();
                                    } else {
                                        if (addingweiqinqiu!=null){
                                            addingweiqinqiu.cancel();
                                        }
                                        // Runs directly in the listener callback, so the builder
                                        // uses the activity itself; this dialog is later closed by
                                        // the picker, BT_CLOSED or deleteDialog.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.selectCardDialog);
                                        ad = builder.create();
                                        View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                                        ad.setView(vivi);
                                        ad.setCanceledOnTouchOutside(false);
                                        ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                            @Override
                                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                                                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                                    return true;//这里是拦截系统的back按钮，当然也可以根据其他的event自定义相应时间
                                                }
                                                return true;
                                            }
                                        });
                                        ad.show();
                                    }
                                }
                            }
                        } else {
                            // Merchant status other than "0" blocks the recharge; the parked tap
                            // is dropped with a toast.
                            addingweiqinqiu.cancel();
                            Toast.makeText(this, "字段不为0，不能充值", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }else {

                // Fourth callback or later: location stops, and a parked tap is dropped with a
                // network hint. The guard is reset only when a waiting dialog exists.
                mLocationClient.stopLocation();
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (addingweiqinqiu != null) {
                            addingweiqinqiu.cancel();

                                pdsbmitdianji=0;

                                Toast.makeText(QRechargeTrueActivity.this, "定位失败，请检查网络", Toast.LENGTH_SHORT).show();

                        }
                    }
                });

            }
        } else {


            //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
            Log.e("AmapError","location Error, ErrCode:"
                    + aMapLocation.getErrorCode() + ", errInfo:"
                    + aMapLocation.getErrorInfo());

            // Errors before the fourth callback are only logged, leaving the client to try again.
            if (pddingweicishu>=4){
                mLocationClient.stopLocation();
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (addingweiqinqiu != null) {
                            addingweiqinqiu.cancel();
                            // Error code 12 gets its own fixed toast text; any other code shows
                            // the SDK's error info.
                            if (aMapLocation.getErrorCode() == 12) {
                                Toast.makeText(QRechargeTrueActivity.this, "请打开定位权限", Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(QRechargeTrueActivity.this, aMapLocation.getErrorInfo(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
            }
        }
    }


    /**
     * Entry for the pay button. Without a complete stored location, the tap is parked behind a
     * waiting dialog and resumed by startMyLocation. With a location, the merchant status must be
     * "0". The code then trades on an existing connection, shows the picker if devices are known,
     * or searches and waits.
     */
    public void myOclickListenerOne() {

        if (pdsbmitdianji==0) {

            pdsbmitdianji=1;

        if (myApplication.selectlatitude() == null || myApplication.selectlongitude() == null
                || myApplication.selectdizhixx() == null || myApplication.selectdizhishi() ==
                null || "".equals(myApplication.selectdizhixx()) || "".equals(myApplication.selectdizhishi()) || myApplication.selectdizhixq() == null || "".equals(myApplication.selectdizhixq())) {

            // Location gave up after 4 callbacks, so counting restarts and updates begin again.
            // Otherwise updates are still running and will reach startMyLocation on their own.
            if (pddingweicishu>=4){
                pddingweicishu=0;
                mLocationClient.startLocation();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.selectCardDialog);
            addingweiqinqiu = builder.create();
            View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
            TextView item_blue_one= (TextView) vivi.findViewById(R.id.item_blue_one);
            item_blue_one.setText("定位请求中...");
            addingweiqinqiu.setView(vivi);
            addingweiqinqiu.setCanceledOnTouchOutside(false);
            addingweiqinqiu.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;//这里是拦截系统的back按钮，当然也可以根据其他的event自定义相应时间
                    }
                    return true;
                }
            });
            addingweiqinqiu.show();

            // The guard is cleared while the tap is parked, so another tap creates a fresh waiting
            // dialog. The flow resumes in startMyLocation because addingweiqinqiu is now non-null.
            pdsbmitdianji=0;

            return;
        } else {
            if (myApplication.getUserAllData().getBusiness() != null) {
                if ("0".equals(myApplication.getUserAllData().getBusiness().getStatus())) {

                    // After the picker has been shown once, the known list is discarded. An
                    // unconnected reader therefore always leads to a new search rather than the
                    // old list.
                    if (pdDilogone&&discoveredDevices!=null){
                    discoveredDevices.clear();}
                    // Any exception from the controller lookup, such as no controller yet, leaves
                    // f false and falls through to device selection.
                    Boolean f = false;
                    try {
                        AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();
                        f = controller.isConnected();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (f != null && f) {
                        startTradeAfterConnect();
                    } else {
                        if (discoveredDevices.size() > 0) {
                            pdDilogone = true;
                            selectBtAddrToInit(discoveredDevices);
                        } else {

                            // Marks that a tap is waiting on discovery. From now on, search start
                            // and search end show the waiting dialog and picker.
                            btnsumbit++;

                            // A finished search is restarted, and its start callback shows the
                            // waiting dialog. A search still running gets the waiting dialog shown
                            // here.
                            if (isSearchStop) {
                                isSearchStop = false;
                                discoveredDevices.clear();
                                bluetoothTools.startDiscovery();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.selectCardDialog);
                                ad = builder.create();
                                View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                                ad.setView(vivi);
                                ad.setCanceledOnTouchOutside(false);
                                ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                            return true;//这里是拦截系统的back按钮，当然也可以根据其他的event自定义相应时间
                                        }
                                        return true;
                                    }
                                });
                                ad.show();
                            }
                        }
                    }
                } else {
                    // Merchant status other than "0": re-enable the button and refuse with a
                    // toast.
                    pdsbmitdianji=0;

                    Toast.makeText(this, "字段不为0，不能收款", Toast.LENGTH_LONG).show();

                }
            } else {
                // No business data: the tap ends silently with the guard reset.
                pdsbmitdianji=0;
            }
        }

        }

    }

    /**
     * Posts to the UI thread so reader callbacks on any thread can call it. It cancels every
     * dialog field, including ones already closed.
     */
    public void  deleteDialog(){

        runOnUiThread(new Runnable() {
            public void run() {
                if (ad != null) {

                    ad.cancel();

                }
                if (addingweiqinqiu!=null){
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
     * PIN pad on the phone for ME15 readers. Cancel stops the transfer and closes the dialogs.
     * Confirm works only at exactly 6 characters, sends the PIN through sendPinFromOut, and swaps
     * in a "processing" dialog.
     */
    public void meFivetenpassword() {//ME15

        runOnUiThread(new Runnable() {
            public void run() {
                if (adshuakazhong != null) {
                    adshuakazhong.cancel();
                }


                AlertDialog.Builder builder = new AlertDialog.Builder(QRechargeTrueActivity.this, R.style.selectCardDialog);
                adlogsan = builder.create();
                final View view = getLayoutInflater().inflate(R.layout.item_poszhifukuang, null);
                final Button item_poszhifukuan_quxiao = (Button) view.findViewById(R.id.item_poszhifukuan_quxiao);
                final Button item_poszhifukuan_queren = (Button) view.findViewById(R.id.item_poszhifukuan_queren);
                pininput_value = (PasswordInputView) view.findViewById(R.id.item_poszhifukuang_zidingyi);
                item_poszhifukuan_quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        runOnUiThread(new Runnable() {
                           public void run() {
                               if (adxintwo != null) {
                                   adxintwo.cancel();
                               }

                           }
                       });


                       Toast.makeText(QRechargeTrueActivity.this, "交易撤销", Toast.LENGTH_SHORT).show();

                       bluetoothTools.getController().cancleTransfer();
                       adlogsan.cancel();

                   }
               });

               // Each edit replaces the confirm button's listener. At 5 characters it is a no-op
               // with white styling; at 6 it sends the PIN. Going back from 6 to 5 disables it
               // again.
               pininput_value.addTextChangedListener(new TextWatcher() {

                   @Override
                   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                   }

                   @Override
                   public void onTextChanged(CharSequence s, int start, int before, int count) {

                       String value = pininput_value.getText().toString();
                       if (value.length() != 6) {

                           item_poszhifukuan_queren.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {

                               }
                           });
                           item_poszhifukuan_queren.setTextColor(Color.parseColor("#000000"));
                           item_poszhifukuan_queren.setBackgroundResource(R.drawable.button_white_selector);

                       } else {

                           Log.e("mimashirugood", "密码输入成功");

                           item_poszhifukuan_queren.setBackgroundResource(R.drawable.button_login_selector);
                           item_poszhifukuan_queren.setTextColor(Color.parseColor("#ffffff"));

                           item_poszhifukuan_queren.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {





                                   // Reads the text at click time, which the watcher has just
                                   // checked is 6 characters long.
                                   sendPinFromOut(pininput_value.getText().toString());
                                   if (adlogsan != null) {
                                       adlogsan.cancel();
                                   }
                                   //创建交易处理中的对话框


                                   AlertDialog.Builder builder = new AlertDialog.Builder(QRechargeTrueActivity.this, R.style.selectCardDialog);
                                   // Kept in adxinsan so TradeManage sees it showing and does not
                                   // create a second processing dialog.
                                   adxinsan = builder.create();
                                   View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                                   TextView item_blue_one= (TextView) vivi.findViewById(R.id.item_blue_one);
                                   item_blue_one.setText("交易处理中......");
                                   adxinsan.setView(vivi);
                                   adxinsan.setCanceledOnTouchOutside(false);
                                   adxinsan.show();
                                   adxinsan.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                       @Override
                                       public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                                           if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                               return true;//这里是拦截系统的back按钮，当然也可以根据其他的event自定义相应时间
                                           }
                                           return true;
                                       }
                                   });
                               }
                           });
                       }
                   }

                   @Override
                   public void afterTextChanged(Editable s) {

                   }
               });

                adlogsan.setView(view);

                // The keyboard is requested only once the dialog is shown, so the PIN field is in
                // a visible window when showSoftInput runs.
                adlogsan.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(pininput_value, InputMethodManager.SHOW_IMPLICIT);

                    }
                });


                adlogsan.setCanceledOnTouchOutside(false);
                adlogsan.show();
            }
        });
    }

    /**
     * PIN dialog for non-ME15 readers. It has no input field; its close icon cancels the reader
     * transfer, and the dialog is back-proof.
     */
    public void meThreeTen() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (adshuakazhong != null) {
                    adshuakazhong.cancel();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(QRechargeTrueActivity.this, R.style.selectCardDialog);
                adlogsan = builder.create();
                final View vivisan = getLayoutInflater().inflate(R.layout.activity_blue_san, null);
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
                adlogsan.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            return true;//这里是拦截系统的back按钮，当然也可以根据其他的event自定义相应时间
                        }
                        return true;
                    }
                });
            }
        });

    }

    /**
     * Casts to HuangKResult, which the controller must deliver. "1" opens XinYongCardXq with the
     * result and type "5", then finishes. "33333" goes to the inherited restartLogin. Any other
     * code closes the processing dialog and shows the tip.
     */
    public void TradeResult(TradeResult result) {
        runOnUiThread(new Runnable() {
            public void run() {

                final HuangKResult bmresult = (HuangKResult) result;
                pdsbmitdianji=0;

                // Only on success are the processing and PIN dialogs closed here, before leaving
                // the screen.
                if ("1".equals(bmresult.getResult())){


                    if (adxinsan!=null){
                        adxinsan.cancel();
                    }
                    if (adlogsan != null) {
                        adlogsan.cancel();
                    }

                    Intent intent = new Intent(QRechargeTrueActivity.this, XinYongCardXq.class);
                    intent.putExtra("bmresult", bmresult);
                    intent.putExtra("pdTransActionType", "5");
                    startActivity(intent);
                    //关闭当前的window
                    finish();
                }else if ("33333".equals(bmresult.getResult())){
                   restartLogin();

                }else {
                    if (adxinsan!=null){
                        adxinsan.cancel();
                    }

                    // A tip that is null, empty or the literal text "null" falls back to a generic
                    // network-failure toast.
                    if (bmresult.getTip() != null && !"".equals(bmresult.getTip()) && !"null".equals(bmresult.getTip())) {
                        Toast.makeText(QRechargeTrueActivity.this, bmresult.getTip(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(QRechargeTrueActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }



    /**
     * Shows the swipe prompt with a close icon that cancels the transfer and re-enables pay. Back
     * is blocked. blue must have been set by the picker, since its text is searched here.
     */
    public void startSwipingCard() {
        runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(QRechargeTrueActivity.this, R.style.selectCardDialog);
                adlogtow = builder.create();
                final View vivitow = getLayoutInflater().inflate(R.layout.activity_blue_tow, null);
                TextView blue_adlog_shuaka = (TextView) vivitow.findViewById(R.id.blue_adlog_shuaka);
                ImageView item_blue_tow_ivx = (ImageView) vivitow.findViewById(R.id.item_blue_tow_ivx);
                // Device names containing "ME30" get a prompt that also allows tapping the card
                // instead of swiping it.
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

                        pdsbmitdianji=0;



                        Toast.makeText(QRechargeTrueActivity.this, "交易撤销", Toast.LENGTH_LONG).show();

                    }
                });
                adlogtow.setView(vivitow);

                adlogtow.setCanceledOnTouchOutside(false);
                adlogtow.show();
                adlogtow.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            return true;//这里是拦截系统的back按钮，当然也可以根据其他的event自定义相应时间
                        }
                        return true;
                    }
                });
            }
        });

    }


    /**
     * Called on PROGRAM_SENDING to show the "processing" dialog while the trade request is sent;
     * an open PIN dialog is closed first.
     */
    public void TradeManage() {
        runOnUiThread(new Runnable() {
            public void run() {
                // adxinsan is never set back to null, so a new dialog is created only when none
                // is showing. The ME15 confirm path may already have shown it.
                if (adxinsan == null || !adxinsan.isShowing()) {
                    Log.e("adxinsan", "呵呵");

                    if (adlogsan != null) {
                        adlogsan.cancel();
                    }
                    //创建交易处理中的对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(QRechargeTrueActivity.this, R.style.selectCardDialog);
                    adxinsan = builder.create();
                    View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                    TextView item_blue_one= (TextView) vivi.findViewById(R.id.item_blue_one);
                    item_blue_one.setText("交易处理中......");
                    adxinsan.setView(vivi);
                    adxinsan.setCanceledOnTouchOutside(false);
                    adxinsan.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                return true;//这里是拦截系统的back按钮，当然也可以根据其他的event自定义相应时间
                            }
                            return true;
                        }
                    });
                    adxinsan.show();
                }
            }
        });
    }


}
