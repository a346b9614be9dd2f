/*
 * Shows one transaction record received through the intent as "listBean" and lets the user
 * photograph a bank card or an order slip and submit it. init fills the text fields, then picks
 * the visible views and the click listeners from the record's status, verifyStatus, needUpload,
 * cardUrl and orderUrl, in a fixed order where later calls can override earlier visibility
 * settings. Tapping an image opens a bottom popup (startPop) that launches the camera with request
 * code 2. onActivityResult decodes and rotates the photo, stores it in bitmapll and enables
 * submit. Submit runs MyShangchuanBankzdxq to upload the picture, then MyBankCardzdxq to attach
 * the returned URL to the transaction. The int flags pdpop, pdsbmit, pdpaizhaoleixin and
 * pdimagedianji hold the popup, submit and photo-target state shared between these handlers.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.Constants;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.acquirer.bean.ZhangDanBean;
import com.lorrorex.ziyoushua.support.asyncdrawable.BitmapDownloader;
import com.lorrorex.ziyoushua.support.http.FormFile;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.image.ImageUtility;
import com.lorrorex.ziyoushua.support.util.AddPicUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every status branch compares string literals against listBean getters, so any status value not
 * listed leaves the layout's default text and visibility in place.
 */
public class ZhangDanXQActivity extends AbstractAppActivity {
    @Bind(R.id.zhangdanxq_jine)
    TextView zhangdanxqJine;
    @Bind(R.id.xq_guding_xiaofeitwo)
    TextView xqGudingXiaofeitwo;
    @Bind(R.id.xq_guding_qinsuangzhuantaitwo)
    TextView xqGudingQinsuangzhuantaitwo;
    @Bind(R.id.qingsuang_linear)
    LinearLayout qingsuangLinear;
    @Bind(R.id.xq_guding_qinsuangzhuantaithree)
    TextView xqGudingQinsuangzhuantaithree;
    @Bind(R.id.xq_guding_jiaoyizhuantaitwo)
    TextView xqGudingJiaoyizhuantaitwo;
    @Bind(R.id.zhangdan_yinghang)
    TextView zhangdanYinghang;
    @Bind(R.id.zhangdanxq_zdbh)
    TextView zhangdanxqZdbh;
    @Bind(R.id.activity_xq_dingdanhaoma)
    TextView activityXqDingdanhaoma;
    @Bind(R.id.zhangdanxq_shijian)
    TextView zhangdanxqShijian;
    //signed order 订购单
    @Bind(R.id.zhangdanxq_qiangoudan_image)
    ImageView zhangdanxqQiangoudanImage;
    @Bind(R.id.zhangdanxq_yinghanka_image)
    ImageView zhangdanxqYinghankaImage;
    @Bind(R.id.zhangdanxq_yinghanka_imagetwo)
    ImageView zhangdanxqYinghankaImagetwo;
    @Bind(R.id.zhangdan_relativelayout_one)
    RelativeLayout zhangdanRelativelayoutOne;
    @Bind(R.id.zhangdan_xq_qiangoudantext)
    TextView zhangdanXqQiangoudantext;
    @Bind(R.id.zhangdan_xq_zhenmianzhaotext)
    TextView zhangdanXqZhenmianzhaotext;
    //亮屏
    @Bind(R.id.zhangdanxq_scqiangoudan_image)
    ImageView zhangdanxqScqiangoudanImage;
    @Bind(R.id.zhangdanxq_scqiangoudantwo_image)
    ImageView zhangdanxqScqiangoudantwoImage;
    @Bind(R.id.zhangdanxq_scshouming_text)
    TextView zhangdanxqScshoumingText;
    @Bind(R.id.zhangdanxq_scqiangoudan_layout)
    RelativeLayout zhangdanxqScqiangoudanLayout;
    @Bind(R.id.zhangdan_xq_weizhi)
    TextView zhangdanXqWeizhi;
    @Bind(R.id.zhangdan_xq_fanlie)
    TextView zhangdanXqFanlie;
    @Bind(R.id.zhangdan_xq_sbmit)
    Button zhangdanXqSbmit;
    /**
     * Holds the latest camera photo after rotation. It is replaced on each successful capture and
     * is the bitmap handed to the upload task.
     */
    private Bitmap bitmapll;
    /**
     * Holds the blocking dialog shown while uploading; both tasks cancel it in onPostExecute, on
     * success and on failure.
     */
    private AlertDialog adsccard;
    private TextView pop_datutwo;
    /**
     * Holds the "tip" field of the most recent server response from either task.
     */
    private String tip;
    /**
     * Receives the uploaded image URL from MyShangchuanBankzdxq before MyBankCardzdxq reads it. It
     * is left as an empty string when the upload result is not "1".
     */
    private String mypath;
    /**
     * Read from the intent extra "listBean"; init and every later branch dereference it without a
     * null check, so the caller must supply it.
     */
    private ZhangDanBean.DataBean.ListBean listBean;
    private GlobalContext myApplication;
    /**
     * Created by startPop. It is set back to null by the dismiss paths in startPop, startDimssPop,
     * onTouchEvent and the order-slip image listeners.
     */
    private PopupWindow popupWindow;
    private AddPicUtil addPicUtil;

