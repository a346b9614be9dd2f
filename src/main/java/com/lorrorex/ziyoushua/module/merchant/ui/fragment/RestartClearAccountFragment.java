/*
 * Shows a prefilled form for resubmitting a merchant's settlement account, lets the user replace
 * the three account photos and confirm the bank, then sends the resubmission. Form state lives in
 * the bound views and in GlobalContext, and onJudge enables submit only when every field, photo
 * and the protocol checkbox are filled. Submitting validates both card numbers, copies the stored
 * image list and starts location. On a usable fix the listener either runs UpLoadImageTask, which
 * then starts MerchantOpenTask, or starts MerchantOpenTask directly. The bank-name text color
 * doubles as the flag that the bank was confirmed.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.common.Constants;
import com.lorrorex.ziyoushua.interfaces.AbstractAppFragment;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.merchant.bean.CardContent;
import com.lorrorex.ziyoushua.module.merchant.bean.ImageUpLoad;
import com.lorrorex.ziyoushua.module.merchant.bean.MerchantOpen;
import com.lorrorex.ziyoushua.module.merchant.bean.UpLoadTab;
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;
import com.lorrorex.ziyoushua.module.merchant.dao.CardDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.ImageUpLoadDao;
import com.lorrorex.ziyoushua.module.merchant.dao.MerchantOpenDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogCard;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.CardInputEditText;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter.MerchantProtocolActivity;
import com.lorrorex.ziyoushua.support.asyncdrawable.BitmapDownloader;
import com.lorrorex.ziyoushua.support.http.FormFile;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.image.ImageUtility;
import com.lorrorex.ziyoushua.support.util.AddPicUtil;
import com.lorrorex.ziyoushua.support.util.AppUtil;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

/**
 * 重提交清算账号添加fragment类
 */
public class RestartClearAccountFragment extends AbstractAppFragment {
    /**
     * The fields below are filled by the ViewBinder during onCreateView and set back to null in
     * onDestroyView, so they are valid only while the view exists.
     */
    @Bind(R.id.tv_restart_account_name)
    TextView tvRestartAccountName;
    @Bind(R.id.tv_restart_clear_bank)
    TextView tvRestartClearBank;
    @Bind(R.id.et_restart_clear_bank)
    EditText etRestartClearBank;
    @Bind(R.id.tv_restart_select_bank)
    TextView tvRestartSelectBank;
    @Bind(R.id.iv_restart_select_bank_icon)
    ImageView ivRestartSelectBankIcon;
    @Bind(R.id.rl_restart_select_bank)
    RelativeLayout rlRestartSelectBank;
    @Bind(R.id.iv_restart_clear_right_photo)
    ImageView ivRestartClearRightPhoto;
    @Bind(R.id.iv_restart_clear_right_icon)
    ImageView ivRestartClearRightIcon;
    @Bind(R.id.rl_restart_add_clear_right)
    RelativeLayout rlRestartAddClearRight;
    @Bind(R.id.iv_restart_clear_wrong_photo)
    ImageView ivRestartClearWrongPhoto;
    @Bind(R.id.iv_restart_clear_wrong_icon)
    ImageView ivRestartClearWrongIcon;
    @Bind(R.id.rl_restart_clear_wrong_photo)
    RelativeLayout rlRestartClearWrongPhoto;
    @Bind(R.id.tv_restart_credit_bank)
    TextView tvRestartCreditBank;
    @Bind(R.id.et_restart_credit_bank)
    EditText etRestartCreditBank;
    @Bind(R.id.iv_restart_credit_card_photo)
    ImageView ivRestartCreditCardPhoto;
    @Bind(R.id.iv_restart_credit_card_icon)
    ImageView ivRestartCreditCardIcon;
    @Bind(R.id.rl_restart_add_credit_card)
    RelativeLayout rlRestartAddCreditCard;
    @Bind(R.id.cb_restart_read_protocol)
    CheckBox cbRestartReadProtocol;
    @Bind(R.id.tv_restart_account_protocol)
    TextView tvRestartAccountProtocol;
    @Bind(R.id.bt_restart_clear_account_back)
    Button btRestartClearAccountBack;
    @Bind(R.id.bt_restart_submit_verify)
    Button btRestartSubmitVerify;
    @Bind(R.id.et_restart_account_name)
    EditText etRestartAccountName;

