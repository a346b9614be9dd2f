/*
 * Shows a merchant form for a restart flow, with merchant name, area, address, licence number,
 * legal name and two photos, prefilled from the merchant data held by GlobalContext. Edits to the
 * name and address fields and a confirmed area choice all run onJudge, which enables the next
 * button only when name and address are non-empty and the area label is black. Tapping the area
 * row runs CityDataTask, which fetches province, city and area data in the background and on
 * success opens a city dialog whose confirmation stores the six name and code fields. Photo rows
 * record the slot in tabPic before opening AddPicUtil's dialog, and onActivityResult reads tabPic
 * to place the returned photo. The next button calls the host's callback and saves the form values
 * to shared preferences.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.common.Constants;
import com.lorrorex.ziyoushua.interfaces.AbstractAppFragment;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.merchant.bean.CityData;
import com.lorrorex.ziyoushua.module.merchant.bean.MerchantAllData;
import com.lorrorex.ziyoushua.module.merchant.bean.UpLoadTab;
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;
import com.lorrorex.ziyoushua.module.merchant.dao.CityDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogCitySelect;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.support.asyncdrawable.BitmapDownloader;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.image.ImageUtility;
import com.lorrorex.ziyoushua.support.util.AddPicUtil;
import com.lorrorex.ziyoushua.support.util.SharedUtil;

public class RestartMerchantMessageFragment extends AbstractAppFragment {

    @Bind(R.id.tv_restart_merchant_name)
    TextView tvRestartMerchantName;
    @Bind(R.id.et_restart_merchant_name)
    EditText etRestartMerchantName;
    @Bind(R.id.tv_restart_select_area)
    TextView tvRestartSelectArea;
    @Bind(R.id.iv_restart_select_area_icon)
    ImageView ivRestartSelectAreaIcon;
    @Bind(R.id.rl_restart_city_select)
    RelativeLayout rlRestartCitySelect;
    @Bind(R.id.tv_restart_merchant_address)
    TextView tvRestartMerchantAddress;
    @Bind(R.id.et_restart_merchant_address)
    EditText etRestartMerchantAddress;
    @Bind(R.id.bt_restart_merchant_message_back)
    Button btRestartMerchantMessageBack;
    @Bind(R.id.bt_restart_merchant_message_next)
    Button btRestartMerchantMessageNext;
    @Bind(R.id.tv_restart_business_id)
    TextView tvRestartBusinessId;
    @Bind(R.id.et_restart_business_id)
    EditText etRestartBusinessId;
    @Bind(R.id.tv_restart_business_pic)
    TextView tvRestartBusinessPic;
    @Bind(R.id.iv_restart_business_pic)
    ImageView ivRestartBusinessPic;
    @Bind(R.id.rl_restart_business_pic)
    RelativeLayout rlRestartBusinessPic;
    @Bind(R.id.tv_restart_business_door)
    TextView tvRestartBusinessDoor;
    @Bind(R.id.iv_restart_business_door)
    ImageView ivRestartBusinessDoor;
    @Bind(R.id.rl_restart_business_door)
    RelativeLayout rlRestartBusinessDoor;
    @Bind(R.id.et_restart_legal_name)
    EditText etRestartLegalName;

    /**
     * Both callbacks are set by the host through the setters below and may stay null, in which
     * case the back and next buttons do nothing.
     */
    private OnBackMerchantClick onBackMerchantClick;
    private OnMerchantClick onMerchantClick;
    private AlertDialogCitySelect dialogCitySelect;
    /**
     * These six values come from the stored merchant data in initData or from a confirmed city
     * dialog, and the next button writes them to shared preferences unchanged. They are null when
     * neither source has run.
     */
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String areaName;
    private String areaCode;
    private AddPicUtil addClearPic;
    /**
     * Holds the latest decoded camera photo. It is replaced by a rotated copy when the photo is
     * taller than it is wide.
     */
    private Bitmap selectClearPic;
    /**
     * Selects which photo slot the next camera result fills: 1 is the business licence picture and
     * 2 is the storefront. It stays 0 until a photo row is tapped, and with 0 a returned photo is
     * decoded but not shown.
     */
    private int tabPic;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to happen right after inflation, because initView, initData and onListener
        // all dereference the bound fields.
        View rootView = inflater.inflate(R.layout.restart_fragment_merchant_message, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        initData();
        onListener();
        return rootView;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Puts the next button into its disabled look and state. onJudge calls this again whenever
        // any condition fails, so this is the single place that defines the off state.
        btRestartMerchantMessageNext.setTextColor(getResources().
                getColor(R.color.button_next_off));
        btRestartMerchantMessageNext.setBackgroundResource(R.drawable.button_gray_selector);
        btRestartMerchantMessageNext.setEnabled(false);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        //商户信息填充
        MerchantAllData merchantAllData = GlobalContext.getInstance().getMerchantAllData();
        // With no stored merchant data the form stays empty, the area label keeps its layout
        // colour, and onJudge leaves the next button disabled.
        if (merchantAllData != null) {
            provinceName = GlobalContext.getInstance().getMerchantAllData().getProvinceName();
            provinceCode = GlobalContext.getInstance().getMerchantAllData().getProvince();
            cityName = GlobalContext.getInstance().getMerchantAllData().getCityName();
            cityCode = GlobalContext.getInstance().getMerchantAllData().getCity();
            areaName = GlobalContext.getInstance().getMerchantAllData().getAreaName();
            areaCode = GlobalContext.getInstance().getMerchantAllData().getArea();
            // The area names are joined with no separator. The black text colour is not only
            // styling: onJudge treats a black area label as proof that an area has been chosen.
            tvRestartSelectArea.setText(provinceName + cityName + areaName);
            tvRestartSelectArea.setTextColor(getResources().getColor(R.color.black));
            etRestartMerchantName.setText(GlobalContext.getInstance().getMerchantAllData().getName());
            etRestartMerchantAddress.setText(GlobalContext.getInstance().
                    getMerchantAllData().getBusinessAddr());
            etRestartLegalName.setText(GlobalContext.getInstance().
                    getMerchantAllData().getLegalName());
            etRestartBusinessId.setText(GlobalContext.getInstance().
                    getMerchantAllData().getBusinessLicense());

            // Only a list of exactly eight entries reaches this branch, where just the licence
            // picture at index 7 exists. Larger lists are handled below. Entries that are a single
            // space, empty or null are skipped and leave the placeholder text visible.
            if (merchantAllData.getImgs().size() > 7 &&
                    merchantAllData.getImgs().size() < 9) {
                if (" ".equals(merchantAllData.getImgs().get(7)) ||
                        "".equals(merchantAllData.getImgs().get(7)) ||
                        merchantAllData.getImgs().get(7) == null) {

                } else {
                    ivRestartBusinessPic.setVisibility(View.VISIBLE);
                    tvRestartBusinessPic.setVisibility(View.GONE);
                    BitmapDownloader.getInstance().downContentPic(ivRestartBusinessPic,
                            getUrlPic(7));
                }
            }
            // With nine or more entries, index 7 fills the licence slot and index 8 fills the
            // storefront slot. These are the same positions that onActivityResult records in
            // UpLoadTab.
            if (merchantAllData.getImgs().size() > 8) {
                if (" ".equals(merchantAllData.getImgs().get(7)) ||
                        "".equals(merchantAllData.getImgs().get(7)) ||
                        merchantAllData.getImgs().get(7) == null) {

                } else {
                    ivRestartBusinessPic.setVisibility(View.VISIBLE);
                    tvRestartBusinessPic.setVisibility(View.GONE);
                    BitmapDownloader.getInstance().downContentPic(ivRestartBusinessPic, getUrlPic(7));
                }
                if (" ".equals(merchantAllData.getImgs().get(8)) ||
                        "".equals(merchantAllData.getImgs().get(8)) ||
                        merchantAllData.getImgs().get(8) == null) {

                } else {
                    ivRestartBusinessDoor.setVisibility(View.VISIBLE);
                    tvRestartBusinessDoor.setVisibility(View.GONE);
                    BitmapDownloader.getInstance().downContentPic(ivRestartBusinessDoor,
                            getUrlPic(8));
                }

            }
        }

        // One watcher is shared by the name and address fields because onJudge rereads every
        // condition anyway. The legal name and licence number fields are not watched, so they
        // never affect the next button.
        TextChange tc = new TextChange();
        etRestartMerchantName.addTextChangedListener(tc);
        etRestartMerchantAddress.addTextChangedListener(tc);
        // Runs once after prefilling, so a fully prefilled form starts with the next button
        // enabled.
        onJudge();
        // The picture helper is only created here, so the photo rows work only after initData has
        // finished.
        addClearPic = new AddPicUtil(getActivity(), RestartMerchantMessageFragment.this);
    }

    /**
     * 获取照片地址
     */
    private String getUrlPic(int position) {
        // Returns null when no user data is loaded. Otherwise it joins the user's size URL,
        // "/80/60" and the merchant image entry at position. For example, a size URL S and an
        // entry "/a.jpg" give "S/80/60/a.jpg". Merchant data is read without a check, which holds
        // only because initData calls this from inside its non-null branch.
        String url = null;
        UserData userData = GlobalContext.getInstance().getUserAllData();
        if (userData != null) {
            url = GlobalContext.getInstance().getUserAllData().getSizeUrl()
                    + "/80/60"
                    + GlobalContext.getInstance().getMerchantAllData().
                    getImgs().get(position);
        }
        return url;
    }

    /**
     * 拍照后在此处理图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled, and only when the result is OK. Any other code, or a
        // cancelled capture, leaves the current photos unchanged.
        switch (requestCode) {
            case 2:
                if (resultCode == getActivity().RESULT_OK) {
                    // Decodes the file at Constants.TAKE_PHOTO with 800 by 600 passed as the
                    // target size.
                    selectClearPic = ImageUtility.decodeBitmapFromSDCard(Constants.TAKE_PHOTO, 800, 600);
                    if (selectClearPic != null) {
                        // Portrait photos are turned 270 degrees, so a 600 by 800 bitmap becomes
                        // 800 by 600, matching the landscape shape of the decode bounds.
                        if (selectClearPic.getHeight() > selectClearPic.getWidth()) {
                            Matrix mtx = new Matrix();
                            mtx.postRotate(270);
                            Bitmap adjustedBitmap = Bitmap.createBitmap(this.selectClearPic, 0, 0,
                                    this.selectClearPic.getWidth(), this.selectClearPic.getHeight(),
                                    mtx, true);
                            // createBitmap can return the same instance when nothing changes, so
                            // the old bitmap is recycled only when a new one came back. Recycling
                            // the shared instance would leave selectClearPic unusable.
                            if (adjustedBitmap != this.selectClearPic) {
                                this.selectClearPic.recycle();
                                this.selectClearPic = adjustedBitmap;
                            }
                        }
                        // tabPic was set by the row tap that opened the picture dialog, so it
                        // tells which slot this photo belongs to.
                        switch (tabPic) {
                            case 1:
                                addClearPic.setPicToView(selectClearPic,
                                        Constants.BUSINESS_PIC);
                                ivRestartBusinessPic.setVisibility(View.VISIBLE);
                                tvRestartBusinessPic.setVisibility(View.GONE);
                                ivRestartBusinessPic.setImageBitmap(selectClearPic);
                                // Each accepted photo appends an upload entry for image position
                                // 7. Taking the photo again appends another entry instead of
                                // replacing the first.
                                GlobalContext.getInstance().getUpLoadTabList().
                                        add(new UpLoadTab(Constants.BUSINESS_PIC, 7));
                                break;
                            case 2:
                                addClearPic.setPicToView(selectClearPic,
                                        Constants.BUSINESS_DOOR);
                                ivRestartBusinessDoor.setVisibility(View.VISIBLE);
                                tvRestartBusinessDoor.setVisibility(View.GONE);
                                ivRestartBusinessDoor.setImageBitmap(selectClearPic);
                                GlobalContext.getInstance().getUpLoadTabList().
                                        add(new UpLoadTab(Constants.BUSINESS_DOOR, 8));
                                break;
                        }

                    }
                }
                break;
        }
    }

    /**
     * 给控件注册监听器
     */
    private void onListener() {
        // The back tap is forwarded only when the host set onBackMerchantClick.
        btRestartMerchantMessageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackMerchantClick != null) {
                    onBackMerchantClick.onClick(btRestartMerchantMessageNext);
                }
            }
        });
        btRestartMerchantMessageNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving happens only when a next callback exists, and it runs after the callback
                // returns. The preference keys are the names the values are stored under.
                if (onMerchantClick != null) {
                    onMerchantClick.onClick(btRestartMerchantMessageNext);
                    SharedUtil.putShared(getActivity(), "merchantName",
                            etRestartMerchantName.getText().toString());
                    SharedUtil.putShared(getActivity(), "businessAddr",
                            etRestartMerchantAddress.getText().toString());
                    SharedUtil.putShared(getActivity(), "provinceName",
                            provinceName);
                    SharedUtil.putShared(getActivity(), "provinceCode",
                            provinceCode);
                    SharedUtil.putShared(getActivity(), "cityName",
                            cityName);
                    SharedUtil.putShared(getActivity(), "cityCode",
                            cityCode);
                    SharedUtil.putShared(getActivity(), "areaName",
                            areaName);
                    SharedUtil.putShared(getActivity(), "areaCode",
                            areaCode);
                    SharedUtil.putShared(getActivity(), "businessId",
                            etRestartBusinessId.getText().toString());
                    SharedUtil.putShared(getActivity(), "legalName",
                            etRestartLegalName.getText().toString());
                    Log.e("Tag", provinceName+provinceCode+cityName+cityCode+areaName+areaCode);
                }
            }
        });
        rlRestartCitySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh task runs on every tap, so each tap fetches the city data again and, on
                // success, opens a new dialog.
                new CityDataTask(getActivity()).execute();
            }
        });

        //营业执照图
        rlRestartBusinessPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture dialog opens before tabPic is set. This still works because the
                // camera result arrives later, in onActivityResult, after this click handler has
                // returned.
                addClearPic.addPicDialog();
                tabPic = 1;
            }
        });

        //门店照片
        rlRestartBusinessDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClearPic.addPicDialog();
                tabPic = 2;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so nothing may touch them once the view is
        // destroyed.
        ButterKnife.unbind(this);
    }


    /**---------------------------城市选择------------------------------*/

    /**
     * 初始化城市选择dialog
     */
    private void initCityDialog() {
        // A new dialog is built each time city data loads successfully. Its listener reads the
        // selection back out of the same dialog instance.
        dialogCitySelect = new AlertDialogCitySelect(getActivity(), R.style.selectCardDialog,
                new AlertDialogCitySelect.LeaveMyDialogListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.bt_city_cancel:
                                dialogCitySelect.dismiss();
                                break;
                            case R.id.bt_city_true:
                                // Confirming copies the dialog's summary text and its six name and
                                // code values. It also turns the label black, which is the signal
                                // onJudge checks, and then reevaluates the next button.
                                tvRestartSelectArea.setText(dialogCitySelect.getCityMessage());
                                tvRestartSelectArea.setTextColor(getResources().getColor(R.color.black));
                                provinceName = dialogCitySelect.getProvinceName();
                                provinceCode = dialogCitySelect.getProvinceCode();
                                cityCode = dialogCitySelect.getCityCode();
                                cityName = dialogCitySelect.getCityName();
                                areaName = dialogCitySelect.getAreaName();
                                areaCode = dialogCitySelect.getAreaCode();
                                dialogCitySelect.dismiss();
                                onJudge();
                                break;
                        }
                    }
                });
        dialogCitySelect.show();
    }


    /**---------------------------按钮控制------------------------------*/

    /**
     * 判断是否可以点击下一步
     */
    private void onJudge() {
        // The three flags are for a non-empty merchant name, a non-empty address, and an area
        // label that is black, which only initData or a confirmed city dialog set.
        boolean Sign1;
        boolean Sign2;
        boolean Sign3;

        if (etRestartMerchantName.getText().length() > 0) {
            Sign1 = true;
        } else {
            Sign1 = false;
        }

        if (etRestartMerchantAddress.getText().length() > 0) {
            Sign2 = true;
        } else {
            Sign2 = false;
        }

        int color = getResources().getColor(R.color.black);
        // The area is judged by text colour alone, not by the stored codes.
        if (tvRestartSelectArea.getCurrentTextColor() == color) {
            Sign3 = true;
        } else {
            Sign3 = false;
        }

        // For example, a name of "A" with an empty address leaves Sign2 false, so initView keeps
        // the button disabled. All three flags have to be true to enable it.
        if (Sign1 && Sign2 && Sign3) {
            btRestartMerchantMessageNext.setTextColor(getResources().
                    getColor(R.color.button_next_on));
            btRestartMerchantMessageNext.setBackgroundResource(R.drawable.button_white_selector);
            btRestartMerchantMessageNext.setEnabled(true);
        } else {
            initView();
        }


    }

    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reevaluates on every keystroke in either watched field, so clearing the name
            // disables the next button at once.
            onJudge();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    /**
     * 接口回调
     */
    public interface OnMerchantClick {
        void onClick(View view);
    }

    public interface OnBackMerchantClick {
        void onClick(View view);
    }

    /**
     * Returns the same callback that setOnMerchantClick stores.
     */
    public OnMerchantClick getOnButtonClick() {
        return onMerchantClick;
    }

    public void setOnMerchantClick(OnMerchantClick onButtonClick) {
        this.onMerchantClick = onButtonClick;
    }

    public void setOnBackMerchantClick(OnBackMerchantClick onBackMerchantClick) {
        this.onBackMerchantClick = onBackMerchantClick;
    }

    /**
     * 省市区数据的加载
     */
    private class CityDataTask extends LoadingDataAsyncTask<Activity, String, Result<CityData>> {

        /**
         * Each task owns its own loading dialog. It is shown before the request and dismissed
         * after it.
         */
        LoadDialog loadDialog = new LoadDialog();

        public CityDataTask(Activity object) {
            super(object);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("加载中...", RestartMerchantMessageFragment.this.getActivity());
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<CityData>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }

        @Override
        public Result<CityData> doTaskInBackground(String... doTaskParams) throws AppException {
            CityDataDao cityDataDao = new CityDataDao();
            Result<CityData> result = cityDataDao.requestCityData();
            return result;
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<CityData>> result) {

            Result<CityData> cityDataResult = result.data;
            AppException e = result.exception;
            // 异常退出
            if (e != null || cityDataResult == null) {
                handleException(e);
                return;
            }

            //网络请求结果处理
            if (cityDataResult.isSuccess()) {
                // Successful city data is stored globally before the dialog opens.
                GlobalContext.getInstance().setDataCity((Result<CityData>) cityDataResult);
                initCityDialog();
            } else if ("33333".equals(cityDataResult.getmCode())) {
                restartLogin();
            } else {
                // Any other failure shows the server's message as a short toast.
                Toast.makeText(RestartMerchantMessageFragment.this.getActivity(), cityDataResult.getmMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

}
