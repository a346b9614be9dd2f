/*
 * Lets a merchant enter a clearing bank card number, a credit card number and an account name,
 * attach three card photos and submit them all for review. The submit button is enabled only when
 * every input is present. Text watchers, the protocol checkbox and photo results all call onJudge,
 * which reads the state straight from the views rather than from stored flags. Submitting checks
 * both card numbers and starts location updates. The location listener then runs UpLoadImageTask,
 * whose success runs MerchantOpenTask; this chain shares Lat, Lon, Province, city, jsonArrayPic
 * and one loading dialog through fields. The bank name is filled in by CardContentNameTask, using
 * the clearing card number the user typed.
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
import android.widget.ScrollView;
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
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;
import com.lorrorex.ziyoushua.module.merchant.dao.CardDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.ImageUpLoadDao;
import com.lorrorex.ziyoushua.module.merchant.dao.MerchantOpenDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogCard;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.CardInputEditText;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter.MerchantProtocolActivity;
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
 * The host receives back-button presses through OnBackClearClick. The Bind fields are filled by
 * ButterKnife.bind in onCreateView and nulled in onDestroyView, so they are valid only between
 * those calls.
 */
public class ClearAccountFragment extends AbstractAppFragment {
    @Bind(R.id.tv_account_name)
    TextView tvAccountName;
    @Bind(R.id.rl_merchant_name)
    RelativeLayout rlMerchantName;
    @Bind(R.id.tv_clear_bank)
    TextView tvClearBank;
    @Bind(R.id.et_clear_bank)
    EditText etClearBank;
    @Bind(R.id.rl_id_number)
    RelativeLayout rlIdNumber;
    @Bind(R.id.tv_select_bank)
    TextView tvSelectBank;
    @Bind(R.id.iv_select_bank_icon)
    ImageView ivSelectBankIcon;
    @Bind(R.id.tv_add_clear_right)
    TextView tvAddClearRight;
    @Bind(R.id.iv_clear_right_photo)
    ImageView ivClearRightPhoto;
    @Bind(R.id.tv_clear_wrong_photo)
    TextView tvClearWrongPhoto;
    @Bind(R.id.iv_clear_wrong_photo)
    ImageView ivClearWrongPhoto;
    @Bind(R.id.tv_add_credit_card)
    TextView tvAddCreditCard;
    @Bind(R.id.iv_credit_card_photo)
    ImageView ivCreditCardPhoto;
    @Bind(R.id.bt_clear_account_back)
    Button btClearAccountBack;
    @Bind(R.id.bt_submit_verify)
    Button btSubmitVerify;
    @Bind(R.id.et_real_id_name)
    EditText etRealIdName;
    @Bind(R.id.rl_select_bank)
    RelativeLayout rlSelectBank;
    @Bind(R.id.rl_add_clear_right)
    RelativeLayout rlAddClearRight;
    @Bind(R.id.rl_clear_wrong_photo)
    RelativeLayout rlClearWrongPhoto;
    @Bind(R.id.rl_add_credit_card)
    RelativeLayout rlAddCreditCard;
    @Bind(R.id.cb_read_protocol)
    CheckBox cbReadProtocol;
    @Bind(R.id.tv_account_protocol)
    TextView tvAccountProtocol;
    @Bind(R.id.et_credit_bank)
    EditText etCreditBank;
    @Bind(R.id.rl_credit_number)
    RelativeLayout rlCreditNumber;
    @Bind(R.id.sl_view)
    ScrollView slView;
    @Bind(R.id.rl_account_type)
    RelativeLayout rlAccountType;