    /**
     * Set to 1 while the photo popup is treated as open. Dismiss paths check this flag before
     * calling popupWindow.dismiss.
     */
    private int pdpop = 0;
    /**
     * Set to 1 after a successful capture. The submit click acts only when it is 1 and resets it
     * to 0, so a second tap during an upload does nothing. Failed tasks set it back to 1 so the
     * user can retry.
     */
    private int pdsbmit = 0;
    /**
     * Set to 1 by initOrderUrl; the order-slip image listener there enlarges the image only when
     * this is 1.
     */
    private int pdimagedianji = 0;
    /**
     * When 1, the next captured photo goes into zhangdanxqScqiangoudanImage; otherwise it goes
     * into the bank card image. It is reset to 0 after a capture or a cancelled camera.
     */
    private int pdpaizhaoleixin = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_zhang_dan_xq);
        //绑定控件
        ButterKnife.bind(this);

        // init must follow ButterKnife.bind because it writes to the bound views, and initOnclick
        // attaches listeners to those same views.
        init();
        initOnclick();

    }

    /**
     * Example: status "payed", needUpload 1, verifyStatus "init", with null cardUrl and orderUrl.
     * This sets the two payed-case texts, and successfulTrade writes the not-uploaded text. Submit
     * stays visible, the address is hidden, and initCrderUrlIsNull shows the second card image.
     * initOrderUrlIsNull then takes its upload-mode branch.
     */
    public void init() {
        myApplication = ((GlobalContext) this.getApplication());
        addPicUtil = new AddPicUtil(this);
        // The extra is cast directly to ListBean, so a different Serializable type under this key
        // fails here with a ClassCastException.
        listBean = (ZhangDanBean.DataBean.ListBean) getIntent().getSerializableExtra("listBean");
        //设置地址
        if (listBean.getAddress() != null) {
            // The address is set only when present; otherwise the layout's own text remains.
            zhangdanXqWeizhi.setText(listBean.getAddress());
        }
        //银行卡账号
        String iccard = listBean.getBankEnc();
        // Shows whatever getBankEnc returns, unchanged.
        zhangdanYinghang.setText(iccard);
        //金额
        zhangdanxqJine.setText(listBean.getMoney());
        //账单编号
        zhangdanxqZdbh.setText(listBean.getSncode());
        //时间
        zhangdanxqShijian.setText(listBean.getDate());
        //订单号码
        activityXqDingdanhaoma.setText(listBean.getTransNo());

        //下面两个判断是没有得到清算状态
        //init:初始化  success:交易成功  fail:交易失败  payed: 清算待处理
        //验证状态不符合条件(init(初始化)，fail(失败))显示
        //needUpload  是不是必须填写图片(false 不用上传)

        //判断交易的状态初始化
        if ("init".equals(listBean.getStatus()) || "fail".equals(listBean.getStatus())) {
            //验证是失败或成功不显示或显示
            xqGudingJiaoyizhuantaitwo.setText("交易失败");
            // For "init" or "fail", transactionFailed hides the settlement row and all
            // upload-related views.
            transactionFailed();
        } else if ("payed".equals(listBean.getStatus())) {
            //验证是待清算
            xqGudingJiaoyizhuantaitwo.setText("交易成功");
            xqGudingQinsuangzhuantaitwo.setText("待结算");
            // For "payed", "settled" and "withdrawed", successfulTrade fills the third settlement
            // text from the verify state.
            successfulTrade();
        } else if ("settled".equals(listBean.getStatus())) {
            //验证是已清算
            xqGudingJiaoyizhuantaitwo.setText("交易成功");
            xqGudingQinsuangzhuantaitwo.setText("已结算");
            successfulTrade();
        } else if ("withdrawed".equals(listBean.getStatus())) {
            //验证是已提现
            xqGudingJiaoyizhuantaitwo.setText("交易成功");
            xqGudingQinsuangzhuantaitwo.setText("已提现");
            successfulTrade();
        }

        // needUpload is compared as an int; only 1 enters the upload path, and every other value,
        // not just 0, falls to the else branch.
        if (1 == listBean.getNeedUpload()) {
            //需要添加银行卡
            //判断上传的状态 （显示提交按钮）
            if ("upload".equals(listBean.getVerifyStatus()) || "success".equals(listBean.getVerifyStatus()) || "settled".equals(listBean.getStatus()) || "withdrawed".equals(listBean.getStatus())) {
                // Hides submit once a picture is uploaded or verified, or once the trade is
                // settled or withdrawn. INVISIBLE keeps its layout space.
                zhangdanXqSbmit.setVisibility(View.INVISIBLE);
            }
            //求订状态的时候需要上传
            if ("init".equals(listBean.getVerifyStatus())) {
                //状态是初始化不显示地址
                zhangdanXqWeizhi.setVisibility(View.INVISIBLE);
            }

            // 上传银行卡 && 订购单,下面方法初始显示的数据
            if (listBean.getCardUrl() != null) {
                // A stored card URL means a card picture exists: initCrderUrl downloads it and
                // decides whether tapping retakes or enlarges it.
                initCrderUrl();
            } else {
                // With no card URL, tapping the card image opens the photo popup.
                initCrderUrlIsNull();
            }
        } else {
            // With no upload required, the submit button, card image, its caption and the address
            // are hidden.
            zhangdanXqSbmit.setVisibility(View.INVISIBLE);
            zhangdanxqYinghankaImage.setVisibility(View.INVISIBLE);
            zhangdanXqZhenmianzhaotext.setVisibility(View.INVISIBLE);
            zhangdanXqWeizhi.setVisibility(View.INVISIBLE);
        }

        // This runs whatever needUpload is, after the branches above. initOrderUrlIsNull can make
        // submit and other views VISIBLE again even though they were hidden a few lines earlier.
        if (listBean.getOrderUrl() != null) {
            //列别里面有签购单需要显示
            initOrderUrl();
        } else {
            //列别签购单为空需要下的状态来判断
            initOrderUrlIsNull();
        }


    }

    /**
     * Taps on any label or value text only close an open photo popup. Submit is the only listener
     * here that starts work.
     */
    public void initOnclick(){
        //===============================================================================
        //onclick
        zhangdanxqShijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDimssPop();
            }
        });
        activityXqDingdanhaoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDimssPop();
            }
        });
        zhangdanxqZdbh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDimssPop();
            }
        });
        zhangdanYinghang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDimssPop();
            }
        });
        zhangdanxqJine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDimssPop();
            }
        });
        // These label views are not bound fields, so their ids must exist in
        // activity_zhang_dan_xq, or findViewById returns null and setOnClickListener throws.
        findViewById(R.id.xq_guding_jine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDimssPop();
            }
        });
        findViewById(R.id.xq_guding_xiaofeione).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDimssPop();
            }
        });
        findViewById(R.id.xq_guding_jiaoyizhuantaione).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDimssPop();
            }
        });
        findViewById(R.id.xq_guding_kahao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDimssPop();
            }
        });
        findViewById(R.id.xq_guding_bianhao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDimssPop();
            }
        });
        findViewById(R.id.xq_guding_dingdanhao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDimssPop();
            }
        });
        findViewById(R.id.xq_guding_shijian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDimssPop();
            }
        });
        xqGudingXiaofeitwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDimssPop();
            }
        });
        xqGudingJiaoyizhuantaitwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDimssPop();
            }
        });
        //===========================================================================================
        //设置提交按钮的点击事件
        zhangdanXqSbmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard means submit does nothing until a photo has been captured (pdsbmit 1)
                // or a previous upload has failed.
                if (pdsbmit == 1) {
                    // Reset before the upload starts so repeat taps cannot start a second upload;
                    // the tasks restore 1 on failure.
                    pdsbmit = 0;
                    AlertDialog.Builder builder = new AlertDialog.Builder(ZhangDanXQActivity.this);
                    adsccard = builder.create();
                    View vivi = getLayoutInflater().inflate(R.layout.item_zdxq_adloer, null);
                    adsccard.setView(vivi);
                    // The dialog uses the item_zdxq_adloer layout and stays up until a task's
                    // onPostExecute cancels it. The next line starts the upload with the current
                    // bitmapll.
                    adsccard.show();
                    //图片上传
                    new MyShangchuanBankzdxq().execute(bitmapll);
                }

            }
        });
    }



    //拍照监听
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 matches the camera intent started in startPop. Result code -1 is
        // Activity.RESULT_OK, and any other code counts as a cancel.
        try {
            if (requestCode == 2) {
                //调用相机
                switch (resultCode) {
                    case -1:
                        //照片实例化
                        bitmapll = ImageUtility.decodeBitmapFromSDCard(Constants.TAKE_PHOTO, 1000, 800);
                        if (bitmapll != null) {
                            // Portrait images are rotated 270 degrees so they are stored
                            // landscape; an 800x1000 photo becomes 1000x800.
                            if (bitmapll.getHeight() > bitmapll.getWidth()) {
                                Matrix mtx = new Matrix();
                                mtx.postRotate(270);
                                // Rotating Bitmap
                                Bitmap adjustedBitmap = Bitmap.createBitmap(bitmapll, 0, 0, bitmapll.getWidth(), bitmapll.getHeight(), mtx, true);
                                // createBitmap can return the same instance when no change is
                                // needed, so the source is recycled only when a new bitmap was
                                // made; recycling the shared one would destroy the image in use.
                                if (adjustedBitmap != bitmapll) {
                                    bitmapll.recycle();
                                    bitmapll = adjustedBitmap;
                                }
                            }
                            // Writes a JPEG copy to disk. The upload task later uses the in-memory
                            // bitmapll, not this file.
                            setPicToView(bitmapll);//保存在SD卡中
                            // Marks a photo as ready, which enables submit and the popup's
                            // view-large option, then recolours the submit button and hides the
                            // second card image.
                            pdsbmit = 1;
                            zhangdanXqSbmit.setBackgroundColor(Color.parseColor("#dc110b"));
                            zhangdanxqYinghankaImagetwo.setVisibility(View.GONE);
                            //如果是1表示这张是订购单照片
                            if (pdpaizhaoleixin == 1) {
                                pdpaizhaoleixin = 0;
                                zhangdanxqScqiangoudanImage.setImageBitmap(bitmapll);
                                zhangdanxqScshoumingText.setVisibility(View.GONE);
                                zhangdanxqScqiangoudantwoImage.setVisibility(View.GONE);
                            } else {
                                // Otherwise the photo is the bank card: the address becomes
                                // visible and the card image shows the new bitmap.
                                zhangdanXqWeizhi.setVisibility(View.VISIBLE);
                                zhangdanxqYinghankaImage.setImageBitmap(bitmapll);
                            }
                        }
                        break;
                    default:
                        // On a cancelled camera, the target flag is cleared so the next capture
                        // defaults to the card image.
                        pdpaizhaoleixin = 0;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during decoding, rotation or display shows a retry toast. Flags set
            // before the failure point keep their new values.
            Toast.makeText(this, "拍照失败，请重试", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 保存银行卡照片到SD卡
     *
     * @param mBitmap
     */
    private void setPicToView(Bitmap mBitmap) {
        // Writes only when external storage is mounted; otherwise the photo is kept in memory
        // alone. Each call overwrites the same bankcard.jpg under Constants.path_card.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream b = null;
            File file = new File(Constants.path_card);
            file.mkdirs();// 创建文件夹
            String fileName = Constants.path_card + "bankcard.jpg";

            try {
                b = new FileOutputStream(fileName);
                // JPEG at quality 100. If the file cannot be opened, the exception is logged and
                // nothing is written.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    // The stream is flushed and closed in finally, so it is released even when
                    // compress throws; close errors are only logged.
                    if (b != null) {
                        b.flush();
                        b.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
//===================================================================================================================================
    //添加背景半透明
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: startPop passes 0.5 to dim it behind the
        // popup, and every dismiss path passes 1 to restore it.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        this.getWindow().setAttributes(lp);
    }

    //=========================================================================================================================================

    //返回
    public void back(View view) {
        // Takes a View argument, the signature an android:onClick handler needs.
        finish();
    }


    //监听点击
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because the popup is not focusable, touches outside it reach the activity, so a tap on
        // empty space closes the popup and restores full brightness.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            backgroundAlpha(1f);
            popupWindow = null;
            pdpop = 0;
        }
        return super.onTouchEvent(event);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls every bound view field through the binder's unbind.
        ButterKnife.unbind(this);
    }



    /**
     * Uses a raw AsyncTask: params[0] is the bitmap, and the result is the server "result" string
     * or a failure message. It inserts the bitmap into MediaStore to get a real file path, then
     * uploads that file as a form file.
     */
    class MyShangchuanBankzdxq extends AsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            String result;
            Bitmap bitmap = (Bitmap) params[0];
            String res = null;
            try {
                // insertImage adds the bitmap to the gallery and returns its content URI string.
                // The DATA column query below turns that into a file path for FormFile.
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));

                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);

                try {
                    // If the cursor has no row, res stays null and new File(null) throws. That
                    // exception is caught below and reported as a failure.
                    if (cursor.moveToFirst()) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        res = cursor.getString(column_index);
                    }
                } finally {
                    cursor.close();
                }
                File file = new File(res);
                FormFile[] formFiles = new FormFile[1];
                formFiles[0] = new FormFile(file.getPath(), file.getName());
                // The upload URL and token come from the application's user data, with the token
                // appended as a query parameter.
                String shuju = HttpUtility.getInstance().executeUploadTask(myApplication.getUserAllData().getUploadUrl() + "?token=" + myApplication.getUserAllData().getToken(), null, formFiles, null);
                JSONObject jsonyinghang = new JSONObject(shuju);
                result = jsonyinghang.getString("result");
                tip = jsonyinghang.getString("tip");
                String lujing = "";
                // Only result "1" reads data.list[0].url. A missing key or an empty list throws
                // into the catch, which replaces the result with the failure text.
                if ("1".equals(result)) {
                    JSONObject data = jsonyinghang.getJSONObject("data");
                    JSONArray list = data.getJSONArray("list");
                    JSONObject js = list.getJSONObject(0);
                    lujing = js.getString("url");
                }
                // mypath is written on the background thread before the result returns.
                // onPostExecute starts the next task only after that, so MyBankCardzdxq sees the
                // new value.
                mypath = lujing;
            } catch (Exception e) {
                e.printStackTrace();
                result = "网络连接失败";
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            String result1 = (String) result;
            // On "1", the card-attach request is chained and the progress dialog stays open; any
            // other string, including the caught failure text, cancels the dialog and re-enables
            // submit.
            if ("1".equals(result1)) {
                //开始添加银行卡
                new MyBankCardzdxq().execute();

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adsccard != null) {
                            adsccard.cancel();
                        }
                    }
                });
                pdsbmit = 1;
                Toast.makeText(ZhangDanXQActivity.this, "网络请求失败", Toast.LENGTH_LONG).show();
            }
        }

    }

    //==========================================================================================================================================
    //添加银行卡
    class MyBankCardzdxq extends AsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            String result = "";
            try {
                //创建json
                JSONObject js = new JSONObject();
                String url1;
                js.put("transNo", listBean.getTransNo());
                js.put("cardUrl", mypath);

                // The endpoint depends on whether the record already has an order slip: the plain
                // card path if it does, the "again" path if it does not.
                if (listBean.getOrderUrl() != null) {
                    //有订购单直接传银行卡
                     url1 = "https://pay-server.example:443/mobile/trans/upload/card?token=" + myApplication.getUserAllData().getToken();
                     url1 = HttpUtility.getInstance().executePostJsonTask(url1, js.toString());
                } else {
                    //没有订购单
                     url1 = "https://pay-server.example:443/mobile/trans/upload/card/again?token=" + myApplication.getUserAllData().getToken();
                    url1 = HttpUtility.getInstance().executePostJsonTask(url1, js.toString());
                }

                // A response without "result" or "tip" throws into the catch, so the result
                // becomes "" and is treated as a failure.
                JSONObject jsonyinghang = new JSONObject(url1);
                result = jsonyinghang.getString("result");
                tip = jsonyinghang.getString("tip");

            } catch (Exception e) {
                e.printStackTrace();
                try {
                    result = "";
                } catch (Exception ee) {
                    result = "";
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            String result2 = (String) result;

            // Success closes the dialog, shows a toast and finishes the activity, so the user
            // leaves this screen after every successful submit.
            if ("1".equals(result2)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adsccard != null) {
                            adsccard.cancel();
                        }
                        Toast.makeText(ZhangDanXQActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adsccard != null) {
                            adsccard.cancel();
                        }
                    }
                });
                // Failure restores pdsbmit to 1 so the same photo can be resubmitted without
                // retaking it.
                pdsbmit = 1;
                Toast.makeText(ZhangDanXQActivity.this, "网络请求失败", Toast.LENGTH_LONG).show();
            }
        }
    }


    //#代码复用
    public void initCrderUrl() {
        //显示图片银行卡照片
        BitmapDownloader.getInstance().downContentPic(zhangdanxqYinghankaImage, myApplication.getUserAllData().getImgUrl() + listBean.getCardUrl());
        //有验证不成功，或者验证更新
        if (("upload".equals(listBean.getVerifyStatus()) || "fail".equals(listBean.getVerifyStatus()) || "success".equals(listBean.getVerifyStatus())) && listBean.getOrderUrl() == null) {
            //显示亮屏幕
            BitmapDownloader.getInstance().downContentPic(zhangdanxqScqiangoudanImage, myApplication.getUserAllData().getImgUrl() + listBean.getCardUrl());
        }
        //#验证是失败或是初始化
        if ("init".equals(listBean.getVerifyStatus()) || "fail".equals(listBean.getVerifyStatus())) {
            // Before this point the card picture is downloaded from imgUrl plus cardUrl. It is
            // also loaded into the second image when verify is upload, fail or success and there
            // is no order slip. With verify init or fail, tapping the card image opens the photo
            // popup so the user can retake it.
            vsInitOrFail();
        }
        //#验证不是失败或初始化
        else {
            // Any other verify status makes the card image read-only: a tap only shows it
            // enlarged.
            vsElseInitOrFail();
        }
    }


    /**
     * Used when the record has no card URL yet, so the card image always opens the photo popup.
     */
    public void initCrderUrlIsNull() {
        //需要填写支付信息  并且需要填写图片   初始验证 success
        // xuyaoxiangqingdan  1   needupload
        //判断交易的状态不是初始化（等待清算）
        if (!"init".equals(listBean.getStatus()) && !"fail".equals(listBean.getStatus())) {
            // The second card image is shown only for trades that did not fail or stay in init;
            // onActivityResult hides it again after a capture.
            zhangdanxqYinghankaImagetwo.setVisibility(View.VISIBLE);
        }

        zhangdanxqYinghankaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageOnclick();
            }
        });
    }


    /**
     * Used when an order-slip URL exists: it loads the image stretched with FIT_XY and makes a tap
     * either close an open popup or enlarge the slip.
     */
    public void initOrderUrl() {
        //显示订单图片
        pdimagedianji = 1;
        zhangdanxqQiangoudanImage.setScaleType(ImageView.ScaleType.FIT_XY);
        BitmapDownloader.getInstance().downContentPic(zhangdanxqQiangoudanImage, myApplication.getUserAllData().getImgUrl() + listBean.getOrderUrl());
        //图片监听
        zhangdanxqQiangoudanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pdimagedianji == 1) {
                    // While the popup is open, the first tap only closes it, so the image is not
                    // enlarged behind the popup.
                    if (pdpop == 1) {
                        pdpop = 0;
                        popupWindow.dismiss();
                        backgroundAlpha(1f);
                        popupWindow = null;
                        return;
                    }
                    ampLification(zhangdanxqQiangoudanImage);
                }
            }
        });
    }

    /**
     * Used when no order slip exists. The order-slip container is hidden first, and for init or
     * fail trades nothing else changes.
     */
    public void initOrderUrlIsNull() {
        zhangdanRelativelayoutOne.setVisibility(View.GONE);
        //订购单为空
        //交易状态(1.初始化  2.交易失败)
        if (!"init".equals(listBean.getStatus()) && !"fail".equals(listBean.getStatus())) {
            //#验证的状态(1.验证更新中  3.验证失败)
            if ("upload".equals(listBean.getVerifyStatus()) || "success".equals(listBean.getVerifyStatus())) {
                // Verify upload or success: all card and order-slip views are removed and only the
                // second image group remains, which enlarges on tap.
                zhangdanxqQiangoudanImage.setVisibility(View.GONE);
                zhangdanRelativelayoutOne.setVisibility(View.GONE);
                zhangdanxqYinghankaImage.setVisibility(View.GONE);
                zhangdanXqQiangoudantext.setVisibility(View.GONE);
                zhangdanXqZhenmianzhaotext.setVisibility(View.GONE);
                zhangdanXqWeizhi.setVisibility(View.GONE);

                zhangdanxqScqiangoudanImage.setVisibility(View.VISIBLE);
                zhangdanxqScqiangoudanLayout.setVisibility(View.VISIBLE);
                zhangdanxqScqiangoudanImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ampLification(zhangdanxqScqiangoudanImage);
                    }
                });
            } else {
                //#验证的状态(1.验证更新中  3.验证失败)
                if ("fail".equals(listBean.getVerifyStatus())) {
                    //验证失败，显示图片
                    zhangdanxqScshoumingText.setVisibility(View.GONE);
                    // Verify fail: the image stays for a retake while the instruction text and
                    // sample image are hidden.
                    zhangdanxqScqiangoudanImage.setVisibility(View.VISIBLE);
                    zhangdanxqScqiangoudantwoImage.setVisibility(View.GONE);
                } else {
                //验证成功 || 初始化
                //显示亮屏幕
                    zhangdanxqScshoumingText.setVisibility(View.VISIBLE);
                    // Any other verify status, such as init: the image, instruction text and
                    // sample image are all shown.
                    zhangdanxqScqiangoudanImage.setVisibility(View.VISIBLE);
                    zhangdanxqScqiangoudantwoImage.setVisibility(View.VISIBLE);
                }
                // Upload mode forces submit, the sample link and the second image group visible,
                // overriding any INVISIBLE set earlier in init, and removes the card and
                // order-slip views.
                zhangdanXqSbmit.setVisibility(View.VISIBLE);
                zhangdanXqFanlie.setVisibility(View.VISIBLE);
                zhangdanxqScqiangoudanLayout.setVisibility(View.VISIBLE);
                zhangdanXqWeizhi.setVisibility(View.GONE);

                zhangdanRelativelayoutOne.setVisibility(View.GONE);
                zhangdanxqQiangoudanImage.setVisibility(View.GONE);
                zhangdanXqQiangoudantext.setVisibility(View.GONE);
                zhangdanxqYinghankaImage.setVisibility(View.GONE);
                zhangdanXqZhenmianzhaotext.setVisibility(View.GONE);
                //onClick
                zhangdanxqScqiangoudanImage.setOnClickListener(new View.OnClickListener() {
                    // Only a "payed" trade can take a new picture here: the flag directs the
                    // capture to this image before the popup opens. Other statuses such as settled
                    // do nothing.
                    @Override
                    public void onClick(View v) {
                        if ("payed".equals(listBean.getStatus())) {
                            //如果是1表示这张是订购单照片
                            pdpaizhaoleixin = 1;
                            startPop();
                        } else if ("fail".equals(listBean.getStatus())) {
                            //不能上传
                            Toast.makeText(ZhangDanXQActivity.this, "该笔交易为失败交易，不能上传", Toast.LENGTH_LONG).show();
                        }

                    }
                });
                zhangdanXqFanlie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens ActivityCardAgionMoFan, which the link next to this image leads
                        // to.
                        Intent intent = new Intent(ZhangDanXQActivity.this, ActivityCardAgionMoFan.class);
                        startActivity(intent);
                    }
                });

                //==================================无订购单的图片监听===========================================================
                zhangdanxqQiangoudanImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no popup open, a tap on this image does nothing.
                        if (pdpop == 1) {
                            pdpop = 0;
                            popupWindow.dismiss();
                            backgroundAlpha(1f);
                            popupWindow = null;
                            return;
                        }
                    }
                });
            }

            //==============================================================================================
        }
    }


    /*-----------------------------------------------------------------------------------------------------*/
    //代码复用部分
    /*-----------------------------------------------------------------------------------------------------*/

    public void transactionFailed() {
        //根据需要上传读取状态1.是0.否  交易状态
        if (1 == listBean.getNeedUpload()) {
            //needupload
            xqGudingQinsuangzhuantaitwo.setText("");
        } else if (listBean.getNeedUpload() == 0) {
            //needupload
            xqGudingQinsuangzhuantaitwo.setText("");
        }
        //不显示清算状态
        qingsuangLinear.setVisibility(View.GONE);
        //地址
        zhangdanXqWeizhi.setVisibility(View.INVISIBLE);
        //上传
        zhangdanXqSbmit.setVisibility(View.INVISIBLE);
        //订单
        zhangdanxqQiangoudanImage.setVisibility(View.INVISIBLE);

        // The settlement text is blanked for needUpload 1 or 0 and the settlement row is hidden.
        // This container is removed with GONE so it takes no space, while the other upload views
        // use INVISIBLE and keep their space.
        zhangdanRelativelayoutOne.setVisibility(View.GONE);

        zhangdanXqQiangoudantext.setVisibility(View.INVISIBLE);
        //银行卡
        zhangdanxqYinghankaImage.setVisibility(View.INVISIBLE);
        //拍照文字
        zhangdanXqZhenmianzhaotext.setVisibility(View.INVISIBLE);
    }


    /**
     * needUpload 1 shows verifyMessage when verify failed, or the not-uploaded text when there is
     * no slip and verify is success or init; other combinations keep the layout text. needUpload 0
     * always shows verifyMessage, and other values change nothing.
     */
    public void successfulTrade() {
        //根据需要上传读取状态1.是0.否  清算待处理   清算已处理
        //状态知识一样的没有区别
        if (1 == listBean.getNeedUpload()) {
            //【1】
            if (listBean.getOrderUrl() == null && "fail".equals(listBean.getVerifyStatus())) {
                //verifystatus验证失败
                xqGudingQinsuangzhuantaithree.setText(listBean.getVerifyMessage());
            } else if (listBean.getOrderUrl() == null && ("success".equals(listBean.getVerifyStatus()) || "init".equals(listBean.getVerifyStatus()))) {
                //verifystatus 验证成功或初始化
                xqGudingQinsuangzhuantaithree.setText("未上传签购单");
            } else if (listBean.getOrderUrl() != null && "fail".equals(listBean.getVerifyStatus())) {
                //赋值
                xqGudingQinsuangzhuantaithree.setText(listBean.getVerifyMessage());
            }
        } else if (listBean.getNeedUpload() == 0) {
            //【2】
            if (listBean.getOrderUrl() == null && "fail".equals(listBean.getVerifyStatus())) {
                //赋值
                xqGudingQinsuangzhuantaithree.setText(listBean.getVerifyMessage());
            } else {
                //赋值
                xqGudingQinsuangzhuantaithree.setText(listBean.getVerifyMessage());
            }
        }
    }



    /*-----------------------------------------------------------------------------------------------------*/
    //清算状态的显示
    /*-----------------------------------------------------------------------------------------------------*/

    public void vsInitOrFail() {
        // Verify init or fail: tapping the card image toggles the photo popup for a retake.
        zhangdanxqYinghankaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPop();
            }
        });
    }

    public void vsElseInitOrFail() {
        // Other verify states: tapping the card image only enlarges it.
        zhangdanxqYinghankaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ampLification(zhangdanxqYinghankaImage);
            }
        });
    }


    //===================================================================================================================================
    /*-----------------------------------------------------------------------------------------------------*/
    //pop弹框部分
    /*-----------------------------------------------------------------------------------------------------*/
    public void imageOnclick() {
        // Opens the photo popup, or closes it if it is already open.
        startPop();
    }


    public void startDimssPop() {
        // Checks the pdpop flag rather than popupWindow, so it is a no-op once a popup action has
        // already cleared the flag.
        if (pdpop == 1) {
            popupWindow.dismiss();
            backgroundAlpha(1f);
            popupWindow = null;
            pdpop = 0;
        }
    }

    //=======================================================================================================================================
    //判断是否消失
    public void startPop() {
        // Toggles the popup: a second call while pdpop is 1 closes it and restores the window
        // alpha instead of opening another.
        if (pdpop == 1) {
            pdpop = 0;
            popupWindow.dismiss();
            backgroundAlpha(1f);
            popupWindow = null;
        } else {
            View view = getLayoutInflater().inflate(R.layout.popmenu, null);
            pdpop = 1;
            TextView pop_paizhao = (TextView) view.findViewById(R.id.pop_paizhao);
            TextView pop_quxiao = (TextView) view.findViewById(R.id.pop_quxiao);
            pop_datutwo = (TextView) view.findViewById(R.id.pop_chakandatu);
            // The view-large option appears only after a capture (pdsbmit 1); during an upload
            // pdsbmit is 0, so it is hidden.
            if (pdsbmit == 1) {
                pop_datutwo.setVisibility(View.VISIBLE);
            } else {
                pop_datutwo.setVisibility(View.GONE);
            }
            pop_datutwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Enlarges whichever image the current photo target points at, using
                    // pdpaizhaoleixin as in onActivityResult.
                    if (pdpaizhaoleixin == 1) {
                        ampLification(zhangdanxqScqiangoudanImage);
                    } else {
                        ampLification(zhangdanxqYinghankaImage);
                    }
                }
            });

            //===============================================================================================
            //拍照监听
            pop_paizhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backgroundAlpha(1f);
                    Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    addPicUtil.setOneView(bitmap);
                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constants.TAKE_PHOTO)));
                    // Asks the camera to write the full photo to Constants.TAKE_PHOTO, which
                    // onActivityResult decodes when request code 2 returns.
                    startActivityForResult(intent2, 2);
                    popupWindow.dismiss();
                    // pdpop is cleared so the next tap opens a new popup instead of trying to
                    // close this one.
                    pdpop = 0;
                }
            });
            //===============================================================================================
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            // With focus disabled, touches outside the popup reach the activity, which is what
            // lets onTouchEvent and the text listeners close it.
            popupWindow.setFocusable(false);
            popupWindow.setTouchable(true);
            // Anchored to the zhangdan_xq_pop view and shown at the bottom of the screen, with the
            // window dimmed to half alpha while it is up.
            popupWindow.showAtLocation(findViewById(R.id.zhangdan_xq_pop), Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.5f);
            popupWindow.isShowing();
            pop_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the popup and clears the flag but leaves popupWindow set;
                    // later dismiss paths check pdpop first.
                    popupWindow.dismiss();//关闭Popu弹框
                    pdpop = 0;
                    backgroundAlpha(1f);
                }
            });
        }
    }

    /*-----------------------------------------------------------------------------------------------------*/
    //放大工具类
    /*-----------------------------------------------------------------------------------------------------*/
    public void ampLification(ImageView adImage) {
        // Shows the image's current drawable full size in a dialog using the Dialog_BigHead style.
        // The drawable object is shared with the source ImageView rather than copied.
        final View dialogView = View.inflate(this, R.layout.dialog_head_setting, null);
        final ImageView iv_big_head = (ImageView) dialogView.findViewById(R.id.iv_big_head);
        iv_big_head.setImageDrawable(adImage.getDrawable());
        final Dialog dialog = new AlertDialog.Builder(this, R.style.Dialog_BigHead).create();
        dialogView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.headscalestart));
        dialog.show();
        // setContentView is called after show because an AlertDialog sets up its own layout when
        // first shown, and this call then replaces it.
        dialog.setContentView(dialogView);
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap plays the headalphaend animation, and the dialog is cancelled only in
                // onAnimationEnd, so the exit animation finishes before the dialog closes.
                AnimationSet as = new AnimationSet(false);
                as.addAnimation(AnimationUtils.loadAnimation(ZhangDanXQActivity.this, R.anim.headalphaend));
                //Animation 退出动画的监听函数
                as.setAnimationListener(new Animation.AnimationListener() { //Animation接口的一个实现类
                    //退出动画执行时调用
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    //退出动画执行完毕时调用
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dialog.cancel();
                    }

                    //退出动画重复执行时调用
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                dialogView.startAnimation(as);
            }
        });
    }

}