    private AlertDialogCard accountType;
    /**
     * Created in initData; each of the three photo rows opens its dialog, and the camera path
     * hands it the finished bitmap through setPicToView.
     */
    private AddPicUtil addClearPic;
    private OnBackClearClick onBackClearClick;//返回清算账号
    private Bitmap selectClearPic;//选中的图片
    /**
     * Photo slot the camera result belongs to: 1 is the account front, 2 the account back, 3 the
     * credit card. It is set when a row is tapped and read in onActivityResult under request code
     * 2.
     */
    private int tabPic;//正在被添加图片的标签号
    /**
     * Account type taken from the stored merchant data in initData and sent unchanged with the
     * resubmission.
     */
    private String accountTypeId = "0";
    /**
     * One dialog is shared across submit, location and upload; the location errors, upload
     * failures and MerchantOpenTask's completion dismiss it.
     */
    private LoadDialog upLoadDialog = new LoadDialog();//提交上传dialog

    /**
     * Image list sent to the server. It is rebuilt from the stored images on each submit, then the
     * entries at the replaced photos' indices are overwritten with the new URLs.
     */
    private JSONArray jsonArrayPic ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * inflater将这个xml layout 显示出来，也就是说inflater是一个布局填充器
         */
        /**
         *  container是代表最终生成的视图的ROOT，即最外层的视图
         *  attachRoot设定的是否将生成的视图添加到 ROOT 上
         */
        View view = inflater.inflate(R.layout.restart_fragment_clear_account, container, false);
        // Views must be bound before initView, initData and onListener, which all dereference the
        // bound fields.
        ButterKnife.bind(this, view);
        // initView runs before initData so the button starts disabled; the onJudge call at the end
        // of initData may then enable it.
        initView();
        initData();
        onListener();

