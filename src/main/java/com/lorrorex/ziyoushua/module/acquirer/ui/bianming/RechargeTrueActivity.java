/*
 * Shows a phone top-up confirmation screen and then runs a card-reader payment over Bluetooth for
 * the amount and number passed in the launching Intent. onCreate fills the labels, starts an
 * asynchronous carrier lookup, starts repeated location updates and starts a Bluetooth device
 * search. The click handler chongzhizhifu proceeds only once location fields are stored on the
 * GlobalContext; it then trades on an already connected controller, offers a picker of the devices
 * found, or restarts discovery. After that, the controller's callbacks swap a chain of modal
 * progress dialogs, and the int pdsbmitdianji blocks repeat taps until a callback resets it. Trade
 * and PIN requests run on worker threads with their own Looper, and each Looper is recorded so
 * onDestroy can quit it.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui.bianming;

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
import com.lorrorex.ziyoushua.module.acquirer.bean.PhoneNameBean;
import com.lorrorex.ziyoushua.module.acquirer.bean.PhoneTradeInfoEntity;
import com.lorrorex.ziyoushua.module.acquirer.dao.MyDeviceService;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.PasswordInputView;
import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/***********************************************************
 * 功    能:话费充值确认
 ***********************************************************/
public class RechargeTrueActivity extends AbstractAppActivity implements BluetoothListener,TransferUIListener {
    /**
     * ButterKnife fills these five fields in onCreate and nulls them in onDestroy, so any callback
     * that arrives after the screen closes sees null views.
     */
    @Bind(R.id.back_recharge_true)
    ImageView backRechargeTrue;
    @Bind(R.id.money_mianzhi)
    TextView moneyMianzhi;
    @Bind(R.id.money_jiaoyi)
    TextView moneyJiaoyi;
    @Bind(R.id.recharge_haoma)
    TextView rechargeHaoma;
    @Bind(R.id.recharge_guishudi)
    TextView rechargeGuishudi;



    /**
     * Assigned in initListener. It holds the location strings that chongzhizhifu checks and
     * startMyLocation writes, and onDestroy clears them.
     */
    private GlobalContext myApplication;
    /**
     * Written by the lookup task's background step and read in its onPostExecute. It stays null if
     * the request or the JSON parse throws before assignment.
     */
    private PhoneNameBean phoneNameBean;
    private String tip = "";
    private String phonename = "";
    /**
     * Only chongzhizhifu sets this to 1. It is reset to 0 by startchushihua, selectBtAddrToInit,
     * the connection-loss states, timeouts, errors, the PIN prompt, the fallback, the trade result
     * and the location-wait branch.
     */
    private int pdsbmitdianji = 0;//0 为可以点击，1为不可点击
    /**
     * Counts location callbacks since the last reset. startMyLocation increments it on every
     * callback and stops updates once it reaches 4; chongzhizhifu sets it back to 0 and restarts
     * updates when it has reached 4.
     */
    private int pddingweicishu = 0;
    private LoadDialog loadDialog;//加载框
    private PasswordInputView pininput_value;//自定义密码框
    // alertdialog
    private AlertDialog ad;
    private AlertDialog addingweiqinqiu;//定位
    private AlertDialog adshuakazhong;//刷卡中
    private AlertDialog adxinsan;//交易处理中
    private AlertDialog adxintwo;//初始化设备中
    private AlertDialog adlogtow;//刷卡提示
    private AlertDialog adlogsan;//请输密码

