/*
 * Runs the merchant-information step of a form: the user enters a name and address, picks a
 * province, city and area from a fetched list, and can take two photos. Each text change and each
 * confirmed area selection calls onJudge, which enables the Next button and writes every field
 * into shared preferences once name, address and area are all present. Choosing the area starts
 * CityDataTask, which fetches the city list, stores it in GlobalContext and then opens the
 * selection dialog. Photos come back through onActivityResult, where tabPic decides which image
 * slot receives the bitmap. The hosting screen gets Next and Back taps through the two callback
 * interfaces.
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
import com.lorrorex.ziyoushua.module.merchant.bean.UpLoadTab;
import com.lorrorex.ziyoushua.module.merchant.dao.CityDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogCitySelect;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.image.ImageUtility;
import com.lorrorex.ziyoushua.support.util.AddPicUtil;
import com.lorrorex.ziyoushua.support.util.SharedUtil;

public class MerchantMessageFragment extends AbstractAppFragment {
    @Bind(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @Bind(R.id.rl_merchant_name)
    RelativeLayout rlMerchantName;
    @Bind(R.id.tv_select_area)
    TextView tvSelectArea;
    @Bind(R.id.tv_merchant_address)
    TextView tvMerchantAddress;
    @Bind(R.id.rl_id_number)
    RelativeLayout rlIdNumber;
    @Bind(R.id.bt_merchant_message_back)
    Button btMerchantMessageBack;
    @Bind(R.id.bt_merchant_message_next)
    Button btMerchantMessageNext;
    @Bind(R.id.et_merchant_name)
    EditText etMerchantName;
    @Bind(R.id.et_merchant_address)
    EditText etMerchantAddress;
    @Bind(R.id.rl_city_select)
    RelativeLayout rlCitySelect;
    @Bind(R.id.tv_business_id)
    TextView tvBusinessId;
    @Bind(R.id.et_business_id)
    EditText etBusinessId;
    @Bind(R.id.tv_business_pic)
    TextView tvBusinessPic;
    @Bind(R.id.iv_business_pic)
    ImageView ivBusinessPic;
    @Bind(R.id.rl_business_pic)
    RelativeLayout rlBusinessPic;
    @Bind(R.id.tv_business_door)
    TextView tvBusinessDoor;
    @Bind(R.id.iv_business_door)
    ImageView ivBusinessDoor;
    @Bind(R.id.rl_business_door)
    RelativeLayout rlBusinessDoor;
    @Bind(R.id.et_business_legal_name)
    EditText etBusinessLegalName;
    /**
     * A new dialog is built each time the city list loads successfully; the confirm handler reads
     * its selection back through this field.
     */
    private AlertDialogCitySelect dialogCitySelect;
    private AddPicUtil addClearPic;
    /**
     * The last decoded photo; it is replaced, not accumulated, on each camera result.
     */
    private Bitmap selectClearPic;
    /**
     * These six stay null until the area dialog is confirmed, so onJudge can only reach the point
     * where it saves them after a confirmation.
     */
    private String provinceName;
    private String provinceCode;
    private String cityCode;
    private String cityName;
    private String areaName;
    private String areaCode;
    /**
     * Set to 1 for the licence picture or 2 for the door picture when the picker opens; the
     * default 0 matches no case in onActivityResult, so a result then leaves both image views
     * unchanged.
     */
    private int tabPic;
    private OnMerchantClick onMerchantClick;
    private OnBackMerchantClick onBackMerchantClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false keeps the inflater from attaching the view; the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_merchant_message, container, false);
        // Binding must happen before the next three calls, because each of them touches the bound
        // view fields.
        ButterKnife.bind(this, view);
        initView();
        initData();
        onListener();
        return view;
    }

    private void initView() {
        // Also used as the disabled state, so onJudge falls back to this whenever a required field
        // is empty.
        btMerchantMessageNext.setTextColor(getResources().getColor(R.color.button_next_off));
        btMerchantMessageNext.setBackgroundResource(R.drawable.button_gray_selector);
        btMerchantMessageNext.setEnabled(false);
    }

    private void initData() {
        // One watcher serves both fields, as any edit re-checks the whole form.
        TextChange tc = new TextChange();
        etMerchantName.addTextChangedListener(tc);
        etMerchantAddress.addTextChangedListener(tc);
        addClearPic = new AddPicUtil(getActivity(), this);
    }

    private void onListener() {
        btMerchantMessageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener the Back tap is ignored.
                if (onBackMerchantClick != null) {
                    onBackMerchantClick.onClick(btMerchantMessageNext);
                }
            }
        });

        btMerchantMessageNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMerchantClick != null) {
                    // onJudge runs first so the current entries are saved to preferences before
                    // the host acts on the Next tap.
                    onJudge();
                    onMerchantClick.onClick(btMerchantMessageNext);
                }
            }
        });

        rlCitySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap starts a fresh fetch; the dialog only appears once the result comes
                // back successfully.
                new CityDataTask(getActivity()).execute();
            }
        });

        rlBusinessPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClearPic.addPicDialog();
                // tabPic is recorded here so the later activity result knows which of the two
                // slots the photo belongs to.
                tabPic = 1;
            }
        });

        rlBusinessDoor.setOnClickListener(new View.OnClickListener() {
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
        // Clears the bound fields after the view hierarchy is gone, matching the bind in
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled; any other result passes through with no effect here.
        switch (requestCode) {
            // 如果是调用相机拍照
            case 2: {
                if (getActivity().RESULT_OK == resultCode) {
                    // Reads the photo from the file path in Constants.TAKE_PHOTO with 800 and 600
                    // passed as size arguments; a null return skips all display and upload steps.
                    selectClearPic = ImageUtility.decodeBitmapFromSDCard(Constants.TAKE_PHOTO, 800, 600);
                    if (selectClearPic != null) {
                        // A taller-than-wide image is rotated by 270 degrees, so a 600 by 800
                        // bitmap becomes 800 by 600.
                        if (selectClearPic.getHeight() > selectClearPic.getWidth()) {
                            Matrix mtx = new Matrix();
                            mtx.postRotate(270);
                            Bitmap adjustedBitmap = Bitmap.createBitmap(selectClearPic, 0, 0, selectClearPic.getWidth(), selectClearPic.getHeight(), mtx, true);
                            // createBitmap can return the source itself; recycling only a distinct
                            // source avoids freeing the bitmap that is about to be shown.
                            if (adjustedBitmap != selectClearPic) {
                                selectClearPic.recycle();
                                selectClearPic = adjustedBitmap;
                            }
                        }
                        switch (tabPic) {
                            case 1:
                                addClearPic.setPicToView(selectClearPic, Constants.BUSINESS_PIC);
                                ivBusinessPic.setVisibility(View.VISIBLE);
                                tvBusinessPic.setVisibility(View.GONE);
                                ivBusinessPic.setImageBitmap(selectClearPic);
                                // Each successful photo appends another entry to the shared upload
                                // list, so taking the same photo twice adds two entries.
                                GlobalContext.getInstance().getUpLoadTabList().add(new UpLoadTab(Constants.BUSINESS_PIC, 7));
                                break;
                            case 2:
                                addClearPic.setPicToView(selectClearPic, Constants.BUSINESS_DOOR);
                                ivBusinessDoor.setVisibility(View.VISIBLE);
                                tvBusinessDoor.setVisibility(View.GONE);
                                ivBusinessDoor.setImageBitmap(selectClearPic);
                                GlobalContext.getInstance().getUpLoadTabList().add(new UpLoadTab(Constants.BUSINESS_DOOR, 8));
                                break;
                        }
                    }
                }
                break;
            }
        }
    }

    private void initCityDialog() {
        // Cancel only closes the dialog; confirm copies the chosen names and codes into the
        // fragment's fields before closing.
        dialogCitySelect = new AlertDialogCitySelect(getActivity(), R.style.selectCardDialog,
                new AlertDialogCitySelect.LeaveMyDialogListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.bt_city_cancel:
                                dialogCitySelect.dismiss();
                                break;
                            case R.id.bt_city_true:
                                tvSelectArea.setText(dialogCitySelect.getCityMessage());
                                // The black text color is what onJudge checks to know an area has
                                // been chosen, so this line and Sign3 must stay in step.
                                tvSelectArea.setTextColor(getResources().getColor(R.color.black));
                                provinceName = dialogCitySelect.getProvinceName();
                                provinceCode = dialogCitySelect.getProvinceCode();
                                cityCode = dialogCitySelect.getCityCode();
                                cityName = dialogCitySelect.getCityName();
                                areaName = dialogCitySelect.getAreaName();
                                areaCode = dialogCitySelect.getAreaCode();
                                dialogCitySelect.dismiss();
                                // Re-checks the form because the area was the last missing field
                                // only after this confirmation.
                                onJudge();
                                break;
                        }
                    }
                }
        );
        dialogCitySelect.show();
    }

    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke, so the preference writes in onJudge also happen on each
            // character typed once the form is complete.
            onJudge();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private void onJudge() {
        // Only emptiness is tested; a name of spaces counts as filled.
        boolean Sign1 = etMerchantName.getText().length() > 0 ? true : false;
        boolean Sign2 = etMerchantAddress.getText().length() > 0 ? true : false;
        // Compares against black because the placeholder text is shown in another color until a
        // selection is confirmed.
        boolean Sign3 = tvSelectArea.getCurrentTextColor() == getResources().getColor(R.color.black);
        if (Sign1 && Sign2 && Sign3) {
            btMerchantMessageNext.setTextColor(getResources().getColor(R.color.button_next_on));
            btMerchantMessageNext.setBackgroundResource(R.drawable.button_white_selector);
            btMerchantMessageNext.setEnabled(true);
            //商户信息
            SharedUtil.putShared(getActivity(), "merchantName", etMerchantName.getText().toString());
            SharedUtil.putShared(getActivity(), "businessAddr", etMerchantAddress.getText().toString());
            SharedUtil.putShared(getActivity(), "provinceName", provinceName);
            SharedUtil.putShared(getActivity(), "provinceCode", provinceCode);
            SharedUtil.putShared(getActivity(), "cityName", cityName);
            SharedUtil.putShared(getActivity(), "cityCode", cityCode);
            SharedUtil.putShared(getActivity(), "areaName", areaName);
            SharedUtil.putShared(getActivity(), "areaCode", areaCode);
            SharedUtil.putShared(getActivity(), "businessId", etBusinessId.getText().toString());
            SharedUtil.putShared(getActivity(), "legalName", etBusinessLegalName.getText().toString());

            Log.e("Tag", provinceName + provinceCode + cityName + cityCode + areaName + areaCode);

        } else {
            // Resets the button to its disabled look and state, so deleting a character after
            // completion turns Next off again.
            initView();
        }
    }

    /**
     * Returns the Next callback that setOnMerchantClick stored.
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
     * The host implements these to move between form steps; both receive a button view as the
     * argument.
     */
    public interface OnMerchantClick {
        void onClick(View v);
    }

    public interface OnBackMerchantClick {
        void onClick(View v);
    }

    /**
     * Runs the city-list request off the main thread and reacts to it on the main thread with the
     * dialog or an error.
     */
    private class CityDataTask extends LoadingDataAsyncTask<Activity, String, Result<CityData>> {
        /**
         * A new loading dialog per task, shown before the request and dismissed after it whatever
         * the outcome.
         */
        LoadDialog loadDialog = new LoadDialog();

        public CityDataTask(Activity af) {
            super(af);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("加载中...", MerchantMessageFragment.this.getActivity());
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<CityData>> result) {
            super.onPostExecute(result);
            // The dismiss follows super, so the loading dialog is hidden after the base class has
            // finished its own handling.
            loadDialog.dismiss();
        }

        @Override
        public Result<CityData> doTaskInBackground(String... params) throws AppException {
            CityDataDao cityDataDao = new CityDataDao();
            return cityDataDao.requestCityData();
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<CityData>> result) {
            Result<CityData> data = result.data;
            AppException appException = result.exception;

            // A thrown error and a null response both go to the base fragment's handleException.
            if (appException != null || data == null) {
                MerchantMessageFragment.this.handleException(appException);
            } else {
                if (data.isSuccess()) {
                    // The list is stored globally before the dialog is built, since initCityDialog
                    // does not receive the data directly.
                    GlobalContext.getInstance().setDataCity(data);//把城市信息存在单例中
                    MerchantMessageFragment.this.initCityDialog();
                } else if ("33333".equals(data.getmCode())) {
                    MerchantMessageFragment.this.restartLogin();
                } else {
                    Toast.makeText(MerchantMessageFragment.this.getActivity(), data.getmMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