        return view;
    }

    private void initView() {

        //初始化提交验证按钮---未填充完
        btRestartSubmitVerify.setTextColor(getResources().getColor(R.color.button_next_off));
        // onJudge also calls initView as its disabled state, so the gray style and
        // setEnabled(false) must stay together here.
        btRestartSubmitVerify.setBackgroundResource(R.drawable.button_gray_selector);
        btRestartSubmitVerify.setEnabled(false);
    }

    /**
     * 定位监听，获取到经纬度和省市后提交
     */

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Receives location fixes every 2000 ms until stopped. A fix with an empty latitude,
     * longitude, province or city is ignored and the client keeps running, so the next fix is
     * tried. The first complete fix stops the client and starts the upload or the submit. Error
     * codes 4 and 12 get fixed messages and any other nonzero code shows the library's error text;
     * every error stops the client and closes the dialog.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {


            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    aMapLocation.getLatitude();//获取纬度
                    aMapLocation.getLongitude();//获取经度
                    aMapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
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

                    // The values are stored as strings for MerchantOpenTask; appending "" turns
                    // the doubles into their decimal text.
                    Lat = aMapLocation.getLatitude()+"";
                    Lon = aMapLocation.getLongitude()+"";
                    Province = aMapLocation.getProvince() + "";

                    city = aMapLocation.getCity()+"";
                    Log.e("Tag", aMapLocation.getCity()+"么么么么答");

                    if (Lat == null || Lon == null || city==null||Province==null||"".equals(Province)||"".equals(city)||"".equals(Lat)||"".equals(Lon)) {

                    } else {
                        // Stopping first keeps the 2000 ms interval from delivering another fix
                        // that would start a second submission.
                        mLocationClient.stopLocation();
                        // An empty upload list means no photo was replaced, so the stored image
                        // entries in jsonArrayPic are sent as they are; otherwise the new photos
                        // are uploaded first.
                        if (GlobalContext.getInstance().getUpLoadTabList().size() < 1) {

                            new MerchantOpenTask(getActivity()).execute();

                        } else {
                            new UpLoadImageTask(getActivity()).execute();
                        }
                        Log.e("Tag", aMapLocation.getCity() + "hhhh");
                    }

                } else if (aMapLocation.getErrorCode()==4){
                    mLocationClient.stopLocation();
                    upLoadDialog.dismiss();
                    ToastUtility.showShort(getActivity(), "网络有问题，连不上");
                } else if (aMapLocation.getErrorCode()==12){
                    mLocationClient.stopLocation();
                    upLoadDialog.dismiss();
                    ToastUtility.showShort(getActivity(), "请打开定位权限，再提交审核");
                }
                else{

                    mLocationClient.stopLocation();
                    upLoadDialog.dismiss();
                    ToastUtility.showShort(getActivity(), aMapLocation.getErrorInfo());
                }


            }
        }
    };

    private String Lat;
    private String Lon;
    private String city;
    private String Province;

    /**
     * Destroys any client left from an earlier submit tap before creating a new one, so only one
     * client delivers fixes to mLocationListener.
     */
    private void initMapData() {
        //初始化定位服务
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms，最低1000ms。
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Prefills the form from GlobalContext's merchant data. The watchers are installed only after
     * the setText calls, so the prefill itself does not reset the bank confirmation.
     */
    private void initData() {
        //用已有的商户数据填充清算账号界面
        accountTypeId = GlobalContext.getInstance().getMerchantAllData().getType();
        etRestartAccountName.setText(GlobalContext.getInstance().getMerchantAllData().getAccountName());
        // The regex inserts a space after every four digits that are not at the end. For example,
        // 1234567812345678 becomes "1234 5678 1234 5678", and a 19-digit number ends with a
        // 3-digit group.
        etRestartClearBank.setText(GlobalContext.getInstance().getMerchantAllData().getBankEnc().replaceAll("\\d{4}(?!$)", "$0 "));
        etRestartCreditBank.setText(GlobalContext.getInstance().getMerchantAllData().getCreditCard().replaceAll("\\d{4}(?!$)", "$0 "));
        tvRestartSelectBank.setText(GlobalContext.getInstance().getMerchantAllData().getBankName());
        // Keeps the original color before forcing black. Black marks the stored bank name as
        // confirmed, and the watcher below restores this color whenever the number is edited.
        final ColorStateList selectBankColor = tvRestartSelectBank.getTextColors();
        tvRestartSelectBank.setTextColor(getResources().getColor(R.color.black));
        // Indices 4, 5 and 6 of the stored image list are the same indices that new photos carry
        // in UpLoadTab, so a replacement overwrites exactly the image shown here.
        BitmapDownloader.getInstance(). downContentPic(ivRestartClearRightPhoto, getUrlPic(4));
        BitmapDownloader.getInstance(). downContentPic(ivRestartClearWrongPhoto, getUrlPic(5));
        BitmapDownloader.getInstance(). downContentPic(ivRestartCreditCardPhoto, getUrlPic(6));

        //添加图片对象实例化
        addClearPic = new AddPicUtil(getActivity(), this);

        TextChange tc = new TextChange();
        // Registered before tc, so on each edit the color reset happens before onJudge reads it.
        // Submit then stays disabled until the bank is looked up again.
        etRestartClearBank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvRestartSelectBank.setTextColor(selectBankColor);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etRestartClearBank.addTextChangedListener(tc);
        etRestartAccountName.addTextChangedListener(tc);
        etRestartCreditBank.addTextChangedListener(tc);

        CardInputEditText cardInputEditText = new CardInputEditText();
        cardInputEditText.cardInput(etRestartClearBank);
        cardInputEditText.cardInput(etRestartCreditBank);
        // Runs once with the prefilled values; the photo views' visibility and the protocol
        // checkbox decide whether submit starts enabled.
        onJudge();
    }


    /**
     * One shared watcher for the three text fields, so any edit re-evaluates the submit button.
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onJudge();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    //设置控件的点击事件
    private void onListener() {
        //返回事件
        btRestartClearAccountBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing happens if the host never called setOnBackClearClick.
                if (onBackClearClick != null) {
                    onBackClearClick.onClick(btRestartClearAccountBack);
                }
            }
        });

        //添加正面图片
        rlRestartAddClearRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出dialog
                addClearPic.addPicDialog();
                // Setting the slot after opening the dialog is enough, because the photo only
                // arrives later in onActivityResult.
                tabPic = 1;
            }
        });

        //添加背面图片
        rlRestartClearWrongPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出dialog
                addClearPic.addPicDialog();
                tabPic = 2;
            }
        });

        //添加信用卡照片
        rlRestartAddCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出dialog
                addClearPic.addPicDialog();

                tabPic = 3;

            }
        });
        //选择银行
        rlRestartSelectBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the bank from the current settlement number. On success the name turns
                // black, which onJudge counts as confirmed.
                new CardContentNameTask(getActivity()).execute();
            }
        });

        //同意协议
        cbRestartReadProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onJudge();
            }
        });

        btRestartSubmitVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String clearBank = etRestartClearBank.getText().toString().replaceAll(" ", "");
                String creditBank = etRestartCreditBank.getText().toString().replaceAll(" ", "");

                // The spaces from the 4-digit grouping are removed first. Each number must then be
                // 14 to 19 digits, so 16 digits pass and 13 or 20 fail, and the settlement number
                // is checked before the credit card.
                if (AppUtil.isCorrect("^[0-9]{14,19}$", clearBank)) {
                    if (AppUtil.isCorrect("^[0-9]{14,19}$", creditBank)) {


                        // Starts from a fresh copy of every stored image entry, so its indices
                        // match getUrlPic's indices for UpLoadImageTask to overwrite.
                        jsonArrayPic = new JSONArray();
                        int listSize = GlobalContext.getInstance().getMerchantAllData().getImgs().size();
                        for (int i = 0; i < listSize; i++) {
                            jsonArrayPic.put(GlobalContext.getInstance().getMerchantAllData().getImgs().get(i));
                        }
                        // Submission continues asynchronously in mLocationListener once a location
                        // arrives. The dialog shown next stays up until that chain finishes or
                        // fails.
                        initMapData();
                        upLoadDialog.initDialog("提交中...", getActivity());


                    } else {
                        ToastUtility.showShort(getActivity(), "信用卡账号格式有误!");

                    }

                } else {
                    ToastUtility.showShort(getActivity(), "清算银行账号格式有误!");
                }
            }
        });


        //点击协议
        tvRestartAccountProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MerchantProtocolActivity.class));
            }
        });
    }

    /**
     * 返回图片路径
     *
     * @param tab 标签
     */
    private String getUrlPic(int tab) {
        // Builds the thumbnail URL by joining the size URL, "/80/60" and the stored image entry at
        // index tab with no added separator. An index past the end of the list throws.
        return (GlobalContext.getInstance().getUserAllData().getSizeUrl() + "/80/60" + GlobalContext.getInstance().getMerchantAllData().getImgs().get(tab));
    }


    /**
     * 回调函数，接收各种图片路径获得图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the album pick, 2 the camera shot and 3 the crop result; only the
        // camera path registers a photo for upload.
        switch (requestCode) {
            case 1://相册
                if (resultCode == getActivity().RESULT_OK) {

                    addClearPic.cropPhoto(data.getData());


                }
                break;
            case 2://拍照
                if (resultCode == getActivity().RESULT_OK) {

                    // Decodes the shot saved at Constants.TAKE_PHOTO with 800 and 600 as size
                    // bounds; a null result skips the slot update entirely.
                    selectClearPic = ImageUtility.decodeBitmapFromSDCard(Constants.TAKE_PHOTO, 800, 600);


                    //图片方向矫正

                    if (selectClearPic != null) {
                        // Portrait images are rotated 270 degrees, so a 600 by 800 bitmap becomes
                        // 800 by 600. createBitmap may return the source itself, which is why the
                        // old bitmap is recycled only when a new one came back.
                        if (selectClearPic.getHeight() > selectClearPic.getWidth()) {//判断图片的高宽

                            /*****旋转图片*****/
                            Matrix mtx = new Matrix();
                            mtx.postRotate(270);
                            Bitmap adjustedBitmap =
                                    Bitmap.createBitmap(selectClearPic, 0, 0, selectClearPic.getWidth(), selectClearPic.getHeight(), mtx, true);
                            if (adjustedBitmap != selectClearPic) {
                                selectClearPic.recycle();
                                selectClearPic = adjustedBitmap;
                            }
                        }
                        // Each slot appends an UpLoadTab with its save path and its image-list
                        // index (4, 5 or 6), passes the bitmap to setPicToView with that path, and
                        // shows the preview, which onJudge counts as the photo being present.
                        // Taking the same slot twice appends two entries, and the later entry's
                        // URL overwrites the earlier one.
                        switch (tabPic) {
                            case 1://正面照片
                                GlobalContext.getInstance().getUpLoadTabList().add(new UpLoadTab(Constants.CLEAR_RIGHT_PIC, 4));
                                addClearPic.setPicToView(selectClearPic, Constants.CLEAR_RIGHT_PIC);
                                ivRestartClearRightPhoto.setVisibility(View.VISIBLE);
                                ivRestartClearRightPhoto.setImageBitmap(selectClearPic);
                                onJudge();
                                break;
                            case 2://背面照片
                                GlobalContext.getInstance().getUpLoadTabList().add(new UpLoadTab(Constants.CLEAR_WRONG_PIC, 5));
                                addClearPic.setPicToView(selectClearPic, Constants.CLEAR_WRONG_PIC);
                                ivRestartClearWrongPhoto.setVisibility(View.VISIBLE);
                                ivRestartClearWrongPhoto.setImageBitmap(selectClearPic);
                                onJudge();
                                break;
                            case 3://信用卡
                                GlobalContext.getInstance().getUpLoadTabList().add(new UpLoadTab(Constants.CREDIT_RIGHT_PIC, 6));
                                addClearPic.setPicToView(selectClearPic, Constants.CREDIT_RIGHT_PIC);
                                ivRestartCreditCardPhoto.setVisibility(View.VISIBLE);
                                ivRestartCreditCardPhoto.setImageBitmap(selectClearPic);
                                onJudge();
                                break;
                        }
                    }
                }
                break;

            case 3://裁剪结果
                if (data != null) {
                    selectClearPic = AddPicUtil.getBitmapFromUri(Uri.parse(Constants.IMAGE_FILE_LOCATION), getActivity());
                    if (selectClearPic != null) {
                    }
                }
                break;
        }
    }


    /**
     * 判断各项是否填写完整，决定提交按钮是否可用
     */
    private void onJudge() {
        // Eight checks must all hold: the credit card, account name and settlement number are
        // non-empty; all three photo previews are visible; the bank text is black; and the
        // protocol is checked. Otherwise initView restores the disabled style. Length includes the
        // grouping spaces, so the number format is checked only at submit.
        boolean Sign0, Sign1, Sign2, Sign3, Sign4, Sign5, Sign6, Sign7;

        //输入信用卡判断
        if (etRestartCreditBank.getText().length() > 0) {
            Sign0 = true;
        } else {
            Sign0 = false;
        }


        //户名判断
        if (etRestartAccountName.getText().length() > 0) {
            Sign1 = true;
        } else {
            Sign1 = false;
        }

        //清算账号判断
        if (etRestartClearBank.getText().length() > 0) {
            Sign2 = true;

        } else {
            Sign2 = false;
        }

        //清算账号正面照片
        if (ivRestartClearRightPhoto.getVisibility() == View.VISIBLE) {
            Sign3 = true;

        } else {
            Sign3 = false;
        }


        //清算账号背面照片
        if (ivRestartClearWrongPhoto.getVisibility() == View.VISIBLE) {
            Sign4 = true;

        } else {
            Sign4 = false;
        }

        //信用卡照片
        if (ivRestartCreditCardPhoto.getVisibility() == View.VISIBLE) {
            Sign5 = true;

        } else {
            Sign5 = false;
        }


        //选择银行
        if (tvRestartSelectBank.getCurrentTextColor() == getResources().getColor(R.color.black)) {
            Sign6 = true;

        } else {
            Sign6 = false;
        }

        Sign7 = cbRestartReadProtocol.isChecked();

        if (Sign0 && Sign1 && Sign2 && Sign3 && Sign4 && Sign5 && Sign6 && Sign7) {

            btRestartSubmitVerify.setTextColor(getResources().getColor(R.color.white));
            btRestartSubmitVerify.setBackgroundResource(R.drawable.button_login_selector);

            btRestartSubmitVerify.setEnabled(true);

        } else {
            initView();
        }
    }


    /**
     * 暴露返回按钮接口
     */
    public void setOnBackClearClick(OnBackClearClick onBackClearClick) {
        // Only one listener is kept, and a later call replaces it.
        this.onBackClearClick = onBackClearClick;
    }

    public interface OnBackClearClick {
        void onClick(View view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the client here stops fixes from reaching the listener after the views it
        // reads are unbound below.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        ButterKnife.unbind(this);
    }

    /**
     * 异步上传图片
     */
    private class UpLoadImageTask extends LoadingDataAsyncTask<Activity, String, Result<ImageUpLoad>> {

        public UpLoadImageTask(Activity object) {
            super(object);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Reuses the dialog opened at submit and only changes its text.
            upLoadDialog.setLoadingText("提交中...");

        }

        @Override
        public Result<ImageUpLoad> doTaskInBackground(String... params) throws AppException {

            // Builds one FormFile per queued photo, in list order, from Constants.path_card plus
            // the entry's path.
            int size = GlobalContext.getInstance().getUpLoadTabList().size();
            Log.e("Tag", size + "");
            FormFile[] files = new FormFile[size];

            for (int i = 0; i < size; i++) {
                files[i] = new FormFile(Constants.path_card + GlobalContext.getInstance().getUpLoadTabList().get(i).getPicPath(), null);
            }

            ImageUpLoadDao dao = new ImageUpLoadDao();
            return dao.requestUpLoad(files, null);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<ImageUpLoad>> taskLoaderResult) {


            final Result<ImageUpLoad> result = taskLoaderResult.data;
            AppException exception = taskLoaderResult.exception;


            if (exception != null || result == null) {
                upLoadDialog.dismiss();
                handleException(exception);
            } else {
                // The i-th returned URL replaces the image-list entry at the i-th queue entry's
                // index, so pairing is by position. An exception stops the loop, but
                // MerchantOpenTask still runs with whatever was already replaced.
                if (result.isSuccess()) {
                    int size = GlobalContext.getInstance().getUpLoadTabList().size();
                    try {
                        for (int i = 0; i < size; i++) {
                            // JSONArray.put(index, value) replaces the value at that index, for
                            // example index 5 for the back photo, and pads with nulls if the array
                            // is shorter.
                            jsonArrayPic.put(
                                    GlobalContext.getInstance().getUpLoadTabList().get(i).getTab(),//键名
                                    result.getDatum().getList().get(i).getUrl());//键值

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    new MerchantOpenTask(getActivity()).execute();

                } else {

                    // Code "33333" leads to restartLogin, and any other failure shows the server
                    // message.
                    if ("33333".equals(result.getmCode())) {
                        upLoadDialog.dismiss();
                        restartLogin();
                    } else {
                        upLoadDialog.dismiss();
                        ToastUtility.showShort(getActivity(), result.getmMessage());
                    }
                }
            }
        }

    }

    /****
     * 提交重新验证
     */

    private class MerchantOpenTask extends LoadingDataAsyncTask<Activity, String, Result<UserData>> {
        public MerchantOpenTask(Activity object) {
            super(object);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<UserData>> taskLoaderResult) {
            super.onPostExecute(taskLoaderResult);
            // Closing the dialog in onPostExecute covers success and failure alike.
            upLoadDialog.dismiss();
        }

        @Override
        public Result<UserData> doTaskInBackground(String... params) throws AppException {
            // Combines the edited form values, the location from mLocationListener, jsonArrayPic
            // and profile values read from shared preferences with "" as their default. Card
            // numbers are sent without the grouping spaces.
            MerchantOpen merchantOpen = new MerchantOpen();
            MerchantOpenDao merchantOpenDao = new MerchantOpenDao();
            merchantOpen.setIdentityNo(SharedUtil.getShared(getActivity(), "identityNo", ""));
            merchantOpen.setImgs(jsonArrayPic);
            merchantOpen.setType(accountTypeId);
            merchantOpen.setBankName(tvRestartSelectBank.getText().toString());
            String cardId = etRestartClearBank.getText().toString().replaceAll(" ", "");
            merchantOpen.setBankEnc(cardId);
            merchantOpen.setAccountName(etRestartAccountName.getText().toString());
            merchantOpen.setRealName(SharedUtil.getShared(getActivity(), "realName", ""));
            merchantOpen.setProvince(SharedUtil.getShared(getActivity(), "provinceCode", ""));
            merchantOpen.setProvinceName(SharedUtil.getShared(getActivity(), "provinceName", ""));
            merchantOpen.setCity(SharedUtil.getShared(getActivity(), "cityCode", ""));
            merchantOpen.setCityName(SharedUtil.getShared(getActivity(), "cityName", ""));
            merchantOpen.setArea(SharedUtil.getShared(getActivity(), "areaCode", ""));
            merchantOpen.setAreaName(SharedUtil.getShared(getActivity(), "areaName", ""));
            merchantOpen.setMerchantName(SharedUtil.getShared(getActivity(), "merchantName", ""));
            merchantOpen.setBusinessAddr(SharedUtil.getShared(getActivity(), "businessAddr", ""));
            merchantOpen.setCreditCard(etRestartCreditBank.getText().toString().replaceAll(" ", ""));
            merchantOpen.setLat(Lat);
            merchantOpen.setLng(Lon);
            merchantOpen.setrProvince(Province);
            merchantOpen.setrCity(city);

            merchantOpen.setBusinessLicense(SharedUtil.getShared(getActivity(), "businessId", ""));
            merchantOpen.setLegalName(SharedUtil.getShared(getActivity(), "legalName", ""));


            return merchantOpenDao.requestRestartMerchantOpen(merchantOpen);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<UserData>> taskLoaderResult) {
            final Result<UserData> result = taskLoaderResult.data;
            AppException exception = taskLoaderResult.exception;

            // The dialog was already closed in onPostExecute, so this branch only reports the
            // outcome.
            if (exception != null || result == null) {
                handleException(exception);
            } else {
                if (result.isSuccess()) {
                    // On success the returned user data replaces the global copy, the host
                    // activity finishes, and the upload queue is cleared. On failure the queue is
                    // kept, so a retry uploads the same photos again.
                    GlobalContext.getInstance().setUserAllData(result.getDatum());
                    getActivity().finish();
                    Toast.makeText(getActivity(), "重新提交成功", Toast.LENGTH_SHORT).show();
                    GlobalContext.getInstance().getUpLoadTabList().clear();
                } else {

                    if ("33333".equals(result.getmCode())) {
                        restartLogin();
                    } else {
                        ToastUtility.showShort(getActivity(), result.getmMessage());
                    }
                }
            }
        }
    }

    private class CardContentNameTask extends LoadingDataAsyncTask<Activity, String, Result<CardContent>> {

        /**
         * Has its own loading dialog, separate from the submit dialog, shown in onPreExecute and
         * closed in onPostExecute.
         */
        LoadDialog loadDialog = new LoadDialog();

        public CardContentNameTask(Activity object) {
            super(object);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("加载中...", getActivity());
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<CardContent>> taskLoaderResult) {
            super.onPostExecute(taskLoaderResult);
            loadDialog.dismiss();
        }

        @Override
        public Result<CardContent> doTaskInBackground(String... params) throws AppException {
            // Sends the settlement number without spaces, with lookup type "1".
            String cardId = etRestartClearBank.getText().toString().replaceAll(" ", "");
            String type = "1";
            CardDataDao dao = new CardDataDao();

            return dao.requestCardContent(cardId, type);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<CardContent>> taskLoaderResult) {
            final Result<CardContent> result = taskLoaderResult.data;
            AppException exception = taskLoaderResult.exception;

            if (exception != null || result == null) {
                handleException(exception);
            } else {
                if (result.isSuccess()) {

                    // The black color set here is what onJudge reads as the bank being confirmed.
                    tvRestartSelectBank.setText(result.getDatum().getBankName());
                    tvRestartSelectBank.setTextColor(getResources().getColor(R.color.black));
                    ToastUtility.showShort(getActivity(), result.getDatum().getBankName());

                } else {

                    if ("33333".equals(result.getmCode())) {
                        restartLogin();
                    } else {
                        ToastUtility.showShort(getActivity(), result.getmMessage());
                    }
                }
            }
        }
    }
}
