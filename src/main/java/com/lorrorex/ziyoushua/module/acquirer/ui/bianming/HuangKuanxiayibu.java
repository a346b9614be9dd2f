/*
 * Runs a card trade through a Bluetooth card reader, for the credit account and amount passed in
 * the XinyongkahkBean intent extra. onCreate fills the labels, starts an AMap location client and
 * starts a silent Bluetooth discovery. The confirm click (myOclickListenerOne) first needs a
 * stored location, then either reuses a connected reader or offers the discovered devices; a
 * connection success starts the trade on a Looper worker thread. The reader library reports
 * progress through the BluetoothListener and TransferUIListener callbacks, which swap a chain of
 * modal AlertDialog fields. The final TradeResult either opens XinYongCardXq or shows a failure
 * tip, while pdsbmitdianji gates the confirm button and btnsumbit decides whether discovery events
 * show any UI.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui.bianming;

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
import com.lorrorex.ziyoushua.module.acquirer.bean.CardTradeInfoEntity;
import com.lorrorex.ziyoushua.module.acquirer.bean.HuangKResult;
import com.lorrorex.ziyoushua.module.acquirer.bean.XinyongkahkBean;
import com.lorrorex.ziyoushua.module.acquirer.dao.MyDeviceService;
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

//还款下一步界面

public class HuangKuanxiayibu extends AbstractAppActivity implements BluetoothListener, TransferUIListener {
    /**
     * Six views filled by HuangKuanxiayibu$$ViewBinder. init writes the holder name, card number,
     * bank name, requested amount and trade amount into the first five, and the last one acts as
     * the confirm button.
     */
    @Bind(R.id.activity_xiayibuuser_name)
    TextView activityXiayibuuserName;
    @Bind(R.id.activity_xiayibu_cardno)
    TextView activityXiayibuCardno;
    @Bind(R.id.activity_xiayibubank_name)
    TextView activityXiayibubankName;
    @Bind(R.id.activity_xiayibu_hkmoney)
    TextView activityXiayibuHkmoney;
    @Bind(R.id.activity_xiayibu_jymoney)
    TextView activityXiayibuJymoney;
    @Bind(R.id.shuaka_queren)
    TextView shuakaQueren;
    /**
     * Application object used as the shared store for the location fields, the device csn and the
     * user token. init sets it before anything reads it.
     */
    private GlobalContext myApplication;
    private XinyongkahkBean xinyongkahkBean;
    private Boolean pdDilogone = false;//判断蓝牙弹窗是否弹过
    /**
     * 0 lets the confirm click run. myOclickListenerOne sets it to 1, and connection failures, the
     * card timeout, the PIN prompt, the cancel buttons and the trade result put it back to 0.
     */
    private int pdsbmitdianji = 0;//防重复点击标识
    /**
     * Counts non-null location callbacks since the last start. startMyLocation gives up at 4, and
     * a confirm click resets it to 0 only once that point is reached.
     */
    private int pddingweicishu = 0;  //判断定位次数
    private AlertDialog ad;      //等待蓝牙搜索弹出框
    private AlertDialog addingweiqinqiu;   //定位请求中弹出框
    /**
     * Only whether it is above 0 matters. Until a confirm click finds no devices, the discovery
     * start and finish events raise no dialog.
     */
    private int btnsumbit = 0;   //记录按钮点击次数
    /**
     * Filled by foundNewDeive during discovery and emptied before each new search. The picker
     * indexes whichever list it is given by the tapped position.
     */
    private List<BluetoothDeviceContext> discoveredDevices = new ArrayList<BluetoothDeviceContext>();   //蓝牙集合
    /**
     * Set true by foundDeives and back to false when a click restarts discovery. It tells the
     * confirm path whether to restart the search or to wait for the running one.
     */
    private Boolean isSearchStop = false;  //判断是否搜索完毕
    /**
     * Loopers of the worker threads that send trade requests and PINs, guarded by their own
     * monitor so onDestroy can quit them. workerLoopersQuit makes any thread that registers later
     * quit at once.
     */
    private final List<Looper> workerLoopers = new ArrayList<>();
    private boolean workerLoopersQuit = false;
    private AlertDialog adlogtow;     //弹出刷卡提示盒子
    private AlertDialog adxintwo;      //蓝牙初始化等待盒子
    private AlertDialog adshuakazhong;     //弹出刷卡中盒子
    private AlertDialog adlogsan;       //弹出密码框
    private AlertDialog adxinsan;       //等待交易处理
    /**
     * The me15 in-app PIN field, replaced each time meFivetenpassword builds a new dialog.
     */
    private PasswordInputView pininput_value;
    private BluetoothConnect bluetoothTools = null;   //刷卡控件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huang_kuanxiayibu);
        getSupportActionBar().hide();
        // Binding must come before init, which writes into the bound views.
        ButterKnife.bind(this);

        init();

        // Location and discovery both start here so their results can be ready before the user
        // taps confirm. Neither shows a dialog yet, because btnsumbit is 0 and addingweiqinqiu is
        // still null.
        chushihuadingwei();
        startchushihua();
    }

    //初始化蓝牙
    public void startchushihua() {
        pdsbmitdianji = 0;
        myApplication.addcontext(HuangKuanxiayibu.this);
        // A fresh BluetoothConnect reports to this activity through the BluetoothListener
        // callbacks. onDestroy later unregisters its discovery receiver and disconnects it.
        bluetoothTools = new BluetoothConnect(HuangKuanxiayibu.this);
        bluetoothTools.setBluetoothListener(HuangKuanxiayibu.this);
        discoveredDevices.clear();
        bluetoothTools.startDiscovery();
    }

    //弹出选择蓝牙列表
    public void selectBtAddrToInit(final List<BluetoothDeviceContext> discoveredDevices) {

        //点击取消后还可以点击了
        pdsbmitdianji = 0;
        // Both wait dialogs are closed first, so the picker is the only dialog on screen.
        if (ad != null) {
            ad.cancel();
        }
        if (addingweiqinqiu != null) {
            addingweiqinqiu.cancel();
        }

        int index = 0;
        // The names array keeps the list order, so position which in the click handler maps back
        // to the same device.
        String[] bluetoothName = new String[discoveredDevices.size()];
        for (BluetoothDeviceContext device : discoveredDevices) {
            bluetoothName[index++] = device.name;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(HuangKuanxiayibu.this);
        builder.setTitle("请选取已配对设备连接:");
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false only for the first Back event lets the dialog's default handling
                // cancel the picker. Repeated Back events and all other keys are consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0)
                    // 首次按下Back键不拦截，其余按键拦截
                    return false;
                else
                    return true;
            }
        });
        // Item 0 starts checked, but nothing happens until a row is tapped. The tap closes the
        // picker, shows the initialization dialog adxintwo and connects to the tapped device; the
        // outcome arrives in updateConnectState.
        builder.setSingleChoiceItems(bluetoothName, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                dialog.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(HuangKuanxiayibu.this, R.style.selectCardDialog);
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
                        // The listener always returns true, so Back never closes this dialog. Only
                        // deleteDialog or a later step cancels it, and the same holds for the
                        // other dialogs built with this listener.
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getRepeatCount() == 0)
                        // 成功屏蔽Back键
                        {
                        }
                        return true;
                    }
                });

                String address = discoveredDevices.get(which).address;

                startBluetoothDevice(discoveredDevices.get(which));
            }
        });
        // show can throw BadTokenException when the activity window is no longer valid. The picker
        // is then skipped and only the message is printed.
        try {
            AlertDialog adf = builder.create();
            adf.setCanceledOnTouchOutside(false);
            adf.show();
        } catch (WindowManager.BadTokenException e) {

            System.out.println(e.getMessage());
        }

    }

    //蓝牙开启请求的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the enable-Bluetooth prompt raised on BT_CLOSED. RESULT_OK (-1)
        // restarts discovery on an emptied list, RESULT_CANCELED (0) sends the user to
        // MainHomeActivity and closes this screen, and other codes do nothing.
        if (requestCode == 1) {
            if (resultCode == -1) {
                discoveredDevices.clear();
                bluetoothTools.startDiscovery();
            } else if (resultCode == 0) {
                Toast.makeText(HuangKuanxiayibu.this, "不允许蓝牙开启", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, MainHomeActivity.class);
                startActivity(intent);
                this.finish();
            }
        }
    }

    //处理物理返回键
    @Override
    public void onBackPressed() {
        // While a PIN dialog is showing, back cancels the transfer and that dialog instead of
        // closing the screen.
        if (adlogsan != null && adlogsan.isShowing()) {
            HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bluetoothTools.getController().cancleTransfer();
                    adlogsan.cancel();
                }
            });

        } else {

            // Without a PIN dialog showing, Back closes the screen even during discovery or a
            // trade, and onDestroy then releases the reader.
            this.finish();
        }
    }

    //连接选择的蓝牙
    public void startBluetoothDevice(final BluetoothDeviceContext bleconnect) {

        // The device is stored first so that initController and connectDevice, which may block,
        // run off the UI thread against it.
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

    //初始化完成后和蓝牙连接状态的方法
    @Override
    public void updateConnectState(BtConnectState state) {

        Log.e("111111111111", state.toString());
        // Every UI change below is posted with runOnUiThread, so this method does not depend on
        // the thread that calls it.
        if (state == BtConnectState.BT_SEARCH_BEGIN) {

            // A search that started before any qualifying confirm click stays silent. After one,
            // the search-wait dialog ad is shown.
            if (btnsumbit > 0) {

                HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        AlertDialog.Builder builder = new AlertDialog.Builder(HuangKuanxiayibu.this, R.style.selectCardDialog);
                        ad = builder.create();
                        View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                        ad.setView(vivi);
                        ad.setCanceledOnTouchOutside(false);
                        ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK
                                        && event.getRepeatCount() == 0)
                                // 成功屏蔽Back键
                                {
                                }
                                return true;
                            }
                        });
                        ad.show();
                    }
                });

            }
        } else if (state == BtConnectState.CONN_SUCCESS) {

            // A successful connection goes straight to the trade. The initialization dialog
            // adxintwo stays until SWIP_BEGIN clears every dialog through deleteDialog.
            startTrade();
        } else if (state == BtConnectState.BT_CLOSED) {

            HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (ad != null) {
                        ad.cancel();
                    }
                    if (addingweiqinqiu != null) {
                        addingweiqinqiu.cancel();
                    }

                    // Asks the system to turn Bluetooth on. The answer comes back in
                    // onActivityResult with request code 1.
                    Intent enabler = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enabler, 1);
                    //把识别点击状态设为初始值
                    pdsbmitdianji = 0;
                }
            });

        } else if (state == BtConnectState.CONN_FAILD) {
            HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Connection failure, break, customer close and link error all close every
                    // dialog and re-enable confirm. Only failure and link error also show a toast.
                    deleteDialog();
                    pdsbmitdianji = 0;
                    Toast.makeText(HuangKuanxiayibu.this, "连接失败", Toast.LENGTH_LONG).show();
                }
            });
        } else if (state == BtConnectState.CONN_BREAK) {
            HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    deleteDialog();
                    pdsbmitdianji = 0;
                }
            });

        } else if (state == BtConnectState.CUSTOMER_CLOSE) {
            HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    deleteDialog();
                    pdsbmitdianji = 0;
                }
            });
        } else if (state == BtConnectState.DEVICE_LINK_ERROR_CLOSE) {
            HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    deleteDialog();
                    pdsbmitdianji = 0;
                    Toast.makeText(HuangKuanxiayibu.this, "连接失败", Toast.LENGTH_LONG).show();
                }
            });

        }

    }

    //开始刷卡操作
    public void startTrade() {

        // The controller is wired to this connection, this listener, this context and a new
        // MyDeviceService before the first trade. startTradeAfterConnect relies on that wiring
        // already being in place.
        final AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();
        controller.setConn(bluetoothTools);
        controller.setUIListener(HuangKuanxiayibu.this);
        controller.setContext(HuangKuanxiayibu.this);
        controller.setDeviceService(new MyDeviceService());

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker keeps a running Looper after sending, which stays alive until
                // onDestroy quits it. keepWorkerLooper must run before loop so that this quit can
                // reach the thread.
                Looper.prepare();
                keepWorkerLooper();

                CardTradeInfoEntity cardTradeInfoEntity = new CardTradeInfoEntity();
                cardTradeInfoEntity.setCreditAccount(xinyongkahkBean.getXinyongkaKahao());     //信用卡卡号
                // The fee code follows the displayed bank name. If it contains either of two fixed
                // substrings the charge is "2", matching the 2 that init adds to the trade amount;
                // otherwise it is "0".
                if (activityXiayibubankName.getText().toString().indexOf("建设") >= 0 || activityXiayibubankName.getText().toString().indexOf("工商") >= 0) {
                    cardTradeInfoEntity.setCharge("2");    // 通道费用
                } else {
                    cardTradeInfoEntity.setCharge("0");    // 通道费用
                }
                cardTradeInfoEntity.setJudgeOperation("1");    // 是否消费
                // The amount is parsed from the label init filled. For example, "100" plus 2 gives
                // "102.0", which BigDecimal reads as 102.0; text that is not a number makes this
                // constructor throw NumberFormatException on the worker thread.
                cardTradeInfoEntity.setAmout(new BigDecimal(activityXiayibuJymoney.getText().toString()));//消费金额

                // The trade then proceeds through the TransferUIListener callbacks below.
                controller.sendTradeOnlineRequest(cardTradeInfoEntity, bluetoothTools, HuangKuanxiayibu.this);
                Looper.loop();
            }
        }).start();
    }

    private void keepWorkerLooper() {
        // If onDestroy already ran, the new Looper is quit before loop, so loop returns at once
        // and the thread ends. Otherwise it is recorded for onDestroy to quit, and the shared lock
        // keeps the two paths from missing each other.
        synchronized (workerLoopers) {
            if (workerLoopersQuit) {
                Looper.myLooper().quit();
            } else {
                workerLoopers.add(Looper.myLooper());
            }
        }
    }

    //特殊情况开始刷卡操作
    public void startTradeAfterConnect() {

        // Used when the reader is already connected. It reuses the controller wiring from an
        // earlier startTrade and builds the same request with the same fee and amount rules.
        final AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                keepWorkerLooper();

                CardTradeInfoEntity cardTradeInfoEntity = new CardTradeInfoEntity();
                cardTradeInfoEntity.setCreditAccount(xinyongkahkBean.getXinyongkaKahao());     //信用卡卡号
                if (activityXiayibubankName.getText().toString().indexOf("建设") >= 0 || activityXiayibubankName.getText().toString().indexOf("工商") >= 0) {
                    cardTradeInfoEntity.setCharge("2");    // 通道费用
                } else {
                    cardTradeInfoEntity.setCharge("0");    // 通道费用
                }
                cardTradeInfoEntity.setJudgeOperation("1");    // 是否消费
                cardTradeInfoEntity.setAmout(new BigDecimal(activityXiayibuJymoney.getText().toString()));//消费金额

                controller.sendTradeOnlineRequest(cardTradeInfoEntity, bluetoothTools, HuangKuanxiayibu.this);
                Looper.loop();
            }
        }).start();
    }

    /**
     * Key-load errors get no handling on this screen.
     */
    @Override
    public void onLoadTMKError() {

    }

    @Override
    public void onLoadWKError() {

    }

    //查找到新蓝牙的回调
    @Override
    public void foundNewDeive(BluetoothDeviceContext bluetoothDeviceContext) {

        // Devices are only collected here. The confirm click or foundDeives decides when to show
        // them.
        discoveredDevices.add(bluetoothDeviceContext);

        Log.e("bdContextaddress", bluetoothDeviceContext.address);
    }

    //蓝牙查找完毕时的回调
    @Override
    public void foundDeives(final List<BluetoothDeviceContext> bdContexts) {

        Log.e("3333333333", "foundDeives");
        HuangKuanxiayibu.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The library's list is shown only after a confirm click found no devices.
                // Otherwise the end of the search is only recorded for the next click.
                if (btnsumbit > 0) {

                    selectBtAddrToInit(bdContexts);
                }

                isSearchStop = true;
            }
        });
    }

    //取消刷卡的回调
    @Override
    public void onOpenCardreaderCanceled(OpenCardType openCardType) {

        Log.e("3333333333", "onOpenCardreaderCanceled");
    }


    @Override
    public void onCardListener(OpenCardType openCardType) {

        Log.e("3333333333", "onCardListener");
        HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // When a card is presented, the swipe prompt adlogtow is replaced by a "swiping"
                // dialog that ignores Back.
                if (adlogtow != null) {
                    adlogtow.cancel();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(HuangKuanxiayibu.this, R.style.selectCardDialog);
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
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getRepeatCount() == 0)
                        // 成功屏蔽Back键
                        {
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
        HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A timeout closes both swipe dialogs and re-enables confirm. No reconnect is
                // attempted here, so the next click checks isConnected again.
                if (adshuakazhong != null) {
                    adshuakazhong.cancel();
                }
                if (adlogtow != null) {
                    adlogtow.cancel();
                }
                //点击取消后还可以点击了
                pdsbmitdianji = 0;
                Toast.makeText(HuangKuanxiayibu.this, "刷卡超时", Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onDeviceError(int i) {
        HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adlogtow != null) {
                    adlogtow.cancel();
                }

            }
        });

        // Confirm is re-enabled on the callback thread, and every dialog of the trade is closed.
        pdsbmitdianji = 0;
        deleteDialog();
        Log.e("3333333333", "onDeviceError" + i);

    }

    @Override
    public void onCardBegin() {

        Log.e("tishishuaka", "提示刷卡");

    }

    @Override
    public void onPassEnd() {

        Log.e("onPassEnd", "密码输入");

    }

    @Override
    public boolean isSupportRedoSwipe() {
        return false;
    }

    //发送外部输入的密码
    public void sendPinFromOut(final String pin) {

        // The PIN goes to the controller on a new Looper worker, like the trade request, so the UI
        // thread does not wait on the reader.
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

    //调用输入密码的回调
    @Override
    public void onPinInput(OpenCardType openCardType, DeviceType devType) {

        Log.e("3333333333", "onPinInput");
        // Confirm is re-enabled when PIN entry begins. me15 readers take the PIN in an in-app
        // six-digit field; any other device type shows a prompt to enter it on the reader.
        pdsbmitdianji = 0;
        if (devType == DeviceType.me15) {

            meFivetenpassword();     //me15版本密码框弹出方法
        } else {

            meThreeTen();        //其他设备密码提示框弹出方法
        }
    }

    //取消密码的回调
    @Override
    public void onCancelPinInput(DeviceType devType) {

        Log.e("3333333333", "onCancelPinInput");

    }

    //刷卡成功返回数据的回调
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
    public void onEmvRequestOnline(SwipeResultEntity swipeResultEntity) {

        Log.e("3333333333", "onEmvRequestOnline");

    }

    @Override
    public void onEmvFinished(boolean b, SwipeResultEntity swipeResultEntity) {

        Log.e("3333333333", "onEmvFinished");

    }

    @Override
    public void onEmvError(Exception e) {

        e.printStackTrace();
        // An EMV error ends the flow like a connection failure: dialogs are closed, confirm is
        // re-enabled and a failure toast is shown.
        pdsbmitdianji = 0;
        deleteDialog();
        Toast.makeText(HuangKuanxiayibu.this, "连接失败", Toast.LENGTH_LONG).show();
        Log.e("3333333333", "onEmvError");

    }

    @Override
    public void onTradeSuccess(TradeResult tradeResult) {
        // Success and failure both arrive here, and TradeResult decides between them by the result
        // code.
        TradeResult(tradeResult);
    }


    @Override
    public void onMessageTip(String s) {

        // Any library message ends the flow: every dialog closes, confirm is re-enabled and the
        // text is shown as a toast.
        HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deleteDialog();
            }
        });
        //点击取消后还可以点击了
        pdsbmitdianji = 0;

        Toast.makeText(HuangKuanxiayibu.this, s, Toast.LENGTH_LONG).show();

    }

    //刷卡过程中的运行状态
    @Override
    public void onUpdateTradeProcessState(TransProcessType transProcessType) {

        if (transProcessType == TransProcessType.DEVICE_INITIALIZING) {

            Log.e("chushishebei", "初始化设备");

        } else if (transProcessType == TransProcessType.DEVICE_INIT_SUCCESS) {

            Log.e("chushishebei", "初始化成功");

        } else if (transProcessType == TransProcessType.SWIP_BEGIN) {

            Log.e("chushishebei", "开始刷卡");

            // SWIP_BEGIN clears every dialog, including adxintwo from the connection step, before
            // the swipe prompt appears.
            deleteDialog();
            startSwipingCard();

        } else if (transProcessType == TransProcessType.SWIP_SUCCESS) {

            Log.e("chushishebei", "刷卡成功");

        } else if (transProcessType == TransProcessType.SWIPE_INFO_DONE) {

            Log.e("chushishebei", "刷卡信息处理中");

        } else if (transProcessType == TransProcessType.PIN_BEGIN) {

            // 提示输入密码时不做处理

        } else if (transProcessType == TransProcessType.PROGRAM_PACKAGING) {

            Log.e("chushishebei", "报文处理");

        } else if (transProcessType == TransProcessType.PROGRAM_SENDING) {

            Log.e("chushishebei", "报文发送");
            // PROGRAM_SENDING shows the processing dialog, unless the me15 PIN confirm already
            // shows one.
            TradeManage();
        }


    }

    @Override
    public void onFallback() {

        Log.e("3333333333", "onFallback");
        HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Fallback means the card must be inserted instead of swiped. The dialogs close,
                // the transfer is cancelled and confirm is re-enabled for a new try.
                if (adlogtow != null) {

                    adlogtow.cancel();
                }
                if (adshuakazhong != null) {
                    adshuakazhong.cancel();
                }

                toast("该卡是IC卡，请插卡");
                if (bluetoothTools != null) {
                    bluetoothTools.getController().cancleTransfer();
                }
                pdsbmitdianji = 0;
            }
        });
    }

    @Override
    public void onMacError() {

        // Writes "0" under the csn-prefixed tmk and wk flag keys in shared preferences, then posts
        // a log through MyMaclog. No dialog is closed on this path.
        String csn = myApplication.selectcsn();
        SharedUtil.putShared(HuangKuanxiayibu.this, csn + "#tmk_FIRST", "0");
        SharedUtil.putShared(HuangKuanxiayibu.this, csn + "#wk_FIRST", "0");
        new MyMaclog().execute();
    }

    //初始化失败后的回调
    @Override
    public void onUpdatekeyerror() {
        deleteDialog();
        // Uses the same flag reset as onMacError, but also closes every dialog and asks the user
        // to retry.
        String csn = myApplication.selectcsn();
        SharedUtil.putShared(HuangKuanxiayibu.this, csn + "#tmk_FIRST", "0");
        SharedUtil.putShared(HuangKuanxiayibu.this, csn + "#wk_FIRST", "0");
        Toast.makeText(HuangKuanxiayibu.this, "初始化失败,请重试", Toast.LENGTH_LONG).show();

    }

    /**
     * An untyped AsyncTask that posts one JSON log entry to the user log endpoint, with type "A0"
     * and the content from selectstringmac, and the session token in the query.
     */
    class MyMaclog extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] params) {
            String object = "";
            try {
                JSONObject js = new JSONObject();
                js.put("type", "A0");
                js.put("content", myApplication.selectstringmac());
                String backshuju = HttpUtility.getInstance().executePostJsonTask("https://api.example:443/mobile/user/log?token=" + myApplication.getUserAllData().getToken(), js.toString());
                // The response is parsed as JSON and its "result" string is returned. Any failure
                // while building, sending or parsing is printed and yields the empty string.
                JSONObject reusltobject = new JSONObject(backshuju);
                String result = reusltobject.getString("result");
                object = result;
            } catch (Exception e) {

                e.printStackTrace();
            }

            return object;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            String result = (String) o;
            if ("1".equals(result)) {


            }
        }
    }

    //释放蓝牙并清空定位信息
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Views are unbound first. The discovery receiver is unregistered and the reader
        // disconnected only if startchushihua created bluetoothTools.
        ButterKnife.unbind(HuangKuanxiayibu.this);
        if (bluetoothTools != null) {
            unregisterReceiver(bluetoothTools.getDiscoveryReciever());
            bluetoothTools.disconnect();
        }

        // Location updates stop and the client is released.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();

        synchronized (workerLoopers) {
            // The flag is set under the lock before the loopers are quit, so any worker that
            // registers afterwards quits itself in keepWorkerLooper.
            workerLoopersQuit = true;
            for (Looper looper : workerLoopers) {
                looper.quit();
            }
            workerLoopers.clear();
        }
        // The shared location fields are cleared, so the next check of them finds no location
        // until a new fix arrives.
        myApplication.addlatitude(null);
        myApplication.addlongitude(null);
        myApplication.adddizhixx(null);
        myApplication.adddizhishi(null);
        myApplication.adddizhixq(null);

    }

    //定位客户端
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    //定位监听事件
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Null locations are ignored and do not count toward the limit of four.
            if (amapLocation != null) {
                startMyLocation(amapLocation);
            }
        }
    };

    //判断定位方法
    public void startMyLocation(final AMapLocation amapLocation) {
        // Every non-null callback counts, success or error. The client reports every 2 seconds
        // until stopLocation.
        pddingweicishu++;
        if (amapLocation.getErrorCode() == 0) {
            amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
            amapLocation.getLatitude();//获取纬度
            amapLocation.getLongitude();//获取经度
            amapLocation.getAccuracy();//获取精度信息
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(amapLocation.getTime());
            df.format(date);//定位时间
            amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
            amapLocation.getCountry();//国家信息
            amapLocation.getProvince();//省信息
            amapLocation.getCity();//城市信息
            amapLocation.getDistrict();//城区信息
            amapLocation.getStreet();//街道信息
            amapLocation.getStreetNum();//街道门牌号信息
            amapLocation.getCityCode();//城市编码
            amapLocation.getAdCode();//地区编码

            // Values are stored as strings built with + "". A latitude of 30.5 becomes "30.5" and
            // a null city becomes "null"; the detailed address joins province, city, district,
            // street and number with '-'.
            myApplication.addlatitude(amapLocation.getLatitude() + "");
            myApplication.addlongitude(amapLocation.getLongitude() + "");
            myApplication.adddizhixx(amapLocation.getProvince() + "");
            myApplication.adddizhishi(amapLocation.getCity() + "");
            myApplication.adddizhixq(amapLocation.getProvince() + "-" + amapLocation.getCity() + "-" + amapLocation.getDistrict() + "-" + amapLocation.getStreet() + "-" + amapLocation.getStreetNum());

            // On the first three callbacks the stored fields are checked. If any is null or empty,
            // nothing happens and the client keeps reporting.
            if (pddingweicishu < 4) {
                if (myApplication.selectlatitude() == null ||
                        myApplication.selectlongitude() == null ||
                        myApplication.selectdizhixx() == null ||
                        myApplication.selectdizhishi() == null ||
                        "".equals(myApplication.selectdizhixx()) ||
                        "".equals(myApplication.selectdizhishi()) ||
                        myApplication.selectdizhixq() == null ||
                        "".equals(myApplication.selectdizhixq())) {


                } else {//定位成功
                    // A complete fix stops updates. The trade flow below runs only if a confirm
                    // click has created addingweiqinqiu, and it follows the located branch of
                    // myOclickListenerOne.
                    mLocationClient.stopLocation();
                    if (addingweiqinqiu != null) {//定位成功弹出盒子不为空执行下列流程（防止定位错误回调片刻之后定位成功）

                        if (pdDilogone && discoveredDevices != null) {//蓝牙弹出过并且蓝牙集合非空，清空集合
                            discoveredDevices.clear();
                        }
                        Boolean f = false;
                        try {
                            // getController may fail before any connection exists. An exception
                            // leaves f false and falls through to the device picker or to
                            // discovery.
                            AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();
                            f = controller.isConnected();//判断是否处于连接状态
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (f != null && f) {//已经连接，确认后直接进行刷卡交易

                            startTradeAfterConnect();
                        } else {//未连接
                            if (discoveredDevices.size() > 0) {//搜索到蓝牙
                                pdDilogone = true;
                                selectBtAddrToInit(discoveredDevices);
                            } else {//未搜索到蓝牙
                                btnsumbit++;
                                if (isSearchStop) { //蓝牙查找完毕
                                    isSearchStop = false;
                                    discoveredDevices.clear();
                                    bluetoothTools.startDiscovery();
                                } else { //未查找完毕

                                    if (addingweiqinqiu != null) {//防止定位回调用完之后蓝牙查找仍未完毕，避免弹出盒子重叠
                                        addingweiqinqiu.cancel();
                                    }

                                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.selectCardDialog);
                                    ad = builder.create();
                                    View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                                    ad.setView(vivi);
                                    ad.setCanceledOnTouchOutside(false);
                                    ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                        @Override
                                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                            if (keyCode == KeyEvent.KEYCODE_BACK
                                                    && event.getRepeatCount() == 0)
                                            // 成功屏蔽Back键
                                            {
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
                // The fourth and later callbacks stop updates, even though this callback's values
                // were stored above. If the location-wait dialog exists, it is closed, confirm is
                // re-enabled and a network failure toast is shown.
                mLocationClient.stopLocation();
                HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (addingweiqinqiu != null) {
                            addingweiqinqiu.cancel();
                            pdsbmitdianji = 0;
                            Toast.makeText(HuangKuanxiayibu.this, "定位失败,请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        } else {
            Log.e("AmapError", "location Error, ErrCode:"
                    + amapLocation.getErrorCode() + ", errInfo:"
                    + amapLocation.getErrorInfo());

            // An error ends the attempt only once the counter reaches 4. Error code 12 gets a
            // permission prompt, and any other code shows the library's error text.
            if (pddingweicishu >= 4) {
                mLocationClient.stopLocation();
                HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (addingweiqinqiu != null) {
                            addingweiqinqiu.cancel();
                            if (amapLocation.getErrorCode() == 12) {
                                Toast.makeText(HuangKuanxiayibu.this, "请打开定位权限", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(HuangKuanxiayibu.this, amapLocation.getErrorInfo(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }

        }
    }

    //初始化定位
    public void chushihuadingwei() {

        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置定位参数
        mLocationOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mLocationOption.setWifiActiveScan(true);//可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mLocationOption.setMockEnable(false);//可选，设置是否使用模拟位置，默认为false，不开启
        mLocationOption.setInterval(2000);//可选，设置定位间隔为2秒
        // The options take effect before startLocation, and callbacks then repeat until
        // stopLocation.
        mLocationClient.setLocationOption(mLocationOption);
        //开启定位
        mLocationClient.startLocation();
    }

    //初始化操作
    public void init() {

        myApplication = (GlobalContext) getApplication();
        //获取上一个页面传过来的还款信息

        Intent intent = getIntent();
        // A missing extra leaves the bean null, and the next line then throws during onCreate.
        xinyongkahkBean = (XinyongkahkBean) intent.getSerializableExtra("xinyongkahkBean");
        activityXiayibuuserName.setText(xinyongkahkBean.getActivityXyhuankuanName());
        activityXiayibuCardno.setText(xinyongkahkBean.getXinyongkaKahao());
        activityXiayibubankName.setText(xinyongkahkBean.getActivityHuoqukahuhang());
        activityXiayibuHkmoney.setText(xinyongkahkBean.getActivityHuankuanJine());
        // For the two matched bank-name substrings, the trade amount is the requested amount as a
        // double plus 2, for example "100" gives 100.0 + 2, shown as "102.0". Otherwise the
        // requested text is copied unchanged, and startTrade reads this label back as the amount.
        if (xinyongkahkBean.getActivityHuoqukahuhang().indexOf("建设") >= 0 || xinyongkahkBean.getActivityHuoqukahuhang().indexOf("工商") >= 0) {
            activityXiayibuJymoney.setText(Double.parseDouble(xinyongkahkBean.getActivityHuankuanJine()) + 2d + "");
        } else {
            activityXiayibuJymoney.setText(xinyongkahkBean.getActivityHuankuanJine());
        }
        //下一步确认还款的点击监听
        shuakaQueren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myOclickListenerOne();
            }
        });

    }

    //关闭出现的一系列弹出框
    public void deleteDialog() {
        // The cancels are posted to the UI thread, so any callback thread can call this method.
        // The dialog fields are not reset to null.
        HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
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

    //me15版本输入密码框弹出方法
    public void meFivetenpassword() {
        HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Closes the swiping dialog and builds a PIN dialog whose confirm button works
                // only at exactly six characters.
                if (adshuakazhong != null) {
                    adshuakazhong.cancel();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(HuangKuanxiayibu.this, R.style.selectCardDialog);
                adlogsan = builder.create();
                View view = getLayoutInflater().inflate(R.layout.item_poszhifukuang, null);
                final Button item_poszhifukuan_quxiao = (Button) view.findViewById(R.id.item_poszhifukuan_quxiao);
                final Button item_poszhifukuan_queren = (Button) view.findViewById(R.id.item_poszhifukuan_queren);//确认按钮
                pininput_value = (PasswordInputView) view.findViewById(R.id.item_poszhifukuang_zidingyi);
                item_poszhifukuan_quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel closes adxintwo, cancels the reader transfer, closes the PIN
                        // dialog and re-enables confirm.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (adxintwo != null) {
                                    adxintwo.cancel();
                                }
                            }
                        });
                        Toast.makeText(HuangKuanxiayibu.this, "交易撤销", Toast.LENGTH_SHORT).show();
                        bluetoothTools.getController().cancleTransfer();
                        adlogsan.cancel();
                        pdsbmitdianji = 0;
                    }
                });
                pininput_value.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Log.e("beforeTextChanged", ("------------" + start + "--------" + count + "-----------" + after));
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each text change rebinds the confirm listener. At length 6 it gets the
                        // highlighted style and sends the PIN; at any other length it gets a
                        // listener that does nothing and the plain style, so deleting a digit
                        // disables it again.
                        if (pininput_value.getText().toString().length() == 6) {     //当输入六位数时确认按钮起作用

                            item_poszhifukuan_queren.setBackgroundResource(R.drawable.button_login_selector);
                            item_poszhifukuan_queren.setTextColor(Color.parseColor("#ffffff"));
                            item_poszhifukuan_queren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {//六位数密码交易处理中
                                    // The PIN is sent on a worker thread, and the PIN dialog is
                                    // then replaced by the processing dialog adxinsan. TradeManage
                                    // checks adxinsan so it does not open a second one.
                                    sendPinFromOut(pininput_value.getText().toString());
                                    HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (adlogsan != null) {
                                                adlogsan.cancel();
                                            }
                                            AlertDialog.Builder builder = new AlertDialog.Builder(HuangKuanxiayibu.this, R.style.selectCardDialog);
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
                                                    if (keyCode == KeyEvent.KEYCODE_BACK
                                                            && event.getRepeatCount() == 0)
                                                    // 成功屏蔽Back键
                                                    {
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
                                    //未输满六位时不响应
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
                // The soft keyboard is requested only after the dialog is shown, and it is aimed
                // at the PIN field.
                adlogsan.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) HuangKuanxiayibu.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(pininput_value, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
                adlogsan.setCanceledOnTouchOutside(false);
                adlogsan.show();
            }
        });
    }

    //其他设备输入密码提示框
    public void meThreeTen() {
        HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For other readers the PIN is entered on the device. This dialog only prompts,
                // and its close icon cancels the transfer.
                if (adshuakazhong != null) {
                    adshuakazhong.cancel();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(HuangKuanxiayibu.this, R.style.selectCardDialog);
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
                adlogsan.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getRepeatCount() == 0)
                        // 成功屏蔽Back键
                        {
                        }
                        return true;
                    }
                });
            }
        });
    }

    //还款银行返回数据处理
    public void TradeResult(final TradeResult result) {
        HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Confirm is re-enabled on any outcome. The result is cast to HuangKResult; result
                // "1" opens XinYongCardXq with the result and transaction type "3" and closes this
                // screen, and any other result shows its tip.
                pdsbmitdianji = 0;
                if (result != null) {
                    HuangKResult bmresult = (HuangKResult) result;
                    if ("1".equals(bmresult.getResult())) {

                        if (adxinsan != null) {

                            adxinsan.cancel();
                        }
                        Intent intent = new Intent(HuangKuanxiayibu.this, XinYongCardXq.class);
                        intent.putExtra("bmresult", bmresult);
                        intent.putExtra("pdTransActionType", "3");

                        startActivityForResult(intent, 374);
                        finish();//还款成功后结束当前activity
                    } else {
                        if (adxinsan != null) {

                            adxinsan.cancel();
                        }
                        // A null or empty tip falls back to a generic network failure message.
                        if (bmresult.getTip() == null || "".equals(bmresult.getTip())) {
                            Toast.makeText(HuangKuanxiayibu.this, "网络连接失败", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(HuangKuanxiayibu.this, bmresult.getTip(), Toast.LENGTH_LONG).show();

                        }

                    }

                } else {

                    // A null result is reported like a network failure.
                    Toast.makeText(HuangKuanxiayibu.this, "网络连接失败", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    //弹出刷卡提示盒子方法
    public void startSwipingCard() {
        HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the "swipe card" prompt, with Back consumed. Its close icon cancels the
                // transfer, re-enables confirm and reports the trade as cancelled.
                AlertDialog.Builder builder = new AlertDialog.Builder(HuangKuanxiayibu.this, R.style.selectCardDialog);
                adlogtow = builder.create();
                View vivitow = getLayoutInflater().inflate(R.layout.activity_blue_tow, null);
                ImageView item_blue_tow_ivx = (ImageView) vivitow.findViewById(R.id.item_blue_tow_ivx);
                item_blue_tow_ivx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bluetoothTools != null) {
                            bluetoothTools.getController().cancleTransfer();
                        }
                        adlogtow.cancel();
                        pdsbmitdianji = 0;
                        Toast.makeText(HuangKuanxiayibu.this, "交易撤销", Toast.LENGTH_LONG).show();
                    }
                });
                adlogtow.setView(vivitow);
                adlogtow.setCanceledOnTouchOutside(false);
                adlogtow.show();
                adlogtow.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getRepeatCount() == 0)
                        // 成功屏蔽Back键
                        {
                        }
                        return true;
                    }
                });
            }
        });
    }

    //交易处理中确认的方法
    public void TradeManage() {
        HuangKuanxiayibu.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped while adxinsan is showing, for example after the me15 PIN confirm, so
                // processing dialogs never stack.
                if (adxinsan == null || !adxinsan.isShowing()) {//防止回调过程中出现弹框重叠
                    // Any PIN prompt still open is closed before the processing dialog replaces
                    // it.
                    if (adlogsan != null) {
                        adlogsan.cancel();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(HuangKuanxiayibu.this, R.style.selectCardDialog);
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
                            if (keyCode == KeyEvent.KEYCODE_BACK
                                    && event.getRepeatCount() == 0)
                            // 成功屏蔽Back键
                            {
                            }
                            return true;
                        }
                    });
                }
            }
        });
    }

    //确认还款银行的点击方法
    public void myOclickListenerOne() {
        // Only one click is handled until pdsbmitdianji returns to 0. Each branch below either
        // resets it itself or leaves that to a later callback.
        if (pdsbmitdianji == 0) {
            pdsbmitdianji = 1;


            // A location is needed first. If any shared location field is null or empty, the
            // location-wait dialog is shown, and startMyLocation later closes it or proceeds from
            // it.
            if (myApplication.selectlatitude() == null ||
                    myApplication.selectlongitude() == null ||
                    myApplication.selectdizhixx() == null ||
                    myApplication.selectdizhishi() == null ||
                    "".equals(myApplication.selectdizhixx()) ||
                    "".equals(myApplication.selectdizhishi()) ||
                    myApplication.selectdizhixq() == null ||
                    "".equals(myApplication.selectdizhixq())) {
                if (ad != null) {//等待蓝牙搜索弹出框不为空时关闭弹框
                    ad.cancel();
                }
                if (addingweiqinqiu != null) {
                    addingweiqinqiu.cancel();
                }

                // After four callbacks the client has stopped, so the counter is reset and
                // location restarts. Otherwise the running client supplies the fix.
                if (pddingweicishu >= 4) {//定位次数达到上限后重新定位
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
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getRepeatCount() == 0)
                        // 成功屏蔽Back键
                        {
                        }
                        return true;
                    }
                });
                addingweiqinqiu.show();

                // Confirm is re-enabled at once, so a second tap while waiting closes the old wait
                // dialog and builds a new one.
                pdsbmitdianji = 0;
            } else {//定位成功

                // Once the picker has been shown, the old list is emptied. Unless the reader is
                // connected, this click then falls to the no-device branch and waits for or
                // restarts discovery.
                if (pdDilogone && discoveredDevices != null) {//蓝牙弹出过并且蓝牙集合非空，清空集合
                    discoveredDevices.clear();
                }
                //在此判断判断是否连接过,如果连接过直接交易
                Boolean f = false;
                try {
                    AbstractDeviceController controller = (AbstractDeviceController) bluetoothTools.getController();
                    f = controller.isConnected();//判断是否处于连接状态
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // A connected reader skips the picker and trades at once, using the controller
                // wired earlier.
                if (f != null && f) {//已经连接直接进行刷卡交易
                    startTradeAfterConnect();
                } else {//未连接
                    if (discoveredDevices.size() > 0) {//搜索到蓝牙
                        pdDilogone = true;
                        selectBtAddrToInit(discoveredDevices);
                    } else {//未搜索到蓝牙
                        // Counting the click makes the next discovery events show the wait dialog
                        // and the picker. If the search already finished it is restarted;
                        // otherwise the wait dialog ad is shown until foundDeives replaces it with
                        // the picker.
                        btnsumbit++;
                        if (isSearchStop) { //蓝牙查找完毕
                            isSearchStop = false;
                            discoveredDevices.clear();
                            bluetoothTools.startDiscovery();
                        } else { //未查找完毕
                            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.selectCardDialog);
                            ad = builder.create();
                            View vivi = getLayoutInflater().inflate(R.layout.activity_blue_one, null);
                            ad.setView(vivi);
                            ad.setCanceledOnTouchOutside(false);
                            ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK
                                            && event.getRepeatCount() == 0)
                                    // 成功屏蔽Back键
                                    {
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
    }

}