    /**
     * Created once in startchushihua and reused for discovery, connection and every controller
     * lookup through getController.
     */
    private BluetoothConnect bluetoothTools = null;//蓝牙连接对象
    /**
     * Set to true once the device picker has been offered from the tap path. From then on, the
     * next tap or location success clears discoveredDevices first, which forces a fresh discovery
     * instead of offering the old list again.
     */
    private Boolean pdDilogone = false;//是否已经执行过搜索dialog


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();//清除标题栏
        setContentView(R.layout.activity_recharge_true);
        ButterKnife.bind(this);
        // initListener must run first because it assigns myApplication, which startchushihua uses
        // immediately and startMyLocation uses later.
        initListener();
        chushihuadingwei();
        startchushihua();//初始化蓝牙
    }
    //初始化定位
    public void chushihuadingwei() {
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // mLocationListener is a field initialised at its declaration, so it already exists here
        // even though it is declared further down the class.
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * The same "money" extra fills both amount labels. The trade threads later parse moneyJiaoyi's
     * text, so that label is the amount actually charged.
     */
    private void initListener() {
        myApplication = (GlobalContext) getApplication();
        /*接收数据*/
        String money = getIntent().getStringExtra("money");
        String phone = getIntent().getStringExtra("phone");
        // The dialog is dismissed in the lookup task's onPostExecute, whether or not the lookup
        // succeeded.
        loadDialog = new LoadDialog();//加载框
        loadDialog.initDialog("加载中...", this);
        // Runs the carrier lookup off the UI thread with the phone extra as params[0]. Its result
        // fills rechargeGuishudi.
        new Myselectphonename().execute(phone);//手机号归属地查询

        /*填充数据信息*/
        moneyMianzhi.setText(money);
        moneyJiaoyi.setText(money);
        rechargeHaoma.setText(phone);
        /*点击事件*/
        backRechargeTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();//退出
            }
        });
    }

    /*充值支付*/
    public void chongzhizhifu(View view) {
        if(pdsbmitdianji==0) {
            pdsbmitdianji=1;
            // Requires latitude and longitude plus three address strings from GlobalContext, each
            // of the three non-null and non-empty. startMyLocation writes all five.
            if (myApplication.selectlatitude() != null && myApplication.selectlongitude() != null
                    && myApplication.selectdizhixx() != null  && myApplication.selectdizhishi() != null
                    && !"".equals(myApplication.selectdizhixx()) && !"".equals(myApplication.selectdizhishi())
                    && myApplication.selectdizhixq() != null  && !"".equals(myApplication.selectdizhixq())) {
                // Once the picker has been shown, the list is emptied so this tap takes the
                // discovery branch below and searches again.
                if (pdDilogone && discoveredDevices != null) {
                    discoveredDevices.clear();
                }
                // Any exception while fetching the controller or calling isConnected leaves f
                // false, which sends the tap to device selection instead of trading.
                Boolean f = false;
                try {
                    AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();
                    f = controller.isConnected();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (f != null && f) {
                    //执行交易方法
                    startTradeAfterConnect();
                } else {
                    if (discoveredDevices.size() > 0) {
                        pdDilogone = true;
                        selectBtAddrToInit(discoveredDevices);
                    } else {
                        // A positive count makes updateConnectState show the waiting dialog when a
                        // search begins, and makes foundDeives open the picker when the search
                        // ends.
                        btnsumbit++;
                        // True means the last search finished with nothing found, so a new search
                        // starts. False means a search is still running, so only the waiting
                        // dialog is shown.
                        if (isSearchStop) {
                            isSearchStop = false;
                            discoveredDevices.clear();
                            bluetoothTools.startDiscovery();
                        } else {
                            //初始化蓝牙二级窗口提示
                            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.selectCardDialog);
                            ad = builder.create();
                            View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                            ad.setView(vivi);
                            ad.setCanceledOnTouchOutside(false);
                            // This listener returns true for every key, so back cannot close the
                            // dialog. It closes only through deleteDialog or an explicit cancel;
                            // the same pattern recurs in the other progress dialogs.
                            ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                    }
                                    return true;
                                }
                            });
                            ad.show();
                        }
                    }
                }
            } else {
                // Location not ready yet: earlier prompts are closed before a fresh "locating"
                // prompt replaces them.
                if (ad != null) {
                    ad.cancel();
                }
                if (addingweiqinqiu != null) {
                    addingweiqinqiu.cancel();
                }
                // After four callbacks updates have stopped, so the count is reset and updates
                // restart. Each later tap can then begin a new round of up to four callbacks.
                if (pddingweicishu >= 4) {
                    pddingweicishu = 0;
                    mLocationClient.startLocation();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.selectCardDialog);
                addingweiqinqiu = builder.create();
                View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                ((TextView) vivi.findViewById(R.id.item_blue_one)).setText("定位请求中...");
                addingweiqinqiu.setView(vivi);
                addingweiqinqiu.setCanceledOnTouchOutside(false);
                addingweiqinqiu.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        }
                        return true;
                    }
                });
                addingweiqinqiu.show();
                // The tap is re-enabled because startMyLocation continues this flow by itself when
                // a complete fix arrives while addingweiqinqiu exists.
                pdsbmitdianji=0;
            }
        }
    }

    /*初始化蓝牙程序*/
    public void startchushihua() {
        pdsbmitdianji=0;
        myApplication.addcontext(this);
        bluetoothTools = new BluetoothConnect(this);
        bluetoothTools.setBluetoothListener(this);
        // Clearing first keeps devices from an earlier search out of the list that foundNewDeive
        // now fills.
        discoveredDevices.clear();
        bluetoothTools.startDiscovery();
    }

    //选择已配对的蓝牙设备进行连接
    public void selectBtAddrToInit(final List<BluetoothDeviceContext> discoveredDevices) {
        pdsbmitdianji=0;
        if (ad != null) {
            ad.cancel();
        }
        if (addingweiqinqiu != null) {
            addingweiqinqiu.cancel();
        }
        int i = 0;
        // Names are stored in list order, so the which index in onClick picks the matching entry
        // from the same list.
        final String[] bluetoothName = new String[discoveredDevices.size()];
        for (BluetoothDeviceContext device : discoveredDevices) {
            bluetoothName[i++] = device.name;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选取已配对设备连接:");
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns false only for a first, non-repeated back press, which lets the dialog
                // handle it and close. Every other key event is consumed.
                return keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0;
            }
        });
        // Item 0 is only pre-checked; nothing connects until a row is clicked.
        builder.setSingleChoiceItems(bluetoothName, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(RechargeTrueActivity.this, R.style.selectCardDialog);
                adxintwo = builder.create();
                View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                ((TextView) vivi.findViewById(R.id.item_blue_one)).setText("初始化设备中");
                adxintwo.setView(vivi);
                adxintwo.setCanceledOnTouchOutside(false);
                adxintwo.show();
                adxintwo.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        }
                        return true;
                    }
                });
                String address = discoveredDevices.get(which).address;
                //获取蓝牙参数,连接蓝牙
                startBluetoothDevice(discoveredDevices.get(which));
            }
        });
        // show can throw BadTokenException when the activity's window token is no longer valid,
        // for example if a search finishes after the screen has gone. The exception is caught and
        // printed.
        try {
            AlertDialog adf = builder.create();
            adf.setCanceledOnTouchOutside(false);
            adf.show();
        } catch (WindowManager.BadTokenException e) {
            System.out.println(e.getMessage());
        }
    }

    //当拿到回调值时进行的操作
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the Bluetooth enable request made on BT_CLOSED. Approval restarts the
        // search; refusal shows a toast and leaves for MainHomeActivity.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                //蓝牙已开启，重新搜索设备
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
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // adlogsan is set only by the two PIN prompts. While either prompt is showing,
                // back cancels the transfer instead of closing the screen.
                if(adlogsan!=null && adlogsan.isShowing()){
                    bluetoothTools.getController().cancleTransfer();
                    adlogsan.cancel();
                }else{
                    finish();
                }
            }
        });
    }

    @Override
    public void onLoadTMKError() {

    }

    @Override
    public void onLoadWKError() {

    }

    /*蓝牙驱动*/
    List<BluetoothDeviceContext> discoveredDevices = new ArrayList<>();
    /**
     * Only ever incremented. Once any tap has had to wait, every later search start shows the
     * waiting dialog and every finished search opens the picker.
     */
    private int btnsumbit = 0;
    /**
     * Set to true by foundDeives when a search ends, and set back to false by the tap path when it
     * starts another search.
     */
    private Boolean isSearchStop = false;
    /**
     * Loopers of the trade and PIN worker threads. Every access synchronises on this list itself.
     */
    private final List<Looper> workerLoopers = new ArrayList<>();
    /**
     * Set by onDestroy. After that, keepWorkerLooper quits a newly registered looper at once, so
     * that thread's Looper.loop returns instead of waiting.
     */
    private boolean workerLoopersQuit = false;

    @Override
    public void updateConnectState(BtConnectState btConnectState) {
        Log.e("111111111111", btConnectState.toString());
        //搜索蓝牙开始
        if (btConnectState == BtConnectState.BT_SEARCH_BEGIN) {

            // The search started from onCreate begins with btnsumbit at 0, so it shows nothing;
            // only a search a tap is waiting on shows the dialog.
            if (btnsumbit > 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(RechargeTrueActivity.this, R.style.selectCardDialog);
                        ad = builder.create();
                        View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                        ad.setView(vivi);
                        ad.setCanceledOnTouchOutside(false);
                        ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                }
                                return true;
                            }
                        });
                        ad.show();
                    }
                });
            }
        }
        //连接成功
        else if (btConnectState == BtConnectState.CONN_SUCCESS) {
            // The first connection goes through startTrade, which wires the controller to this
            // activity before sending.
            startTrade();
        }
        //蓝牙关闭
        else if (btConnectState == BtConnectState.BT_CLOSED) {
            deleteDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Asks the system to turn Bluetooth on. onActivityResult handles the reply
                    // under request code 1.
                    Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enabler, 1);
                    pdsbmitdianji=0;
                }
            });
        }
        //连接失败
        else if (btConnectState == BtConnectState.CONN_FAILD) {
            deleteDialog();
            pdsbmitdianji=0;
            Toast.makeText(this, "连接失败", Toast.LENGTH_LONG).show();
        }
        //连接断开
        else if (btConnectState == BtConnectState.CONN_BREAK) {
            deleteDialog();
            pdsbmitdianji=0;
        }
        //关闭
        else if (btConnectState == BtConnectState.CUSTOMER_CLOSE) {
            deleteDialog();
            pdsbmitdianji=0;
        }
        //设备连接错误，请关闭
        else if (btConnectState == BtConnectState.DEVICE_LINK_ERROR_CLOSE) {
            deleteDialog();
            pdsbmitdianji=0;
            Toast.makeText(this, "连接失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The device must be set before initController and connectDevice, which run in that order on a
     * new thread. Their outcome comes back through updateConnectState.
     */
    public void startBluetoothDevice(BluetoothDeviceContext bleconnect) {
        bluetoothTools.setDeviceToConnect(bleconnect);
        new Thread(new Runnable() {
            @Override
            public void run() {
                bluetoothTools.initController();
                bluetoothTools.connectDevice();
            }
        }).start();
    }

    /**
     * Gives the controller the connection, this activity as UI listener and context, and a new
     * MyDeviceService. It then sends the request with the number from rechargeHaoma on a worker
     * thread.
     */
    public void startTrade() {
        final AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();
        controller.setConn(bluetoothTools);
        controller.setUIListener(this);
        controller.setContext(this);
        controller.setDeviceService(new MyDeviceService());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The Looper is prepared before the request and loops after it, so the thread
                // keeps handling messages posted to it until onDestroy quits it through
                // workerLoopers.
                Looper.prepare();
                keepWorkerLooper();
                PhoneTradeInfoEntity phoneTradeInfoEntity = new PhoneTradeInfoEntity();
                phoneTradeInfoEntity.setPhoneNo(rechargeHaoma.getText().toString());
                phoneTradeInfoEntity.setJudgeOperation("2");
                // The amount keeps the text's decimal value: "50" stays 50 and "0.1" stays 0.1. Text
                // that does not parse throws NumberFormatException on this thread.
                phoneTradeInfoEntity.setAmout(new BigDecimal(moneyJiaoyi.getText().toString()));
                controller.sendTradeOnlineRequest(phoneTradeInfoEntity, bluetoothTools, RechargeTrueActivity.this);
                // Blocks here until the looper is quit.
                Looper.loop();
            }
        }).start();
    }

    /**
     * Must run on a thread that has already called Looper.prepare, or myLooper returns null.
     * Because of the shared lock, a looper registered before onDestroy is quit there, and one
     * registered after is quit here.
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
     * Sends the same request as startTrade but does not set conn, listener, context or service
     * again. It relies on the setup from an earlier startTrade on this controller.
     */
    public void startTradeAfterConnect() {
        final AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                keepWorkerLooper();
                PhoneTradeInfoEntity phoneTradeInfoEntity = new PhoneTradeInfoEntity();
                phoneTradeInfoEntity.setPhoneNo(rechargeHaoma.getText().toString());
                phoneTradeInfoEntity.setJudgeOperation("2");
                phoneTradeInfoEntity.setAmout(new BigDecimal(moneyJiaoyi.getText().toString()));
                controller.sendTradeOnlineRequest(phoneTradeInfoEntity, bluetoothTools, RechargeTrueActivity.this);
                Looper.loop();
            }
        }).start();
    }

    @Override
    public void foundNewDeive(BluetoothDeviceContext bluetoothDeviceContext) {
        Log.e("2222222222", "222222222222222");
        discoveredDevices.add(bluetoothDeviceContext);
        Log.e("bdContextaddress", bluetoothDeviceContext.address);
    }

    @Override
    public void foundDeives(final List<BluetoothDeviceContext> list) {
        Log.e("3333333333", "foundDeives");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (btnsumbit > 0) {
                    selectBtAddrToInit(list);
                }
                isSearchStop = true;
            }
        });
    }

    @Override
    public void onOpenCardreaderCanceled(OpenCardType openCardType) {
        Log.e("3333333333", "onOpenCardreaderCanceled");
    }

    @Override
    public void onCardListener(OpenCardType openCardType) {
        Log.e("3333333333", "onCardListener");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adlogtow != null) {
                    adlogtow.cancel();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(RechargeTrueActivity.this, R.style.selectCardDialog);
                adshuakazhong = builder.create();
                View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                ((TextView) vivi.findViewById(R.id.item_blue_one)).setText("刷卡中...");
                adshuakazhong.setView(vivi);
                adshuakazhong.setCanceledOnTouchOutside(false);
                adshuakazhong.show();
                adshuakazhong.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        }
                        return true;
                    }
                });
            }
        });
    }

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
                pdsbmitdianji=0;
                ToastUtility.showShort(RechargeTrueActivity.this, "刷卡超时");
            }
        });
    }

    @Override
    public void onDeviceError(int i) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adlogtow != null) {
                    adlogtow.cancel();
                }
            }
        });
        deleteDialog();
        pdsbmitdianji=0;
        Log.e("3333333333", "onDeviceError" + i);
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
     * Forwards the PIN typed in the ME15 dialog to the controller. It uses its own looper thread,
     * registered in workerLoopers like the trade threads.
     */
    public void sendPinFromOut(final String str) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                keepWorkerLooper();
                bluetoothTools.getController().sendPinFromOut(str);
                Looper.loop();
            }
        }).start();
    }

    @Override
    public void onPinInput(OpenCardType openCardType, DeviceType deviceType) {
        Log.e("3333333333", "onPinInput");
        pdsbmitdianji=0;
        if(deviceType==DeviceType.me15){
            meFivetenpassword();
        }else {
            meThreeTen();
        }
    }

    @Override
    public void onCancelPinInput(DeviceType deviceType) {
        Log.e("3333333333", "onCancelPinInput");
    }

    @Override
    public void onSwipMagneticCard(SwipeResultEntity swipeResultEntity, BigDecimal bigDecimal) {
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
    public void onEmvRequestOnline(SwipeResultEntity swipeResultEntity) {//emv交易返回
        Log.e("3333333333", "onEmvRequestOnline");
    }

    @Override
    public void onEmvFinished(boolean b, SwipeResultEntity swipeResultEntity) {
        Log.e("3333333333", "onEmvFinished");
    }

    @Override
    public void onEmvError(Exception e) {//emv交易失败
        e.printStackTrace();
        pdsbmitdianji=0;
        deleteDialog();
        ToastUtility.showShort(this, "连接失败");
        Log.e("3333333333", "onEmvError");
    }

    @Override
    public void onTradeSuccess(TradeResult tradeResult) {//交易成功
        TradeResult(tradeResult);
    }

    @Override
    public void onMessageTip(String s) {
        deleteDialog();
        pdsbmitdianji=0;
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUpdateTradeProcessState(TransProcessType transProcessType) {
        if (transProcessType == TransProcessType.DEVICE_INITIALIZING) {
            Log.e("chushishebei", "初始化设备");
        } else if (transProcessType == TransProcessType.DEVICE_INIT_SUCCESS) {
            Log.e("chushishebei", "初始化成功");
        } else if (transProcessType == TransProcessType.SWIP_BEGIN) {
            Log.e("chushishebei", "开始刷卡");
            deleteDialog();
            startSwipingCard();
        } else if (transProcessType == TransProcessType.SWIP_SUCCESS) {
            Log.e("chushishebei", "刷卡成功");
        } else if (transProcessType == TransProcessType.SWIPE_INFO_DONE) {
            Log.e("chushishebei", "刷卡信息处理中");
        } else if (transProcessType == TransProcessType.PIN_BEGIN) {

        } else if (transProcessType == TransProcessType.PROGRAM_PACKAGING) {
            Log.e("chushishebei", "报文处理");
        } else if (transProcessType == TransProcessType.PROGRAM_SENDING) {
            Log.e("chushishebei", "报文发送");
            TradeManage();
        }
    }

    @Override
    public void onFallback() {
        Log.e("3333333333", "onFallback");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adlogtow != null) {
                    adlogtow.cancel();
                }
                if(adshuakazhong!=null){
                    adshuakazhong.cancel();
                }
                RechargeTrueActivity.this.toast("该卡是IC卡，请插卡");
                if(bluetoothTools!=null) {
                    bluetoothTools.getController().cancleTransfer();
                }
                pdsbmitdianji=0;
            }
        });

    }

    @Override
    public void onMacError() {
        String csn = myApplication.selectcsn();
        SharedUtil.putShared(this,csn+"#tmk_FIRST","0");
        SharedUtil.putShared(this,csn+"#wk_FIRST","0");
        new MyMaclog().execute();
    }

    @Override
    public void onUpdatekeyerror() {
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
        String csn = myApplication.selectcsn();
        SharedUtil.putShared(this,csn+"#tmk_FIRST","0");
        SharedUtil.putShared(this,csn+"#wk_FIRST","0");
        ToastUtility.showShort(this,"初始化失败,请重试");
    }


    /*销毁*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (bluetoothTools != null) {
            // bluetoothTools is only non-null after startchushihua, which started the search whose
            // receiver is removed here.
            unregisterReceiver(bluetoothTools.getDiscoveryReciever());
            bluetoothTools.disconnect();
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Sets the quit flag and quits the registered loopers under one lock, so a worker thread
        // cannot register between the two steps and be missed.
        synchronized (workerLoopers) {
            workerLoopersQuit = true;
            for (Looper looper : workerLoopers) {
                looper.quit();
            }
            workerLoopers.clear();
        }
        // With these cleared, the next visit's pay tap waits for a fresh fix instead of reusing
        // this one.
        myApplication.addlatitude(null);
        myApplication.addlongitude(null);
        myApplication.adddizhixx(null);
        myApplication.adddizhishi(null);
        myApplication.adddizhixq(null);
    }


    /*充值归属查询*/
    class Myselectphonename extends AsyncTask{
        @Override
        protected Object doInBackground(Object[] params) {
            String phone=(String)params[0];
            String s="";
            try {
                JSONObject js=new JSONObject();
                js.put("mobile",phone);
                String backshuju=HttpUtility.getInstance().executePostJsonTask("https://api.payment.example:443/mobile/trans/phone/info?token="+myApplication.getUserAllData().getToken(), js.toString());
                Gson gson=new Gson();
                phoneNameBean=gson.fromJson(backshuju,PhoneNameBean.class);
                if(phoneNameBean.getResult()!=null){
                    s=phoneNameBean.getResult();
                }else{
                    s="";
                }
            }catch (Exception e){

            }
            return s;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            String i=(String)o;
            loadDialog.dismiss();
            // ButterKnife.unbind nulls this view in onDestroy, so a lookup that ends after the
            // screen closed stops here, after the load dialog has been dismissed.
            if (rechargeGuishudi == null) {
                return;
            }
            // Only result "1" shows the carrier, and only when data is present. Anything else,
            // including "" after an exception, shows a toast.
            if("1".equals(i)){
                if(phoneNameBean.getData()!=null){
                    rechargeGuishudi.setText(phoneNameBean.getData().getCarrier());
                }
            }else {
                if (tip == null || "".equals(tip) || " ".equals(tip)) {
                    ToastUtility.showShort(RechargeTrueActivity.this, "网络连接失败");
                } else {
                    Toast.makeText(RechargeTrueActivity.this,tip,Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    /*点击记录*/
    class MyMaclog extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            String s="";
            try {
                JSONObject js=new JSONObject();
                js.put("type","A0");
                js.put("content",myApplication.selectstringmac());
                String backshuju=HttpUtility.getInstance().executePostJsonTask("https://api.payment.example:443/mobile/user/log?token="+myApplication.getUserAllData().getToken(), js.toString());
                JSONObject jshuju=new JSONObject(backshuju);
                s=jshuju.getString("result");
            }catch (Exception e){
                e.printStackTrace();
            }
            return s;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            String i=(String)o;
            if("1".equals(i)){

            }
        }
    }

    //定位
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Null locations are dropped; every other callback, success or error, goes to startMyLocation
     * and counts towards its limit of four.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                startMyLocation(amapLocation);
            }
        }
    };

    // 定位SDK返回监听
    public void startMyLocation(final AMapLocation amapLocation) {
        pddingweicishu++;
        if (amapLocation.getErrorCode() == 0) {
            amapLocation.getLocationType();//获取当前定位结果来源
            amapLocation.getLatitude();//获取纬度
            amapLocation.getLongitude();//获取经度
            amapLocation.getAccuracy();//获取精度信息
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(amapLocation.getTime());
            df.format(date);//定位时间
            amapLocation.getAddress();//地址
            amapLocation.getCountry();//国家信息
            amapLocation.getProvince();//省信息
            amapLocation.getCity();//城市信息
            amapLocation.getDistrict();//城区信息
            amapLocation.getStreet();//街道信息
            amapLocation.getStreetNum();//街道门牌号信息
            amapLocation.getCityCode();//城市编码
            amapLocation.getAdCode();//地区编码
            /*定位成功后获取的信息*/
            myApplication.addlatitude(amapLocation.getLatitude() + "");//纬度坐标xx.xx
            myApplication.addlongitude(amapLocation.getLongitude() + "");//经度坐标
            myApplication.adddizhixx(amapLocation.getProvince() + "");//地址信息 （xx省）
            myApplication.adddizhishi(amapLocation.getCity() + "");//（xx市）
            // Joined with hyphens, for example Province-City-District-Street-Number.
            myApplication.adddizhixq(amapLocation.getProvince() + "-" + amapLocation.getCity() + "-" +
                    amapLocation.getDistrict() + "-" + amapLocation.getStreet() + "-" + amapLocation.getStreetNum());//详细地址
            if (pddingweicishu < 4) {
                if (myApplication.selectlatitude() != null && myApplication.selectlongitude() != null
                        && myApplication.selectdizhixx() != null  && myApplication.selectdizhishi() != null
                        && !"".equals(myApplication.selectdizhixx()) && !"".equals(myApplication.selectdizhishi())
                        && myApplication.selectdizhixq() != null  && !"".equals(myApplication.selectdizhixq())) {
                    mLocationClient.stopLocation();
                    // addingweiqinqiu is non-null once a tap had to wait for location. The same
                    // steps as chongzhizhifu's ready branch then run here without another tap.
                    if (addingweiqinqiu != null) {
                        if (pdDilogone && discoveredDevices != null) {
                            discoveredDevices.clear();
                        }
                        Boolean f = false;
                        try {
                            AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();
                            f = controller.isConnected();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (f != null && f) {
                            //执行交易方法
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
                                    if (addingweiqinqiu != null) {
                                        addingweiqinqiu.cancel();
                                    }
                                    //初始化蓝牙二级窗口提示
                                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.selectCardDialog);
                                    ad = builder.create();
                                    View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                                    ad.setView(vivi);
                                    ad.setCanceledOnTouchOutside(false);
                                    ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                        @Override
                                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                            }
                                            return true;
                                        }
                                    });
                                    ad.show();
                                }
                            }
                        }
                    }
                }
            } else {
                // Reached on a successful fourth or later callback: updates stop, and if a tap was
                // waiting its prompt closes, the tap is re-enabled and a location failure toast
                // shows.
                mLocationClient.stopLocation();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (addingweiqinqiu != null) {
                            addingweiqinqiu.cancel();
                            pdsbmitdianji=0;
                            ToastUtility.showShort(RechargeTrueActivity.this, "定位失败,请检查网络");
                        }
                    }
                });
            }
        } else {
            Log.e("AmapError", "location Error, ErrCode:"
                    + amapLocation.getErrorCode() + ", errInfo:"
                    + amapLocation.getErrorInfo());
            // Errors on the first three callbacks only log, so the 2000 ms updates keep retrying.
            if (pddingweicishu >= 4) {
                mLocationClient.stopLocation();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (addingweiqinqiu != null) {
                            addingweiqinqiu.cancel();
                            // Error code 12 gets the toast asking for location permission; every
                            // other code shows the SDK's error text.
                            if(amapLocation.getErrorCode()==12){
                                ToastUtility.showShort(RechargeTrueActivity.this, "请打开定位权限");
                            }else {
                                Toast.makeText(RechargeTrueActivity.this, amapLocation.getErrorInfo(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
    }
    /*删除所有新弹框*/
    public void deleteDialog(){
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


    /*ME15 设备密码输入*/
    public void meFivetenpassword(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(adshuakazhong!=null){
                    adshuakazhong.cancel();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(RechargeTrueActivity.this, R.style.selectCardDialog);
                adlogsan = builder.create();
                View view = getLayoutInflater().inflate(R.layout.item_poszhifukuang, null);
                Button item_poszhifukuan_quxiao = (Button) view.findViewById(R.id.item_poszhifukuan_quxiao);//取消按钮
                final Button item_poszhifukuan_queren = (Button) view.findViewById(R.id.item_poszhifukuan_queren);//确认按钮
                pininput_value = (PasswordInputView) view.findViewById(R.id.item_poszhifukuang_zidingyi);
                // Cancel stops the transfer, closes the PIN dialog and re-enables the tap.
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
                        Toast.makeText(RechargeTrueActivity.this, "交易撤销", Toast.LENGTH_SHORT).show();
                        bluetoothTools.getController().cancleTransfer();
                        adlogsan.cancel();
                        pdsbmitdianji=0;
                    }
                });
                pininput_value.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Log.e("beforeTextChanged", "------------" + start + "--------" + count + "-----------" + after);
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String str = s.toString();
                        // The confirm listener is replaced on every text change. Example: after
                        // the fifth digit it does nothing and looks white; the sixth digit enables
                        // it; deleting one digit disables it again.
                        if (pininput_value.getText().toString().length() == 6) {
                            item_poszhifukuan_queren.setBackgroundResource(R.drawable.button_login_selector);
                            item_poszhifukuan_queren.setTextColor(Color.parseColor("#ffffff"));
                            item_poszhifukuan_queren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The PIN goes out on its own looper thread, while the dialog
                                    // swap is posted to the UI thread.
                                    sendPinFromOut(pininput_value.getText().toString());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (adlogsan != null) {
                                                adlogsan.cancel();
                                            }
                                            AlertDialog.Builder builder = new AlertDialog.Builder(RechargeTrueActivity.this, R.style.selectCardDialog);
                                            adxinsan = builder.create();
                                            View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                                            ((TextView) vivi.findViewById(R.id.item_blue_one)).setText("交易处理中......");
                                            adxinsan.setView(vivi);
                                            adxinsan.setCanceledOnTouchOutside(false);
                                            adxinsan.show();
                                            adxinsan.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                                @Override
                                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                                    }
                                                    return true;
                                                }
                                            });
                                        }
                                    });

                                }
                            });
                        } else {
                            item_poszhifukuan_queren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            item_poszhifukuan_queren.setBackgroundResource(R.drawable.button_white_selector);
                            item_poszhifukuan_queren.setTextColor(Color.parseColor("#000000"));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Log.e("afterTextChanged", "-----------------------s=" + s.length());
                    }
                });
                adlogsan.setView(view);
                // Opens the soft keyboard for the PIN field as soon as the dialog appears.
                adlogsan.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        //设置dialog弹出时直接出现软键盘
                        InputMethodManager imm = (InputMethodManager) RechargeTrueActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(pininput_value, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
                adlogsan.setCanceledOnTouchOutside(false);
                adlogsan.show();
            }
        });
    }
    /*其他设备密码输入提示*/
    public void meThreeTen(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(adshuakazhong!=null){
                    adshuakazhong.cancel();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(RechargeTrueActivity.this, R.style.selectCardDialog);
                adlogsan = builder.create();
                View vivisan = getLayoutInflater().inflate(R.layout.activity_blue_san, null);
                ImageView item_blue_san_ivx = (ImageView)vivisan.findViewById(R.id.item_blue_san_ivx);
                item_blue_san_ivx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(bluetoothTools!=null) {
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
                        }
                        return true;
                    }
                });
            }
        });
    }
    /*交易返回状态*/
    public void TradeResult(final TradeResult tradeResult) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pdsbmitdianji=0;
                if (tradeResult != null) {
                    HuangKResult bmresult = (HuangKResult) tradeResult;
                    if ("1".equals(bmresult.getResult())) {
                        if (adxinsan != null) {
                            adxinsan.cancel();
                        }
                        Log.e("backshujuttwo", bmresult.getTransno());
                        Intent intent=new Intent(RechargeTrueActivity.this,XinYongCardXq.class);
                        intent.putExtra("bmresult",bmresult);
                        intent.putExtra("pdTransActionType","4");
                        startActivityForResult(intent,374);
                        finish();
                    }else {
                        if (adxinsan != null) {
                            adxinsan.cancel();
                        }
                        if (bmresult.getTip() == null || "".equals(bmresult.getTip())) {
                            ToastUtility.showShort(RechargeTrueActivity.this, "网络连接失败");
                        } else {
                            ToastUtility.showShort(RechargeTrueActivity.this, bmresult.getTip());
                        }
                    }
                } else {
                    ToastUtility.showShort(RechargeTrueActivity.this, "网络连接失败");
                }
            }
        });
    }

    /*开始刷卡*/
    public void startSwipingCard(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(RechargeTrueActivity.this, R.style.selectCardDialog);
                adlogtow = builder.create();
                View vivitow = getLayoutInflater().inflate(R.layout.activity_blue_tow, null);
                ImageView item_blue_tow_ivx = (ImageView) vivitow.findViewById(R.id.item_blue_tow_ivx);
                item_blue_tow_ivx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(bluetoothTools!=null) {
                            bluetoothTools.getController().cancleTransfer();
                        }
                        adlogtow.cancel();
                        pdsbmitdianji=0;
                        Toast.makeText(RechargeTrueActivity.this,"交易撤销",Toast.LENGTH_SHORT).show();
                    }
                });
                adlogtow.setView(vivitow);
                adlogtow.setCanceledOnTouchOutside(false);
                adlogtow.show();
                adlogtow.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        }
                        return true;
                    }
                });
            }
        });
    }

    /*交易处理中*/
    public void TradeManage(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped while adxinsan is showing, since the ME15 confirm path already shows it.
                if(adxinsan==null || !adxinsan.isShowing()) {
                    if (adlogsan != null) {
                        adlogsan.cancel();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(RechargeTrueActivity.this, R.style.selectCardDialog);
                    adxinsan = builder.create();
                    View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                    ((TextView) vivi.findViewById(R.id.item_blue_one)).setText("交易处理中......");
                    adxinsan.setView(vivi);
                    adxinsan.setCanceledOnTouchOutside(false);
                    adxinsan.show();
                    adxinsan.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            }
                            return true;
                        }
                    });
                }
            }
        });
    }
}
