/*
 * Runs a card-payment checkout screen that takes an amount from an on-screen keypad, collects
 * location through the AMap client, then drives a Bluetooth card reader through connect, swipe,
 * PIN and online-trade steps. Location fixes are written into the shared GlobalContext, and a
 * submit is refused or parked until those values are present. A submit then either reuses an
 * already connected controller, offers the devices found by discovery, or starts a new search, and
 * a tapped device is connected on a worker thread. After CONN_SUCCESS the controller is wired to
 * this activity and the trade request runs on a Looper-backed worker thread. The controller's
 * callbacks open and close a chain of AlertDialogs held in fields, and every end state reopens the
 * pdsbmitdianji submit gate. A result code of "1" hands the TradeResult to CollenctionActivity.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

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
import android.widget.EditText;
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
import com.lorrorex.ziyoushua.module.merchant.dao.widget.PasswordInputView;
import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as both the Bluetooth connection listener and the transfer UI listener of the controller.
 * Callbacks that touch dialogs or toasts wrap that work in runOnUiThread, so they behave the same
 * whichever thread the controller calls them on.
 */
public class BtKuangjiaActivity extends AbstractAppActivity implements BluetoothListener,TransferUIListener {
    private Button bt_money_submit;
    private EditText et_money;
    /**
     * Recomputed at the start of every keypad press from the current text: -1 when there is no
     * decimal point, otherwise the count of characters after the point. A value of 0 means the
     * text ends in a bare point, and submit refuses that.
     */
    private int moneylength; //金额小数点后的位数
    /**
     * Submit gate: 0 lets myOclickListenerOne run, and 1 is set while a submission is in flight.
     * Error, timeout, cancel, message and result callbacks set it back to 0.
     */
    private int pdsbmitdianji=0; //用来判断是否快速点击提交
    /**
     * Counts location callbacks since the client was last restarted. From the fourth callback on,
     * location is stopped and treated as failed, and the next submit resets the count and restarts
     * location.
     */
    private int pddingweicishu=0; //用来判断进行了几次定位
    /**
     * Created in startchushihua with this activity as its listener. It owns discovery, the
     * connection and the controller that every trade call goes through.
     */
    private BluetoothConnect bluetoothTools = null;
    /**
     * Filled by foundNewDeive as discovery reports devices, and cleared before each new discovery
     * so that results from earlier searches do not pile up.
     */
    private List<BluetoothDeviceContext> discoveredDevices = new ArrayList<>();
    /**
     * Set once the device list has been offered from a submit. After that, every submit empties
     * discoveredDevices first, so it falls through to a fresh search instead of reusing the cached
     * list.
     */
    private Boolean	pdDilogone=false; //用来判断弹框
    public AMapLocationClient mLocationClient = null; //声明AMapLocationClient类对象
    public AMapLocationClientOption mLocationOption = null;//声明定位参数类对象
    /***GPS定位结果回掉***/
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                startMyLocation(aMapLocation);
            }
        }
    };

    private GlobalContext myApplication; //APP声明
    /**
     * Raised each time a submit finds no device to offer. While it stays 0, the discovery started
     * in onCreate runs silently: updateConnectState shows no searching dialog and foundDeives
     * shows no device list.
     */
    private int btnsumbit=0; //用来判断蓝牙的提交
    private PasswordInputView pininput_value;
    /**
     * Roles: ad is the searching dialog, addingweiqinqiu the waiting-for-location dialog, adxintwo
     * the initializing dialog, adlogtow the swipe prompt, adshuakazhong the card-reading dialog,
     * adlogsan the PIN dialog and adxinsan the processing dialog. deleteDialog cancels all seven.
     */
    private AlertDialog ad,addingweiqinqiu,adlogtow,adshuakazhong,adlogsan,adxintwo,adxinsan;
    /**
     * Set to true by foundDeives when a search has ended. The next submit that finds no devices
     * restarts discovery instead of only showing the searching dialog, and clears this flag.
     */
    private Boolean isSearchStop=false;
    /**
     * Holds the loopers of threads started for trade and PIN calls. This list and
     * workerLoopersQuit are read and written only under the list's monitor, so onDestroy and a
     * thread that is just starting cannot miss each other.
     */
    private final List<Looper> workerLoopers = new ArrayList<>();
    private boolean workerLoopersQuit = false;
    /**
     * Name of the device tapped in the selection list. startSwipingCard checks it to choose the
     * prompt text.
     */
    private String blue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();  //隐藏标题
        setContentView(R.layout.activity_bt_kuangjia);
        myApplication=(GlobalContext) getApplication();
        bt_money_submit=(Button) findViewById(R.id.bt_money_submit);
        et_money=(EditText) findViewById(R.id.et_money);
        // Location starts immediately because submit is refused until the application holds
        // latitude, longitude and the three address strings that startMyLocation writes.
        startLocation(); //启动定位
        // Starts Bluetooth discovery right away. Devices found before the first submit are kept in
        // discoveredDevices, so that submit can offer them without searching again.
        startchushihua(); //启动初始化
    }

    /*******启动定位*****/
    public void startLocation(){
        mLocationClient = new AMapLocationClient(getApplicationContext()); //初始化定位
        mLocationClient.setLocationListener(mLocationListener); //设置定位回掉监听
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
        mLocationOption.setNeedAddress(true);//设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setOnceLocation(false);//设置是否只定位一次,默认为false
        mLocationOption.setWifiActiveScan(true);//设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setMockEnable(false);//设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setInterval(2000);//设置定位间隔,单位毫秒,默认为2000ms
        mLocationClient.setLocationOption(mLocationOption);//给定位客户端对象设置定位参数
        mLocationClient.startLocation();//启动定位
    }

    /*键盘输入事件*/
    public void inputMoney(View view){
        // Every press first normalises the text and measures the decimals, then the switch applies
        // the key. Any digit, double-zero or point key also gives the submit button its active
        // background.
        et_money.setTextSize(40);
        et_money.setTextColor(Color.parseColor("#ff6817"));
        boolean zhenjia=false;
        // Worked case: with "12.34" the part after the point has 2 characters, so zhenjia becomes
        // true, the text is cut to indexOf(".")+3 characters (still "12.34") and the digit keys
        // below append nothing. With "12" moneylength is -1, so the point key is accepted.
        if(et_money.getText().toString().indexOf(".")!=-1){
            moneylength =et_money.getText().toString().substring(et_money.getText().toString().indexOf(".")+1,et_money.getText().toString().length()).length(); //小数点后输入的个数
          if(moneylength>=2){
              zhenjia=true;
              et_money.setText(et_money.getText().toString().substring(0,et_money.getText().toString().indexOf(".")+3));
              et_money.setSelection(et_money.getText().toString().length());
          }

        }else{
            moneylength=-1;
        }
        switch (view.getId()){
            // The back key on the keypad clears the amount and closes the screen without going
            // through onBackPressed.
            case R.id.back_collection://点击返回键
                et_money.setTextSize(18);
                et_money.setText("");
                finish();
                break;
            case R.id.bt_money0:
                if(zhenjia==false){
                    et_money.append("0");
                }

                bt_money_submit.setBackgroundResource(R.drawable.btn_bg_shape_collshoukuan);
                break;
            case R.id.bt_money00:
                if(zhenjia==false){
                    et_money.append("00");
                }

                bt_money_submit.setBackgroundResource(R.drawable.btn_bg_shape_collshoukuan);
                break;
            case R.id.bt_money1:
                if(zhenjia==false){
                    et_money.append("1");
                }

                bt_money_submit.setBackgroundResource(R.drawable.btn_bg_shape_collshoukuan);
                break;
            case R.id.bt_money2:
                if(zhenjia==false){
                    et_money.append("2");
                }

                bt_money_submit.setBackgroundResource(R.drawable.btn_bg_shape_collshoukuan);
                break;
            case R.id.bt_money3:
                if(zhenjia==false){
                    et_money.append("3");
                }

                bt_money_submit.setBackgroundResource(R.drawable.btn_bg_shape_collshoukuan);
                break;
            case R.id.bt_money4:
                if(zhenjia==false){
                    et_money.append("4");
                }

                bt_money_submit.setBackgroundResource(R.drawable.btn_bg_shape_collshoukuan);
                break;
            case R.id.bt_money5:
                if(zhenjia==false){
                    et_money.append("5");
                }

                bt_money_submit.setBackgroundResource(R.drawable.btn_bg_shape_collshoukuan);
                break;
            case R.id.bt_money6:
                if(zhenjia==false){
                    et_money.append("6");
                }

                bt_money_submit.setBackgroundResource(R.drawable.btn_bg_shape_collshoukuan);
                break;
            case R.id.bt_money7:
                if(zhenjia==false){
                    et_money.append("7");
                }

                bt_money_submit.setBackgroundResource(R.drawable.btn_bg_shape_collshoukuan);
                break;
            case R.id.bt_money8:
                if(zhenjia==false){
                    et_money.append("8");
                }

                bt_money_submit.setBackgroundResource(R.drawable.btn_bg_shape_collshoukuan);
                break;
            case R.id.bt_money9:
                if(zhenjia==false){
                    et_money.append("9");
                }

                bt_money_submit.setBackgroundResource(R.drawable.btn_bg_shape_collshoukuan);
                break;
            // A point is appended only when the text has none yet (moneylength -1) and is not
            // already at two decimals, so "12" can become "12." but "12.5" cannot take a second
            // point.
            case R.id.bt_money_point:
                if(zhenjia==false&&moneylength==-1){
                    et_money.append(".");
                }

                bt_money_submit.setBackgroundResource(R.drawable.btn_bg_shape_collshoukuan);
                break;
            case R.id.bt_money_delete:

                // Removes the last character. When one or no characters are left, the field is
                // emptied and the submit button returns to its inactive background.
                String money = et_money.getText().toString();
                if (money.length()>1){
                    et_money.setText(money.subSequence(0, money.length()-1));
                }  else{
                    et_money.setText("");
                    et_money.setTextSize(30);
                    bt_money_submit.setBackgroundResource(R.drawable.btn_bg_shape_collshoukuanback);
                }
                break;
            case R.id.bt_money_empty:
                et_money.setText("");
                et_money.setTextSize(30);
                bt_money_submit.setBackgroundResource(R.drawable.btn_bg_shape_collshoukuanback);
                break;
            // A moneylength of 0 here means text such as "12." with nothing after the point, and
            // it is refused before any parsing. Empty text gives -1 and reaches the empty-amount
            // check in myOclickListenerOne.
            case R.id.bt_money_submit:
                if(moneylength!=0){
                    myOclickListenerOne();
                }else{
                    ToastUtility.showShort(BtKuangjiaActivity.this,"请输入正确金额");
                }
                break;
            default:
                break;

        }
    }

    /*****启动初始化*****/
    public void startchushihua(){
        // Reopens the submit gate, registers this activity with the application, creates the
        // connection helper with this activity as listener, and starts a discovery with an empty
        // device list. onDestroy later unregisters this helper's discovery receiver.
        pdsbmitdianji=0;
        myApplication.addcontext(this);
        bluetoothTools = new BluetoothConnect(this);
        bluetoothTools.setBluetoothListener(this);
        discoveredDevices.clear();
        bluetoothTools.startDiscovery();

    }

    /////////////////////////////蓝牙连接
    public void selectBtAddrToInit(final List<BluetoothDeviceContext> discoveredDevices) {
        pdsbmitdianji=0;
        if(ad!=null) {
            ad.cancel();
        }
        if(addingweiqinqiu!=null) {
            addingweiqinqiu.cancel();
        }
        String[] bluetoothName= new String[discoveredDevices.size()];
        int i=0;
        for (BluetoothDeviceContext device : discoveredDevices) {
            bluetoothName[i++] = device.name;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选取已配对设备连接:");
        // A first back press (repeat count 0) returns false, so the dialog handles it and closes.
        // Every other key, including repeats of a held back key, is consumed.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    return false;
                }

                return true;
            }
        });
        //默认选中0;
        builder.setSingleChoiceItems(bluetoothName, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                  blue=bluetoothName[which];
                  AlertDialog.Builder builder = new AlertDialog.Builder(BtKuangjiaActivity.this,R.style.selectCardDialog);
                  adxintwo = builder.create();
                  View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                  TextView tt=(TextView) vivi.findViewById(R.id.item_blue_one);
                  tt.setText("初始化设备中");
                  adxintwo.setView(vivi);
                  adxintwo.setCanceledOnTouchOutside(false);
                  // This key listener consumes every key, back included, so the initializing
                  // dialog can only be closed by deleteDialog, which runs for failures and at
                  // SWIP_BEGIN.
                  adxintwo.show();adxintwo.setOnKeyListener(new DialogInterface.OnKeyListener() {

                          @Override
                          public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                              if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {


                              }
                              return true;
                          }
                      });

                  String address = discoveredDevices.get(which).address;
                  //接下来进行连接;
                  startBluetoothDevice(discoveredDevices.get(which));
            }
        });

        // show() throws BadTokenException when the activity's window is no longer valid, for
        // example after finish. Then only the message is printed and no list is shown.
        try {
            AlertDialog adf = builder.create();
            adf.setCanceledOnTouchOutside(false);
            adf.show();
        } catch (WindowManager.BadTokenException e) {
            System.out.println(e.getMessage());
        }
    }

    /*开启蓝牙请求的返回*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // Request code 1 matches the enable-Bluetooth request made for BT_CLOSED; -1 and 0 are
            // Activity.RESULT_OK and RESULT_CANCELED. If the user accepts, a fresh discovery
            // starts. If the user refuses, the app returns to the home screen.
            if (requestCode == 1) {
                if (resultCode == -1) {
                    discoveredDevices.clear();
                    bluetoothTools.startDiscovery();
                } else if (resultCode == 0) {
                    Toast.makeText(BtKuangjiaActivity.this, "不允许蓝牙开启", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(BtKuangjiaActivity.this, MainHomeActivity.class);
                    startActivity(intent);
                    this.finish();
                }
            }

    }

    @Override
    public void onBackPressed() {
        // The check and the navigation run as a posted task on the UI thread, so the dialog state
        // is read on the thread that changes it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                    // adlogsan is set by the PIN dialogs. While it is showing, back cancels the device
                    // transfer and that dialog instead of leaving the screen.
                    if(adlogsan!=null && adlogsan.isShowing()){
                        bluetoothTools.getController().cancleTransfer();
                        adlogsan.cancel();

                    }else{
                        // Outside a PIN dialog, back always opens MainHomeActivity explicitly and
                        // finishes this screen, whatever the back stack holds.
                        Intent intent=new Intent(BtKuangjiaActivity.this, MainHomeActivity.class);
                        startActivity(intent);
                        finish();
                    }

            }
        });


    }
    //开始连上设备
    public void startBluetoothDevice(final BluetoothDeviceContext bleconnect) {
        // The target device is recorded on the calling thread before the worker starts. The
        // controller is then initialised and connected on a new thread, and the outcome arrives
        // through updateConnectState, where CONN_SUCCESS leads to startTrade.
        bluetoothTools.setDeviceToConnect(bleconnect);
        new Thread(new Runnable() {
            public void run() {

                    //连接了
                    Log.e("woqulianjiele","去连接了");
                    bluetoothTools.initController();
                    bluetoothTools.connectDevice();

            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        // The discovery receiver is unregistered and the link closed only when startchushihua has
        // created the helper.
        if(bluetoothTools != null){
            unregisterReceiver(bluetoothTools.getDiscoveryReciever());
            bluetoothTools.disconnect();
        }
        // The location client is stopped and released first so no later callback writes the values.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        // Sets the quit flag under the lock, then quits each registered looper so that threads
        // parked in Looper.loop return and end. A thread that registers later sees the flag in
        // keepWorkerLooper and quits itself.
        synchronized (workerLoopers) {
            workerLoopersQuit = true;
            for (Looper looper : workerLoopers) {
                looper.quit();
            }
            workerLoopers.clear();
        }
        // Clears the location values held by the application. A later instance of this screen then
        // finds them null and parks its first submit until a fresh fix arrives.
        myApplication.addlatitude(null);
        myApplication.addlongitude(null);
        myApplication.adddizhixx(null);
        myApplication.adddizhishi(null);
        myApplication.adddizhixq(null);
        super.onDestroy();
    }

    @Override
    public void onLoadTMKError() {

    }

    @Override
    public void onLoadWKError() {

    }

    @Override
    public void foundNewDeive(BluetoothDeviceContext bdContext) {
      Log.e("2222222222","222222222222222");
        // Appends each reported device without checking for duplicates. The list is emptied before
        // each new discovery started from this class.
        discoveredDevices.add(bdContext);
    }

    @Override
    public void foundDeives(final List<BluetoothDeviceContext> bdContexts) {
        Log.e("3333333333","foundDeives");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (btnsumbit > 0) {
                    selectBtAddrToInit(bdContexts);
                }
                isSearchStop=true;
            }
        });
    }

    @Override
    public void onOpenCardreaderCanceled(OpenCardType card) {
        Log.e("3333333333","onOpenCardreaderCanceled");
    }


    @Override
    public void onCardListener(OpenCardType card) {  //寻卡
        Log.e("3333333333","onCardListener");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(adlogtow!=null){
                    adlogtow.cancel();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(BtKuangjiaActivity.this,R.style.selectCardDialog);
                adshuakazhong = builder.create();
                View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                TextView tt=(TextView) vivi.findViewById(R.id.item_blue_one);
                tt.setText("刷卡中...");
                adshuakazhong.setView(vivi);
                adshuakazhong.setCanceledOnTouchOutside(false);
                adshuakazhong.show();
                adshuakazhong.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {


                        }
                        return true;
                    }
                });
            }
        });
    }

    @Override
    public void onCardTimeOut() {
        Log.e("3333333333","onCardTimeOut");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(adshuakazhong!=null) {
                    adshuakazhong.cancel();
                }
                if(adlogtow!=null){
                    adlogtow.cancel();
                }
                pdsbmitdianji=0;
                Toast.makeText(BtKuangjiaActivity.this,"刷卡超时",Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDeviceError(int errorCode) {
        Log.e("3333333333","onDeviceError"+errorCode);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
               if(adlogtow!=null){
                   adlogtow.cancel();
               }
            }
        });     pdsbmitdianji=0;
        deleteDialog();
    }

    @Override
    public void onCardBegin() {
        Log.e("tishishuaka","提示刷卡");
    }

    @Override
    public void onPassEnd() {
        Log.e("onPassEnd","密码输入完成");
    }

    @Override
    public boolean isSupportRedoSwipe() {
        return false;
    }


    /**
     * Sends the PIN typed in meFivetenpassword to the controller on a new thread, registered
     * through keepWorkerLooper so that onDestroy can end it.
     */
    public void sendPinFromOut(final String pin){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // prepare() gives this worker a Looper so the controller can use Handlers on it.
                // loop() keeps the thread alive until that looper quits, which onDestroy does.
                Looper.prepare();
                keepWorkerLooper();
                bluetoothTools.getController().sendPinFromOut(pin);
                Looper.loop();
            }
        }).start();
    }
    @Override
    public void onPinInput(OpenCardType card, DeviceType deviceType) {
        Log.e("3333333333","onPinInput");pdsbmitdianji=0;
        if(deviceType==DeviceType.me15){
            meFivetenpassword();
        }else{
            Log.e("metwoten","我是me20");
            meThreeTen();
        }
    }

    @Override
    public void onCancelPinInput(DeviceType deviceType) {
        Log.e("3333333333","onCancelPinInput");
    }

    @Override
    public void onSwipMagneticCard(SwipeResultEntity result, BigDecimal balance) {
        Log.e("3333333333","onSwipMagneticCard");
    }

    @Override
    public void onSwipeFaild() {
        Log.e("3333333333","onSwipeFaild");
    }

    @Override
    public void onSwipeError(Exception e) {

        Log.e("3333333333","onSwipeError");
    }

    @Override
    public void onEmvRequestOnline(SwipeResultEntity paramEmvTransInfo) {
        Log.e("3333333333","onEmvRequestOnline");
    }

    @Override
    public void onEmvFinished(boolean paramBoolean,
                              SwipeResultEntity paramEmvTransInfo) {
        Log.e("3333333333","onEmvFinished");
    }
    @Override
    public void onEmvError(Exception e) {
        // Reopens the gate and closes every dialog. The toast is shown directly on the calling
        // thread, without runOnUiThread.
        e.printStackTrace();
        pdsbmitdianji=0;
        deleteDialog();
        Toast.makeText(this,"连接失败",Toast.LENGTH_LONG).show();
        Log.e("3333333333","onEmvError");
    }

    @Override
    public void onTradeSuccess(TradeResult result) {

        // Every result, successful or not, goes through TradeResult, which checks the result code
        // and decides between the result screen and a toast.
        TradeResult(result);

    }
    @Override
    public void onMessageTip(final String msg) {
        // Ends the current flow: reopens the gate, closes every dialog and shows the controller's
        // message on the UI thread.
        Log.e("gengxinmiyao", "gengxinmiyao"+msg);
        pdsbmitdianji=0;
        deleteDialog();
      runOnUiThread(new Runnable() {
          @Override
          public void run() {
              Toast.makeText(BtKuangjiaActivity.this,msg,Toast.LENGTH_LONG).show();
          }
      });

    }

    /***蓝牙状态回掉**/
    @Override
    public void updateConnectState(BtConnectState connState) {
// 开始搜索蓝牙时触发;
        if (connState == BtConnectState.BT_SEARCH_BEGIN) {

            //***显示正在搜索蓝牙设备弹框**/
           if(btnsumbit>0){
            // The searching dialog is created on the UI thread and consumes every key, so only
            // deleteDialog or selectBtAddrToInit can close it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BtKuangjiaActivity.this,R.style.selectCardDialog);
                    ad = builder.create();
                    View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                    ad.setView(vivi);
                    ad.setCanceledOnTouchOutside(false);
                    ad.setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {


                            }
                            return true;
                        }
                    });
                    ad.show();

                }
            });
          }
        } else if (connState == BtConnectState.CONN_SUCCESS) {
       // The first successful connection wires the controller to this activity and sends the trade
       // request with the current amount.
       startTrade();
        } else if (connState == BtConnectState.BT_CLOSED) {  //当没有开启蓝牙时
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(ad!=null){
                        ad.cancel();
                    }
                    if(addingweiqinqiu!=null){
                        addingweiqinqiu.cancel();
                    }
                    //没有蓝牙开启时
                    Intent enabler = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // The system's enable prompt answers in onActivityResult with request code 1.
                    // The gate is reopened so that the user can submit again afterwards.
                    startActivityForResult(enabler, 1);
                    pdsbmitdianji=0;

                }
            });
        }else if(connState == BtConnectState.CONN_FAILD)
        {
            // Every failure state reopens the gate and closes all dialogs. CONN_FAILD and
            // DEVICE_LINK_ERROR_CLOSE also show a toast, while CONN_BREAK and CUSTOMER_CLOSE stay
            // silent.
            pdsbmitdianji=0;
            deleteDialog();
            Toast.makeText(this,"连接失败",Toast.LENGTH_LONG).show();
        }
        else if(connState == BtConnectState.CONN_BREAK)
        {
            pdsbmitdianji=0;
            deleteDialog();
        }
        else if(connState == BtConnectState.CUSTOMER_CLOSE)
        {
            pdsbmitdianji=0;
            deleteDialog();
        }  else if(connState == BtConnectState.DEVICE_LINK_ERROR_CLOSE)
        {
            pdsbmitdianji=0;
            deleteDialog();
            Toast.makeText(this,"连接失败",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpdateTradeProcessState(TransProcessType tradeProcess) {
        // Only SWIP_BEGIN and PROGRAM_SENDING change the UI. The other stages are logged.
        if (tradeProcess == TransProcessType.DEVICE_INITIALIZING) {
            Log.e("chushishebei","初始化设备");
        } else if (tradeProcess == TransProcessType.DEVICE_INIT_SUCCESS) {
            Log.e("chushishebei","初始化成功");
        } else if (tradeProcess == TransProcessType.SWIP_BEGIN) {
            Log.e("chushishebei","开始刷卡");
            // Both calls post to the UI thread in this order, so the searching and initializing
            // dialogs close first, and deleteDialog reads adlogtow before startSwipingCard
            // replaces it. This keeps the new swipe prompt from being cancelled at once.
            deleteDialog();
            startSwipingCard();
        } else if (tradeProcess == TransProcessType.SWIP_SUCCESS) {
            Log.e("chushishebei","刷卡成功");
        } else if (tradeProcess == TransProcessType.SWIPE_INFO_DONE) {
            Log.e("chushishebei","刷卡信息处理中");
        } else if (tradeProcess == TransProcessType.PIN_BEGIN) {
            Log.e("startPassword","开始输入密码");
        } else if (tradeProcess == TransProcessType.PROGRAM_PACKAGING) {
            Log.e("chushishebei","报文处理");
        } else if (tradeProcess == TransProcessType.PROGRAM_SENDING) {
            Log.e("chushishebei","报文发送");
            // The request is being sent, so a processing dialog is shown unless the PIN confirm
            // step already opened one.
            TradeManage();
        }
    }

    @Override
    public void onFallback() {
        Log.e("3333333333","onFallback");
         runOnUiThread(new Runnable() {
             @Override
             public void run() {
                 if (adlogtow != null) {
                     adlogtow.cancel();
                 }
                 if (adshuakazhong != null) {
                     adshuakazhong.cancel();
                 }
                 pdsbmitdianji=0;
                 toast("该卡是IC卡，请插卡");
                 if(bluetoothTools != null){
                     bluetoothTools.getController().cancleTransfer();
                 }

             }

         });


    }

    //mac出错
    @Override
    public void onMacError() {
        // Resets both shared flags kept under keys built from the value returned by selectcsn,
        // then uploads a log through MyMaclog in the background. No dialog is closed here.
        String name=myApplication.selectcsn();
        SharedUtil.putShared(this,name+"#tmk_FIRST", "0");
        SharedUtil.putShared(this, name+"#wk_FIRST", "0");
        new MyMaclog().execute();

    }

    @Override
    public void onUpdatekeyerror() {
        deleteDialog();
        bluetoothTools.getController().cancleTransfer();
        String csn=myApplication.selectcsn();
        SharedUtil.putShared(this, csn + "#tmk_FIRST", "0");
        SharedUtil.putShared(this, csn + "#wk_FIRST", "0");
        Toast.makeText(this, "初始化失败,请重试", Toast.LENGTH_LONG).show();
    }

    //连接成功后配置控制器并启动交易
    public void startTrade(){

        final AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();
        controller.setConn(bluetoothTools);
        controller.setUIListener(this);
        controller.setContext(this);
        controller.setDeviceService(new MyDeviceService());
        //接下来组装交易信息;
        new Thread(new Runnable() {
            public void run() {
                // The worker needs a Looper before the request, and it registers that looper so
                // that onDestroy can stop it. The amount is read from the text when the thread
                // runs, so "12.34" becomes BigDecimal 12.34 with its two decimals kept exactly.
                Looper.prepare();
                keepWorkerLooper();
                    TradeInfoEntity tradeInfoEntity = new TradeInfoEntity();
                    BigDecimal number = new BigDecimal(et_money.getText().toString());
                    tradeInfoEntity.setAmout(number);
                    controller.sendTradeOnlineRequest(tradeInfoEntity,bluetoothTools, BtKuangjiaActivity.this);
                // Keeps the worker alive to process messages until its looper is quit, which
                // onDestroy does.
                Looper.loop();
            }
        }).start();
    }

    /**
     * Must be called on the worker after Looper.prepare, because Looper.myLooper() is tied to the
     * current thread. If onDestroy has already run, the looper is quit at once, so the following
     * Looper.loop returns immediately and the thread ends.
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

    //启动交易   此方法专为已经连接的设备
    public void startTradeAfterConnect(){
       // Used when the controller already reports a connection. It skips rewiring, because
       // startTrade has already set the connection, UI listener, context and device service on
       // this controller.
       final  AbstractDeviceController controller=(AbstractDeviceController) bluetoothTools.getController();
        new Thread(new Runnable() {
            public void run() {
                Looper.prepare();
                keepWorkerLooper();
                TradeInfoEntity tradeInfoEntity = new TradeInfoEntity();
                BigDecimal number = new BigDecimal(et_money.getText().toString());
                tradeInfoEntity.setAmout(number);
                controller.sendTradeOnlineRequest(tradeInfoEntity,bluetoothTools, BtKuangjiaActivity.this);
                Looper.loop();
            }
        }).start();
    }

    public void backzhuyemian(View view){
        // Layout click handler that returns to the home screen and closes this one, like
        // onBackPressed when no PIN dialog is showing.
        Intent intent=new Intent(BtKuangjiaActivity.this, MainHomeActivity.class);
        startActivity(intent);
        finish();
    }
    public void toastInMian(){
        bt_money_submit.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /*****GPS定位结果回调******/
    public void startMyLocation(final AMapLocation aMapLocation){
        // Counts every callback, successful or not. The count decides below whether the fix can
        // still be awaited or whether the attempt has failed.
        pddingweicishu=pddingweicishu+1;   //定位次数加1
        if (aMapLocation.getErrorCode() == 0) {
            //可在其中解析amapLocation获取相应内容。
            int locationType = aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
            Double latitude = aMapLocation.getLatitude();//获取纬度
            Double longitude =aMapLocation.getLongitude();//获取经度
            float accuracy =aMapLocation.getAccuracy();//获取精度信息
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(aMapLocation.getTime());
            String date2 = df.format(date);//定位时间
            String address =aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
            String country = aMapLocation.getCountry();//国家信息
            String province = aMapLocation.getProvince();//省信息
            String city = aMapLocation.getCity();//城市信息
            String district = aMapLocation.getDistrict();//城区信息
            String street =aMapLocation.getStreet();//街道信息
            String streetNo = aMapLocation.getStreetNum();//街道门牌号信息
            String cityCode = aMapLocation.getCityCode();//城市编码
            String adCode = aMapLocation.getAdCode();//地区编码
            // Each successful fix overwrites the shared values, whatever the count, so the most
            // recent fix is what a later submit checks.
            myApplication.addlatitude(aMapLocation.getLatitude()+"");
            myApplication.addlongitude(aMapLocation.getLongitude() + "");
            myApplication.adddizhixx(aMapLocation.getProvince());
            myApplication.adddizhishi(aMapLocation.getCity());
            // Joined with "-", for example province "A", city "B", district "C", street "D" and
            // number "E" give "A-B-C-D-E". A null part appears as the text "null", as Java string
            // concatenation does.
            myApplication.adddizhixq(aMapLocation.getProvince() + "-" + aMapLocation.getCity() + "-" + aMapLocation.getDistrict()
                    + "-" + aMapLocation.getStreet() + "-" + aMapLocation.getStreetNum());
          // During the first three callbacks, location stops once all five values are present and
          // non-empty. If the waiting-for-location dialog exists, the submit that created it is
          // rerun here with the same checks as myOclickListenerOne.
          if(pddingweicishu<4){
              if (myApplication.selectlatitude() != null && myApplication.selectlongitude() != null && myApplication.selectdizhixx() != null && myApplication.selectdizhishi() != null
                      && !"".equals(myApplication.selectdizhixx()) && !"".equals(myApplication.selectdizhishi()) && myApplication.selectdizhixq() != null && !"".equals(myApplication.selectdizhixq())) {
                  mLocationClient.stopLocation();// 停止定位
                  if (addingweiqinqiu != null) { //如果加载在请求中
                    if (myApplication.getUserAllData().getBusiness() != null) {
                        if ("0".equals(myApplication.getUserAllData().getBusiness().getStatus())) { //正常的
                            // Worked case: "2.5" fails the lower bound and "60000" fails the upper
                            // bound, and the else branch below chooses the toast by testing
                            // whether the amount exceeds 50000.
                            if (et_money.getText().length() > 0 && Double.parseDouble(et_money.getText().toString()) >= 3 && Double.parseDouble(et_money.getText().toString()) <= 50000) {
                                // Repeats the submit checks for a submit that was parked waiting
                                // for location, including both amount bounds.
                                if(pdDilogone==true&&discoveredDevices!=null){
                                    discoveredDevices.clear();
                                }
                                  // Any exception from getting the controller or asking
                                  // isConnected leaves f false, which sends the flow to device
                                  // selection or discovery.
                                  Boolean f=false;
                                try{
                                    AbstractDeviceController controller=(AbstractDeviceController) bluetoothTools.getController();
                                    f=controller.isConnected();
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                                if(f!=null&&f==true){
                                    startTradeAfterConnect();
                                }else{
                                    if (discoveredDevices.size() > 0) {
                                        pdDilogone = true;
                                        selectBtAddrToInit(discoveredDevices);
                                    } else {
                                        // Raising btnsumbit makes the coming discovery callbacks
                                        // show the searching dialog and then the device list.
                                        btnsumbit=btnsumbit+1;
                                        if(isSearchStop==true){
                                            isSearchStop=false;
                                            discoveredDevices.clear();
                                            bluetoothTools.startDiscovery();
                                        }else{
                                            if(addingweiqinqiu!=null) {
                                                addingweiqinqiu.cancel();
                                            }
                                                  AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.selectCardDialog);
                                                  ad = builder.create();
                                                  View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                                                  ad.setView(vivi);
                                                  ad.setCanceledOnTouchOutside(false);
                                                  ad.setOnKeyListener(new DialogInterface.OnKeyListener() {

                                                      @Override
                                                      public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                                                          if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {


                                                          }
                                                          return true;
                                                      }
                                                  });
                                                  ad.show();
                                              }
                                          }
                                      }
                            } else {
                                  addingweiqinqiu.cancel();
                                  Toast.makeText(this, et_money.getText().length() > 0 && Double.parseDouble(et_money.getText().toString()) > 50000 ? "收款金额不得超过5万" : "收款金额不能少于3元", Toast.LENGTH_LONG).show();
                              }

                          }else{
                              addingweiqinqiu.cancel();
                              Toast.makeText(this, "字段不为0，不能收款", Toast.LENGTH_LONG).show();
                          }
                      }
                  }
              }
          }else{
              // From the fourth callback on, even a successful fix ends here. Location stops, and
              // if a submit is waiting, its dialog closes with a failure toast and the gate
              // reopens.
              mLocationClient.stopLocation();// 停止定位
              runOnUiThread(new Runnable() {
                  @Override
                  public void run() {

              if (addingweiqinqiu != null) { //如果加载在请求中
              addingweiqinqiu.cancel();
                pdsbmitdianji=0;
              Toast.makeText(BtKuangjiaActivity.this,"定位失败，请检查网络",Toast.LENGTH_SHORT).show();
              }

              }
              });
          }
        } else {
            // Failed fixes are retried silently while fewer than four callbacks have arrived. At
            // four or more, location stops, and a waiting submit gets the SDK's error text, or for
            // error code 12 a request to turn on location permission.
            Log.e("AmapError","location Error, ErrCode:"
                    + aMapLocation.getErrorCode() + ", errInfo:"
                    + aMapLocation.getErrorInfo());
            if(pddingweicishu>=4){
                mLocationClient.stopLocation();// 停止定位
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (addingweiqinqiu != null) { //如果加载在请求中
                            addingweiqinqiu.cancel();
                            if(aMapLocation.getErrorCode()==12) {
                                Toast.makeText(BtKuangjiaActivity.this, "请打开定位权限",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(BtKuangjiaActivity.this, aMapLocation.getErrorInfo(),Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        }
    }

    /*****提交走起*******/
    public void myOclickListenerOne(){
        // Runs only while the gate is open. An empty amount is refused. Otherwise the gate closes
        // and the checks follow in order: location values present, business record present, status
        // "0", amount between 3 and 50000 inclusive. Then it connects or trades.
        if(pdsbmitdianji==0) {
            if (et_money.getText().length() == 0) { //当没输入金额时
                Toast.makeText(this, "请输入收款金额", Toast.LENGTH_SHORT).show();
                et_money.setTextSize(30);
                bt_money_submit.setBackgroundResource(R.drawable.btn_bg_shape_collshoukuanback);
            } else {
                // Closed before the checks. Each refusal branch below reopens it, while the trade
                // and connect paths leave it closed until a device or result callback reopens it.
                pdsbmitdianji = 1;
                if (myApplication.selectlatitude() != null && myApplication.selectlongitude() != null && myApplication.selectdizhixx() != null && myApplication.selectdizhishi() != null
                        && !"".equals(myApplication.selectdizhixx()) && !"".equals(myApplication.selectdizhishi()) && myApplication.selectdizhixq() != null && !"".equals(myApplication.selectdizhixq())) {


                    if (myApplication.getUserAllData().getBusiness() != null) {
                        if ("0".equals(myApplication.getUserAllData().getBusiness().getStatus())) { //正常的
                            // Both bounds are inclusive: "3" and "50000" pass, while "2.99" and
                            // "50000.01" are refused with the matching toast.
                            if (Double.parseDouble(et_money.getText().toString()) >= 3 && Double.parseDouble(et_money.getText().toString()) <= 50000) {
                                // After the list has been offered once, the cached devices are
                                // dropped, so this submit goes to a fresh search.
                                if(pdDilogone==true&&discoveredDevices!=null){
                                    discoveredDevices.clear();
                                }
                                Boolean f=false;
                                try{
                                    AbstractDeviceController controller=(AbstractDeviceController) bluetoothTools.getController();
                                    f=controller.isConnected();
                                }catch(Exception e){
                                    e.printStackTrace();
                                }


                                // With a live connection the trade starts at once, with no
                                // discovery and no selection dialog.
                                if(f!=null&&f==true){
                                    startTradeAfterConnect();
                                }else {

                                    if (discoveredDevices.size() > 0) {
                                        pdDilogone = true;
                                        selectBtAddrToInit(discoveredDevices);
                                    } else {
                                        //连接设备
                                        btnsumbit = btnsumbit + 1;
                                        if(isSearchStop==true){
                                            isSearchStop=false;
                                            discoveredDevices.clear();
                                            bluetoothTools.startDiscovery();
                                        }else{
                                            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.selectCardDialog);
                                            ad = builder.create();
                                            View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                                            ad.setView(vivi);
                                            ad.setCanceledOnTouchOutside(false);
                                            ad.setOnKeyListener(new DialogInterface.OnKeyListener() {

                                                @Override
                                                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                                                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {


                                                    }
                                                    return true;
                                                }
                                            });
                                            ad.show();
                                        }
                                    }
                                }
                            } else {
                                pdsbmitdianji=0;
                                if(Double.parseDouble(et_money.getText().toString()) < 3 ){
                                    Toast.makeText(this, "收款金额不能少于3元", Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(this, "收款金额不得超过5万", Toast.LENGTH_LONG).show();
                                }
                            }

                        }else{
                            pdsbmitdianji=0;
                            Toast.makeText(this, "字段不为0，不能收款", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A missing business record reopens the gate silently, with no toast.
                        pdsbmitdianji=0;
                    }

                } else {
                    // Location values are missing, so the submit is parked. If the earlier
                    // location cycle gave up after four callbacks, the count resets and location
                    // restarts. The waiting-for-location dialog left here is what startMyLocation
                    // checks to rerun this submit.
                    if(pddingweicishu>=4){
                        pddingweicishu=0;
                        mLocationClient.startLocation();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.selectCardDialog);
                    addingweiqinqiu = builder.create();
                    View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                    TextView tv=(TextView) vivi.findViewById(R.id.item_blue_one);
                    tv.setText("定位请求中...");
                    addingweiqinqiu.setView(vivi);
                    addingweiqinqiu.setCanceledOnTouchOutside(false);
                    addingweiqinqiu.setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {


                            }
                            return true;
                        }
                    });
                    addingweiqinqiu.show();
                    // Reopened while parked. When startMyLocation reruns the submit, it does not
                    // close the gate again itself.
                    pdsbmitdianji=0;
                }
            }
        } }


    /*********取消所有的显示框********/
    public void deleteDialog(){
        // Cancels whichever of the seven dialogs exist, on the UI thread. Because the work is
        // posted, callers on controller or connection threads can use it, and the cancels run in
        // posting order relative to other posted dialog work.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(ad!=null){
                ad.cancel();
                }
                if(addingweiqinqiu!=null) {
                    addingweiqinqiu.cancel();
                }
                if(adxintwo!=null){
                    adxintwo.cancel();
                }
                if(adlogtow!=null){
                    adlogtow.cancel();
                }
                if(adshuakazhong!=null){
                    adshuakazhong.cancel();
                }
                if(adlogsan!=null){
                    adlogsan.cancel();
                }
                if(adxinsan!=null){
                    adxinsan.cancel();
                }


            }
        });
    }
    /*密码框调用显示*/
    public void meFivetenpassword(){
        // Replaces the card-reading dialog with a six-digit PIN dialog. Its confirm button stays
        // inert until exactly six characters are entered, and its cancel button cancels the
        // transfer.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
               if(adshuakazhong!=null){
                   adshuakazhong.cancel();
               }
                AlertDialog.Builder builder = new AlertDialog.Builder(BtKuangjiaActivity.this, R.style.selectCardDialog);
                adlogsan = builder.create();
                View view = getLayoutInflater().inflate(R.layout.item_poszhifukuang, null);
                final Button  item_poszhifukuan_quxiao=(Button) view.findViewById(R.id.item_poszhifukuan_quxiao);
                final Button item_poszhifukuan_queren= (Button) view.findViewById(R.id.item_poszhifukuan_queren);
                pininput_value= (PasswordInputView) view.findViewById(R.id.item_poszhifukuang_zidingyi);
                // Cancelling shows a toast, cancels the transfer on the controller and closes the
                // PIN dialog, with a posted cancel of the initializing dialog as well. The submit
                // gate is not touched here.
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
                        Toast.makeText(BtKuangjiaActivity.this,"交易撤销",Toast.LENGTH_SHORT).show();
                        bluetoothTools.getController().cancleTransfer();
                        adlogsan.cancel();

                    }});
                pininput_value.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        // The confirm button is rearmed on every text change. At exactly six
                        // characters it gets a real handler and the active look, and at any other
                        // length a no-op handler and the inactive look, so deleting a digit
                        // disarms it again.
                        if(pininput_value.getText().toString().length()==6){
                            Log.e("mimashirugood","密码输入成功");
                            item_poszhifukuan_queren.setBackgroundResource(R.drawable.button_login_selector);
                            item_poszhifukuan_queren.setTextColor(Color.parseColor("#ffffff"));
                            item_poszhifukuan_queren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The PIN goes out on a worker thread. The PIN dialog is then
                                    // replaced by the processing dialog, and TradeManage skips
                                    // creating its own while adxinsan is showing.
                                    sendPinFromOut(pininput_value.getText().toString());
                                    if(adlogsan!=null) {
                                        adlogsan.cancel();
                                    }
                                    AlertDialog.Builder builder = new AlertDialog.Builder(BtKuangjiaActivity.this,R.style.selectCardDialog);
                                    adxinsan = builder.create();
                                    View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                                    TextView tt=(TextView) vivi.findViewById(R.id.item_blue_one);
                                    tt.setText("交易处理中......");
                                    adxinsan.setView(vivi);
                                    adxinsan.setCanceledOnTouchOutside(false);
                                    adxinsan.show();
                                    adxinsan.setOnKeyListener(new DialogInterface.OnKeyListener() {

                                        @Override
                                        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                                            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {


                                            }
                                            return true;
                                        }
                                    });
                                }});
                        }else{
                            item_poszhifukuan_queren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }});
                            item_poszhifukuan_queren.setTextColor(Color.parseColor("#000000"));
                            item_poszhifukuan_queren.setBackgroundResource(R.drawable.button_white_selector);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                adlogsan.setView(view);
                adlogsan.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // Raises the soft keyboard for the PIN field once the dialog is on screen,
                        // since the field cannot take focus before it is shown.
                        InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(pininput_value,0x1);

                    }
                });
                adlogsan.setCanceledOnTouchOutside(false);
                adlogsan.show();



            }});
    }
    //me20密码框调用显示
   public void meThreeTen(){
       // Replaces the card-reading dialog with a prompt that has only a close icon. Tapping it
       // cancels the transfer and closes the dialog, and the key listener consumes back.
       runOnUiThread(new Runnable() {
           @Override
           public void run() {
               if (adshuakazhong != null) {
                   adshuakazhong.cancel();
               }
                AlertDialog.Builder builder = new AlertDialog.Builder(BtKuangjiaActivity.this, R.style.selectCardDialog);
                adlogsan = builder.create();
                View vivisan = getLayoutInflater().inflate(R.layout.activity_blue_san, null);
                ImageView  item_blue_san_ivx=(ImageView) vivisan.findViewById(R.id.item_blue_san_ivx);
                item_blue_san_ivx.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(bluetoothTools!=null){
                            bluetoothTools.getController().cancleTransfer();
                        }
                        adlogsan.cancel();
                    }});
                adlogsan.setView(vivisan);
                adlogsan.setCanceledOnTouchOutside(false);
                adlogsan.show();
                adlogsan.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {


                        }
                        return true;
                    }
                });
            }});
    }

    //刷卡完成后回到收款完成页面
    public void TradeResult(final TradeResult result){
        // Runs on the UI thread and always reopens the gate. A result of "1" closes the processing
        // and PIN dialogs and hands the result to CollenctionActivity, then finishes this screen.
        // Any other result closes the processing dialog and shows the server's tip, or a
        // network-failure toast when there is none.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pdsbmitdianji = 0;
                if ("1".equals(result.getResult())) {
                    if (adxinsan != null) {
                        adxinsan.cancel();
                    }
                    if (adlogsan != null) {
                        adlogsan.cancel();
                    }

                    bt_money_submit.setBackgroundResource(R.drawable.btn_bg_shape_collshoukuanback);  //重置提交按钮背景

                    Intent intent = new Intent(BtKuangjiaActivity.this, CollenctionActivity.class);
                    intent.putExtra("traderesult", result);
                    intent.putExtra("pdTransActionType", "1");
                    startActivityForResult(intent,305);
                    finish();
                }else{
                    if (adxinsan != null){
                        adxinsan.cancel();
                    }
                    //如果服务器返回的信息有错误信息的话
                    if (result.getTip() != null && !"".equals(result.getTip()) && !"null".equals(result.getTip())){
                        Toast.makeText(BtKuangjiaActivity.this, result.getTip(), Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(BtKuangjiaActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
    }



    public void startSwipingCard(){
        // Opens the swipe prompt. When the chosen device's name contains "ME30", the prompt text
        // is changed. The close icon cancels the transfer, closes the prompt, reopens the gate and
        // shows a cancelled toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(BtKuangjiaActivity.this,R.style.selectCardDialog);
                adlogtow = builder.create();
                View vivitow = getLayoutInflater().inflate(R.layout.activity_blue_tow, null);
                TextView blue_adlog_shuaka=(TextView) vivitow.findViewById(R.id.blue_adlog_shuaka);
                ImageView  item_blue_tow_ivx=(ImageView) vivitow.findViewById(R.id.item_blue_tow_ivx);
                if(blue.indexOf("ME30")!=-1){
                    blue_adlog_shuaka.setText("请挥卡或刷卡");
                }

                item_blue_tow_ivx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                            if(bluetoothTools!=null){
                                bluetoothTools.getController().cancleTransfer();
                            }
                            adlogtow.cancel();
                            pdsbmitdianji=0;
                            Toast.makeText(BtKuangjiaActivity.this,"交易撤销",Toast.LENGTH_LONG).show();
                        }});
                adlogtow.setView(vivitow);
                adlogtow.setCanceledOnTouchOutside(false);
                adlogtow.show();
                adlogtow.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {


                        }
                        return true;
                    }
                });
            }});
    }
   /***交易处理中*****/
   public void TradeManage(){
       // Shows the processing dialog for PROGRAM_SENDING, replacing the PIN dialog if it is still
       // open.
       runOnUiThread(new Runnable() {
           @Override
           public void run() {
               //这里是当交易处理中的时候
               if (adxinsan == null || !adxinsan.isShowing()) {
                   if (adlogsan != null) {
                       adlogsan.cancel();
                   }
                   AlertDialog.Builder builder = new AlertDialog.Builder(BtKuangjiaActivity.this, R.style.selectCardDialog);
                   adxinsan = builder.create();
                   View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                   TextView tt = (TextView) vivi.findViewById(R.id.item_blue_one);
                   tt.setText("交易处理中......");
                   adxinsan.setView(vivi);
                   adxinsan.setCanceledOnTouchOutside(false);
                   adxinsan.setOnKeyListener(new DialogInterface.OnKeyListener() {

                       @Override
                       public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                           if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {


                           }
                           return true;
                       }
                   });

                   adxinsan.show();
               }

           }});
   }

    //上报mac错误日志
    class MyMaclog extends AsyncTask{

        @Override
        protected Object doInBackground(Object... params) {
            // Returns the response's "result" field. Any failure in the request, the JSON parsing
            // or a missing field is caught and gives the empty string instead.
            String i="";
            try {
                JSONObject js=new JSONObject();
                js.put("type", "A0");
                js.put("content",myApplication.selectstringmac());

                String backshuju = HttpUtility.getInstance().executePostJsonTask("https://pay-server.example:443/mobile/user/log?token="+myApplication.getUserAllData().getToken(), js.toString());
                JSONObject jsonyinghang = new JSONObject(backshuju);
                i = jsonyinghang.getString("result");
                String tip = jsonyinghang.getString("tip");
            } catch (Exception e) {
                e.printStackTrace();
                i = "";
            }
            return i;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            String i=(String) result;
            if("1".equals(i)){   //成功
            }

        }

    }
}