    private AlertDialogCard accountType;
    /**
     * Sent unchanged as the account type by MerchantOpenTask; nothing in this class changes it
     * from "0".
     */
    private String accountTypeId = "0";
    /**
     * Says which photo slot the next camera result fills: 1 is the clearing card front, 2 is the
     * second clearing card photo, 3 is the credit card front. Each click listener sets it, and
     * onActivityResult reads it.
     */
    private int tabPic;
    private AddPicUtil addClearPic;
    /**
     * Holds the most recently decoded photo. Each new result replaces the reference, while earlier
     * bitmaps stay referenced by the ImageViews showing them.
     */
    private Bitmap selectClearPic;
    private OnBackClearClick onBackClearClick;
    /**
     * Filled by UpLoadImageTask on success and read by MerchantOpenTask, so it is meaningful only
     * after that upload has returned.
     */
    private JSONArray jsonArrayPic;
    /**
     * Shared by the whole submit chain. The submit click opens it, and it is dismissed by
     * whichever step fails or after MerchantOpenTask ends.
     */
    private LoadDialog upLoadDialog = new LoadDialog();  //提交时的加载圈圈
    /**
     * Rebuilt on every submit by initMapData and destroyed in onDestroyView.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Set from the first successful location fix and sent by MerchantOpenTask as the coordinates
     * and registered province and city.
     */
    private String Lat, Lon, Province, city;


    /**
     * 检测是否能点亮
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


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clear_account, container, false);
        // Must run before the three init calls, because each of them dereferences the bound
        // fields.
        ButterKnife.bind(this, view);
        initView();
        initData();
        onListener();
        return view;
    }


    /**
     * Defines the disabled look of the submit button. onJudge falls back to it whenever any
     * condition fails.
     */
    private void initView() {
        btSubmitVerify.setTextColor(getResources().getColor(R.color.button_next_off));
        btSubmitVerify.setBackgroundResource(R.drawable.button_gray_selector);
        btSubmitVerify.setEnabled(false);
    }

    private void initData() {
        addClearPic = new AddPicUtil(getActivity(), this);

        TextChange tc = new TextChange();
        // Captures the select-bank label's initial colour before any lookup; CardContentNameTask
        // later switches it to black.
        final ColorStateList selectBankColor = tvSelectBank.getTextColors();
        // Editing the clearing card number restores the captured colour. That makes Sign6 in
        // onJudge false, so a bank name found for an earlier number no longer counts until the
        // lookup runs again.
        etClearBank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvSelectBank.setTextColor(selectBankColor);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Added after the colour watcher; TextView notifies watchers in the order they were added,
        // so the colour reset is already applied when onJudge runs.
        etClearBank.addTextChangedListener(tc);
        etRealIdName.addTextChangedListener(tc);
        etCreditBank.addTextChangedListener(tc);

        //输入账户格式
        CardInputEditText cardInputEditText = new CardInputEditText();
        cardInputEditText.cardInput(etClearBank);
        cardInputEditText.cardInput(etCreditBank);
    }


    /**
     * Runs on each submit. Destroying the old client first means only one client reports to
     * mLocationListener. The options ask for continuous fixes with addresses, and the listener
     * stops them after the first result.
     */
    private void initMapData() {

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

        mLocationOption.setNeedAddress(true);
        //获取一次定位结果：
        //该方法默认为false。
        mLocationOption.setOnceLocation(false);

        //设置是否强制刷新WIFI，默认为强制刷新。每次定位主动刷新WIFI模块会提升WIFI定位精度，但相应的会多付出流量和电量消耗。
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置。
        mLocationOption.setMockEnable(false);

        // The interval is in milliseconds, so a fix is requested every two seconds until
        // stopLocation is called.
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    private void onListener() {
        //返回
        btClearAccountBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a host listener the back button does nothing.
                if (onBackClearClick != null) {
                    onBackClearClick.onClick(btClearAccountBack);
                }
            }
        });

        //清算卡正面照片
        rlAddClearRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClearPic.addPicDialog();
                // tabPic is read only when the camera result arrives later, so setting it after
                // opening the dialog still takes effect.
                tabPic = 1;
            }
        });

        //清算卡结算卡照片
        rlClearWrongPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClearPic.addPicDialog();
                tabPic = 2;
            }
        });

        //选择开户行
        rlSelectBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background step reads the clearing card number at the moment it runs.
                new CardContentNameTask(getActivity()).execute();
            }
        });

        //账户类型
        rlAccountType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //添加信用卡正面照片
        rlAddCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClearPic.addPicDialog();
                tabPic = 3;
            }

        });


        //同意协议
        cbReadProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onJudge();
            }
        });


        //提交审核
        btSubmitVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed before checking, so only the digits count. For example, "6222
                // 0200 1234 5678" becomes 16 digits and passes the 14–19 digit pattern, while a
                // 13-digit number fails.
                String bankId = etClearBank.getText().toString().replaceAll(" ", "");
                String creditBank = etCreditBank.getText().toString().replaceAll(" ", "");
                if (AppUtil.isCorrect("^[0-9]{14,19}$", bankId)) {
                    if (AppUtil.isCorrect("^[0-9]{14,19}$", creditBank)) {
                        // Nothing is uploaded here. The upload starts in mLocationListener once a
                        // location arrives, and the dialog stays open for the whole chain.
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

        //认证协议
        tvAccountProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MerchantProtocolActivity.class));
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 passes the returned image Uri on to cropping, and request 2 decodes the photo
        // file at Constants.TAKE_PHOTO.
        switch (requestCode) {
            //相册没有裁切
            case 1:
                if (resultCode == getActivity().RESULT_OK) {
                    addClearPic.cropPhoto(data.getData());
                }
                break;
            case 2:
                if (resultCode == getActivity().RESULT_OK) {
                    // If decoding returns null, no slot changes and the button state stays as it
                    // was.
                    selectClearPic = ImageUtility.decodeBitmapFromSDCard(Constants.TAKE_PHOTO, 800, 600);
                    if (selectClearPic != null) {
                        // Portrait images are turned 270 degrees so they lie landscape. For
                        // example, a 600×800 bitmap becomes 800×600.
                        if (selectClearPic.getHeight() > selectClearPic.getWidth()) {
                            Matrix mtx = new Matrix();
                            mtx.postRotate(270);
                            Bitmap adjustedBitmap = Bitmap.createBitmap(selectClearPic, 0, 0,
                                    selectClearPic.getWidth(), selectClearPic.getHeight(), mtx, true);

                            // createBitmap can return the source itself. Recycling in that case
                            // would destroy the image about to be shown.
                            if (adjustedBitmap != selectClearPic) {
                                selectClearPic.recycle();
                                selectClearPic = adjustedBitmap;
                            }
                        }
                        // Each slot saves the photo under the constant name UpLoadImageTask uses
                        // for it. Each slot also makes its ImageView visible, which is how onJudge
                        // knows the photo exists.
                        switch (tabPic) {
                            case 1:
                                addClearPic.setPicToView(selectClearPic, Constants.CLEAR_RIGHT_PIC);
                                ivClearRightPhoto.setVisibility(View.VISIBLE);
                                tvAddClearRight.setVisibility(View.GONE);
                                ivClearRightPhoto.setImageBitmap(selectClearPic);
                                onJudge();
                                break;
                            case 2:
                                addClearPic.setPicToView(selectClearPic, Constants.CLEAR_WRONG_PIC);
                                ivClearWrongPhoto.setVisibility(View.VISIBLE);
                                tvClearWrongPhoto.setVisibility(View.GONE);
                                ivClearWrongPhoto.setImageBitmap(selectClearPic);
                                onJudge();
                                break;
                            case 3:
                                addClearPic.setPicToView(selectClearPic, Constants.CREDIT_RIGHT_PIC);
                                ivCreditCardPhoto.setVisibility(View.VISIBLE);
                                tvAddCreditCard.setVisibility(View.GONE);
                                ivCreditCardPhoto.setImageBitmap(selectClearPic);
                                onJudge();
                                break;
                        }
                    }
                }
                break;
            //有裁切的
            case 3:
                if (data != null) {
                    Uri imgUri = Uri.parse(Constants.IMAGE_FILE_LOCATION);
                    selectClearPic = AddPicUtil.getBitmapFromUri(imgUri, getActivity());
                    if (selectClearPic != null) {

                    }
                }
                break;
        }
    }

    /**
     * 判断按钮灰后是否点亮
     */
    private void onJudge() {
        // The button lights up only when all eight checks hold. Photos count as present by their
        // ImageView's visibility, and the bank counts as chosen by the label's colour.
        boolean Sign0 = etCreditBank.getText().length() > 0;//信用卡账号
        boolean Sign1 = etRealIdName.getText().length() > 0;//真实姓名
        boolean Sign2 = etClearBank.getText().length() > 0;//清算银行账号
        boolean Sign3 = ivClearRightPhoto.getVisibility() == View.VISIBLE;//清算卡正面照片
        boolean Sign4 = ivClearWrongPhoto.getVisibility() == View.VISIBLE;//清算卡反面照片
        boolean Sign5 = ivCreditCardPhoto.getVisibility() == View.VISIBLE;//信用卡照片
        // Only CardContentNameTask sets this colour to black, and editing the clearing card number
        // resets it.
        boolean Sign6 = tvSelectBank.getCurrentTextColor() == getResources().getColor(R.color.black);//开户银行
        boolean Sign7 = cbReadProtocol.isChecked();//复选框
        if (Sign0 && Sign1 && Sign2 && Sign3 && Sign4 && Sign5 && Sign6 && Sign7) {//当图片上传和协议被选中以及实名认证信息不为空时，输入
            btSubmitVerify.setTextColor(getResources().getColor(R.color.white));
            btSubmitVerify.setBackgroundResource(R.drawable.button_login_selector);
            btSubmitVerify.setEnabled(true);
        } else {
            initView();
        }
    }

    public void setOnBackClearClick(OnBackClearClick onBackClearClick) {
        this.onBackClearClick = onBackClearClick;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The location client is destroyed too, so no further fixes arrive for a fragment without
        // views.
        ButterKnife.unbind(this);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    public interface OnBackClearClick {
        void onClick(View view);
    }


    //定位监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {

                // 解析定位结果，errCode等于0代表定位成功
                if (location.getErrorCode() == 0) {
                    location.getLocationType();//定位类型
                    location.getLatitude();//纬度
                    location.getLongitude();//经度
                    location.getAccuracy();//精度
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                    Date date = new Date(location.getTime());
                    df.format(date);//定位时间
                    location.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    location.getCountry();//国家信息
                    location.getProvince();//省信息
                    location.getCity();//城市信息
                    location.getDistrict();//城区信息
                    location.getStreet();//街道信息
                    location.getStreetNum();//街道门牌号信息
                    location.getCityCode();//城市编码
                    location.getAdCode();//地区编码

                    // Appending "" means these four values are never null, so the empty-string
                    // test below is what decides.
                    Lat = location.getLatitude() + "";
                    Lon = location.getLongitude() + "";
                    Province = location.getProvince() + "";
                    city = location.getCity() + "";
                    //定位信息齐全后上传图片
                    if (Lat != null && Lon != null && city != null && Province != null) {
                        if (!"".equals(Province) && !"".equals(city) && !"".equals(Lat) && !"".equals(Lon)) {
                            // Stopping before the upload starts keeps later fixes from launching a
                            // second upload.
                            mLocationClient.stopLocation();
                            new UpLoadImageTask(getActivity()).execute();
                            Log.e("Tag", location.getCity() + "hhhh");
                        } else {
                            upLoadDialog.dismiss();
                            ToastUtility.showShort(getActivity(), "未获取到定位地址，请重试");
                        }
                    }
                    mLocationClient.stopLocation();
                } else if (location.getErrorCode() == 4) {
                    mLocationClient.stopLocation();
                    upLoadDialog.dismiss();
                    ToastUtility.showShort(getActivity(), "网络有问题，连不上");
                } else if (location.getErrorCode() == 12) {
                    mLocationClient.stopLocation();
                    upLoadDialog.dismiss();
                    ToastUtility.showShort(getActivity(), "请打开定位权限，再提交审核");
                } else {
                    //定位失败
                    mLocationClient.stopLocation();
                    upLoadDialog.dismiss();
                    ToastUtility.showShort(getActivity(), location.getErrorInfo());
                }
            }
        }
    };

    //上传商家资料
    private class MerchantOpenTask extends LoadingDataAsyncTask<Activity, String, Result<UserData>> {

        public MerchantOpenTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<UserData>> result) {
            super.onPostExecute(result);
            // Runs whatever the outcome, ending the dialog that the submit click opened.
            upLoadDialog.dismiss();
        }

        @Override
        public Result<UserData> doTaskInBackground(String... params) throws AppException {
            MerchantOpen merchantOpen = new MerchantOpen();
            MerchantOpenDao merchantOpenDao = new MerchantOpenDao();
            merchantOpen.setIdentityNo(SharedUtil.getShared(getActivity(), "identityNo", ""));
            merchantOpen.setImgs(jsonArrayPic);
            merchantOpen.setType(accountTypeId);
            merchantOpen.setBankName(tvSelectBank.getText().toString());
            String cardId = etClearBank.getText().toString().replaceAll(" ", "");
            merchantOpen.setBankEnc(cardId);
            merchantOpen.setAccountName(etRealIdName.getText().toString());
            merchantOpen.setRealName(SharedUtil.getShared(getActivity(), "realName", ""));
            merchantOpen.setProvince(SharedUtil.getShared(getActivity(), "provinceCode", ""));
            merchantOpen.setProvinceName(SharedUtil.getShared(getActivity(), "provinceName", ""));
            merchantOpen.setCity(SharedUtil.getShared(getActivity(), "cityCode", ""));
            merchantOpen.setCityName(SharedUtil.getShared(getActivity(), "cityName", ""));
            merchantOpen.setArea(SharedUtil.getShared(getActivity(), "areaCode", ""));
            merchantOpen.setAreaName(SharedUtil.getShared(getActivity(), "areaName", ""));
            merchantOpen.setMerchantName(SharedUtil.getShared(getActivity(), "merchantName", ""));
            merchantOpen.setBusinessAddr(SharedUtil.getShared(getActivity(), "businessAddr", ""));
            merchantOpen.setCreditCard(etCreditBank.getText().toString().replaceAll(" ", ""));
            merchantOpen.setLat(Lat);
            merchantOpen.setLng(Lon);
            merchantOpen.setrProvince(Province);//获取商家注册的省份
            merchantOpen.setrCity(city);//获取商家注册的城市
            merchantOpen.setBusinessLicense(SharedUtil.getShared(getActivity(), "businessId", ""));//营业执照注册号
            merchantOpen.setLegalName(SharedUtil.getShared(getActivity(), "legalName", ""));//法人姓名
            Log.e("Tag", Lat);
            Log.e("Tag", Lon);
            Log.e("Tag", Province);
            Log.e("Tag", SharedUtil.getShared(getActivity(), "businessId", ""));
            return merchantOpenDao.requestMerchantOpen(merchantOpen);

        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<UserData>> result) {
            Result<UserData> data = result.data;
            AppException e = result.exception;
            if (e == null && data != null) {
                if (data.isSuccess()) {
                    //全局保存用户信息
                    GlobalContext.getInstance().setUserAllData(data.getDatum());
                    getActivity().finish();
                    Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                    //清除上传图片集合内存
                    GlobalContext.getInstance().getUpLoadTabList().clear();
                } else {
                    // Code "33333" sends the user to log in again instead of showing the server
                    // message.
                    if ("33333".equals(data.getmCode())) {
                        restartLogin();
                    } else {
                        ToastUtility.showShort(getActivity(), data.getmMessage());
                    }
                }
            } else {
                handleException(e);
            }

        }
    }


    //上传多个图片
    private class UpLoadImageTask extends LoadingDataAsyncTask<Activity, String, Result<ImageUpLoad>> {

        public UpLoadImageTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            upLoadDialog.setLoadingText("提交中...");
        }

        @Override
        public Result<ImageUpLoad> doTaskInBackground(String... params) throws AppException {
            // The seven fixed files take slots 0–6, and the extra pictures from the shared list
            // follow. With two extras the array holds 9 files, and the extras sit at slots 7 and
            // 8.
            int size = GlobalContext.getInstance().getUpLoadTabList().size();
            FormFile[] files = new FormFile[size + 7];
            files[0] = new FormFile(Constants.path_card + Constants.ID_RIGHT_PIC, null);//身份证正面照片
            files[1] = new FormFile(Constants.path_card + Constants.ID_WRONG_PIC, null);//身份证反面照片
            files[2] = new FormFile(Constants.path_card + Constants.HAND_RIGHT_PIC, null);//手持证件正面照片
            files[3] = new FormFile(Constants.path_card + Constants.ID_OBLIQUEPIC, null);//身份证斜照
            files[4] = new FormFile(Constants.path_card + Constants.CLEAR_RIGHT_PIC, null);//清算正面
            files[5] = new FormFile(Constants.path_card + Constants.CLEAR_WRONG_PIC, null);//结算正面
            files[6] = new FormFile(Constants.path_card + Constants.CREDIT_RIGHT_PIC, null);//信用卡正面照片
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    files[i + 7] = new FormFile(Constants.path_card + GlobalContext.getInstance().getUpLoadTabList().get(i).getPicPath(), null);
                }
            }

            ImageUpLoadDao dao = new ImageUpLoadDao();
            // The null second argument is passed straight to ImageUpLoadDao.requestUpLoad.
            return dao.requestUpLoad(files, null);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<ImageUpLoad>> result) {
            Result<ImageUpLoad> data = result.data;
            AppException e = result.exception;
            if (e == null && data != null) {
                if (data.isSuccess()) {
                    //上传成功
                    jsonArrayPic = new JSONArray();
                    // The response list is taken to be in the same order as the files sent.
                    int listSize = data.getDatum().getList().size();
                    // With at least 7 entries, the first seven URLs fill indexes 0–6 in file
                    // order.
                    if (listSize > 6) {
                        for (int i = 0; i < 7; i++) {
                            jsonArrayPic.put(data.getDatum().getList().get(i).getUrl());
                        }
                    }
                    // org.json put(index, value) replaces the value at that index or pads with
                    // nulls up to it. Pre-filling 7 and 8 leaves them as "" when no extra picture
                    // targets them. Extra response i goes to the index given by shared-list entry
                    // i's getTab(). For example, with listSize 9 and tabs 8 and 7, response 7
                    // lands at index 8 and response 8 at index 7. A failure here is caught, so
                    // MerchantOpenTask still runs with the array as built so far.
                    if (listSize > 7) {
                        try {
                            jsonArrayPic.put(7, "");
                            jsonArrayPic.put(8, "");
                            for (int i = 0; i < listSize - 7; i++) {
                                jsonArrayPic.put(GlobalContext.getInstance().getUpLoadTabList().get(i).getTab(), data.getDatum().getList().get(i + 7).getUrl());
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }

                    Log.e("Tag", data.getDatum().getList().get(6).getUrl());
                    Log.e("Tag", data.getDatum().getList().get(1).toString());
                    // 调取上传商家数据接口
                    new MerchantOpenTask(getActivity()).execute();
                } else {
                    if ("33333".equals(data.getmCode())) {
                        // The dialog is dismissed on each failure path here, because
                        // MerchantOpenTask will not run to close it.
                        upLoadDialog.dismiss();
                        restartLogin();
                    } else {
                        upLoadDialog.dismiss();
                        ToastUtility.showShort(getActivity(), data.getmMessage());
                    }
                }
            } else {
                upLoadDialog.dismiss();
                handleException(e);
            }
        }
    }

    // 根据银行卡自动获取银行信息
    private class CardContentNameTask extends LoadingDataAsyncTask<Activity, String, Result<CardContent>> {

        /**
         * A separate dialog, so the lookup never closes upLoadDialog during a submit.
         */
        LoadDialog loadDialog = new LoadDialog();


        public CardContentNameTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("加载中...", getActivity());
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<CardContent>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }

        @Override
        public Result<CardContent> doTaskInBackground(String... params) throws AppException {
            String cardId = etClearBank.getText().toString().replaceAll(" ", "");
            String type = "1";
            CardDataDao dao = new CardDataDao();
            // Sends the space-stripped clearing card number with type "1".
            return dao.requestCardContent(cardId, type);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<CardContent>> result) {
            Result<CardContent> data = result.data;
            AppException e = result.exception;
            if (e == null && data != null) {
                if (data.isSuccess()) {
                    tvSelectBank.setText(data.getDatum().getBankName());
                    // Setting black is what satisfies Sign6 in onJudge, until the colour watcher
                    // resets it on the next edit of the clearing card number.
                    tvSelectBank.setTextColor(getResources().getColor(R.color.black));

                    ToastUtility.showShort(getActivity(), data.getDatum().getBankName());
                } else {
                    if ("33333".equals(data.getmCode())) {
                        restartLogin();
                    } else {
                        ToastUtility.showShort(getActivity(), data.getmMessage());
                    }
                }
            } else {
                handleException(e);
            }
        }
    }



}
