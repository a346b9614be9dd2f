/*
 * Runs a three-step merchant form inside one container, with PersonalMessageFragment,
 * MerchantMessageFragment and ClearAccountFragment as the steps, and a title bar of three tabs and
 * two arrow views that marks the current step. showFragment switches steps in one transaction: it
 * hides every step fragment created so far, creates the chosen one on its first visit or shows it
 * again, and sets that fragment's navigation callbacks, which call showFragment with the next or
 * previous index. Each entry to step 1 also restarts continuous location updates, which stop on a
 * failed fix or in onDestroy. Both the back view and the system back button open a confirmation
 * dialog instead of leaving at once.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogSimple;
import com.lorrorex.ziyoushua.module.merchant.ui.fragment.ClearAccountFragment;
import com.lorrorex.ziyoushua.module.merchant.ui.fragment.MerchantMessageFragment;
import com.lorrorex.ziyoushua.module.merchant.ui.fragment.PersonalMessageFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MerchantOpenActivity extends AbstractAppActivity {

    @Bind(R.id.back_merchant_open)
    TextView backMerchantOpen;
    @Bind(R.id.tv_personal_message)
    TextView tvPersonalMessage;
    @Bind(R.id.tv_merchant_message)
    TextView tvMerchantMessage;
    @Bind(R.id.tv_bank_id)
    TextView tvBankId;
    @Bind(R.id.ll_merchant_content)
    LinearLayout llMerchantContent;
    @Bind(R.id.view_one_triangle)
    View viewOneTriangle;
    @Bind(R.id.view_two_triangle)
    View viewTwoTriangle;
    /**
     * Replaced each time initDialog runs; the dialog's button handler dismisses the instance held
     * here.
     */
    private AlertDialogSimple dialogSimple;
    /**
     * Each step fragment stays null until its step is first shown, then is reused; hideFragments
     * and showFragment rely on that null check.
     */
    private PersonalMessageFragment personalMessageFragment;
    private MerchantMessageFragment merchantMessageFragment;
    private ClearAccountFragment clearAccountFragment;
    /**
     * Stays null until step 1 starts location, and is set back to null in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_merchant_open);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // initData shows step 1, which styles the bound tabs, so it must run after
        // ButterKnife.bind.
        initData();
        onListener();
    }

    @Override
    protected void onDestroy() {
        // The client exists only after step 1 has started location, so the null check guards
        // destruction in any other case.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Starts continuous high-accuracy location with a fix every 2000 ms. It keeps running until a
     * failed fix stops it or the activity is destroyed, and each call replaces the previous client.
     */
    private void initMapData() {
        // Showing step 1 again, for example after going back from step 2, calls this method a
        // second time. Stopping and destroying the old client first leaves only one client sending
        // updates.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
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
     * 声明定位回调监听器
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location is ignored and updates continue.
            if (aMapLocation != null) {
                // An error code of 0 is a successful fix. Any other code takes the else branch,
                // which stops updates until step 1 is shown again.
                if (aMapLocation.getErrorCode() == 0) {
                    aMapLocation.getLocationType();//获取当前定位结果来源
                    aMapLocation.getLatitude();//获取纬度
                    aMapLocation.getLongitude();//获取经度
                    aMapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(aMapLocation.getTime());
                    df.format(date);//定位时间
                    aMapLocation.getAddress();//地址
                    aMapLocation.getCountry();//国家信息
                    aMapLocation.getProvince();//省信息
                    aMapLocation.getCity();//城市信息
                    aMapLocation.getDistrict();//城区信息
                    aMapLocation.getStreet();//街道信息
                    aMapLocation.getStreetNum();//街道门牌号信息
                    aMapLocation.getCityCode();//城市编码
                    aMapLocation.getAdCode();//地区编码
                } else {
                    //定位失败
                    mLocationClient.stopLocation();
                }
            }
        }
    };

    /**
     * The form always opens on step 1.
     */
    private void initData() {
        showFragment(1);
    }

    private void onListener() {
        backMerchantOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialog();
            }
        });
    }

    /**
     * A fresh dialog is built on each call; its title and button texts are set after show().
     */
    private void initDialog() {
        dialogSimple = new AlertDialogSimple(this, R.style.selectCardDialog, new AlertDialogSimple.LeaveMyDialogListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // Confirming dismisses the dialog, clears the global upload tab list and
                    // closes the activity.
                    case R.id.bt_simple_left:
                        //确定
                        dialogSimple.dismiss();
                        GlobalContext.getInstance().getUpLoadTabList().clear();
                        finish();
                        break;
                    // Continuing only dismisses the dialog and leaves the current step in place.
                    case R.id.bt_simple_right:
                        //继续认证
                        dialogSimple.dismiss();
                        break;
                }
            }
        });
        dialogSimple.show();
        dialogSimple.setTitleText("放弃商户资料认证");
        dialogSimple.setButtonLeft("确定", getResources().getColor(R.color.delete_button));
        dialogSimple.setButtonRight("继续认证", getResources().getColor(R.color.delete_button));
    }

    /**
     * super is never called, so back never closes the activity directly; only the dialog's confirm
     * button does.
     */
    @Override
    public void onBackPressed() {
        initDialog();
    }

    /**
     * index 1 to 3 selects a step. For example, pressing back on step 2 calls showFragment(1): all
     * created fragments are hidden, the tabs are reset and tab 1 is highlighted, the existing
     * personal fragment is shown, its callback is set again, and location restarts. Any other
     * index hides every fragment and commits with nothing shown, leaving the tabs unchanged.
     */
    public void showFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hiding everything first means only the fragment chosen below ends up visible after the
        // commit.
        hideFragments(ft);
        switch (index) {
            case 1:
                // Resetting all tabs and arrows first means only the current step's tab stays
                // highlighted.
                initTitleColor();
                tvPersonalMessage.setBackgroundResource(R.color.red_button);
                tvPersonalMessage.setTextColor(getResources().getColor(R.color.white));
                viewOneTriangle.setBackgroundResource(R.mipmap.fmp_apply_next_on);
                if (personalMessageFragment != null) {
                    ft.show(personalMessageFragment);
                } else {
                    personalMessageFragment = new PersonalMessageFragment();
                    ft.add(R.id.ll_merchant_content, personalMessageFragment);
                }
                // The callback is set on every visit, including the first, right after the
                // fragment is created.
                personalMessageFragment.setOnButtonClick(new PersonalMessageFragment.OnButtonClick() {
                    @Override
                    public void onClick(View v) {
                        showFragment(2);
                    }
                });
                // Location is restarted on each entry to step 1, not only when the activity is
                // created.
                initMapData();
                break;
            case 2:
                initTitleColor();
                tvMerchantMessage.setBackgroundResource(R.color.red_button);
                tvMerchantMessage.setTextColor(getResources().getColor(R.color.white));
                viewTwoTriangle.setBackgroundResource(R.mipmap.fmp_apply_next_on);
                if (merchantMessageFragment != null) {
                    ft.show(merchantMessageFragment);
                } else {
                    merchantMessageFragment = new MerchantMessageFragment();
                    ft.add(R.id.ll_merchant_content, merchantMessageFragment);
                }
                // Step 2 has two callbacks: forward to step 3 and back to step 1.
                merchantMessageFragment.setOnMerchantClick(new MerchantMessageFragment.OnMerchantClick() {
                    @Override
                    public void onClick(View v) {
                        showFragment(3);
                    }
                });
                merchantMessageFragment.setOnBackMerchantClick(new MerchantMessageFragment.OnBackMerchantClick() {
                    @Override
                    public void onClick(View v) {
                        showFragment(1);
                    }
                });
                break;
            case 3:
                initTitleColor();
                tvBankId.setBackgroundResource(R.color.red_button);
                tvBankId.setTextColor(getResources().getColor(R.color.white));
                viewTwoTriangle.setBackgroundResource(R.mipmap.fmp_apply_next_on);
                if (clearAccountFragment != null) {
                    ft.show(clearAccountFragment);
                } else {
                    clearAccountFragment = new ClearAccountFragment();
                    ft.add(R.id.ll_merchant_content, clearAccountFragment);
                }
                // Step 3 only has a back callback, which returns to step 2.
                clearAccountFragment.setOnBackClearClick(new ClearAccountFragment.OnBackClearClick() {
                    @Override
                    public void onClick(View v) {
                        showFragment(2);
                    }
                });
                break;
        }
        // The hides and the show or add are applied together in this one commit.
        ft.commit();
    }

    /**
     * Fragments that were never created are skipped, so this is safe to call before any step has
     * been visited.
     */
    public void hideFragments(FragmentTransaction ft) {
        if (null != personalMessageFragment) {
            ft.hide(personalMessageFragment);
        }
        if (null != merchantMessageFragment) {
            ft.hide(merchantMessageFragment);
        }
        if (null != clearAccountFragment) {
            ft.hide(clearAccountFragment);
        }
    }

    /**
     * Puts all three tabs and both arrows in their off state, so the caller can then highlight a
     * single step.
     */
    public void initTitleColor() {
        tvPersonalMessage.setBackgroundResource(R.color.bg_three_open);
        tvPersonalMessage.setTextColor(getResources().getColor(R.color.tv_three_open));
        tvMerchantMessage.setBackgroundResource(R.color.bg_three_open);
        tvMerchantMessage.setTextColor(getResources().getColor(R.color.tv_three_open));
        tvBankId.setBackgroundResource(R.color.bg_three_open);
        tvBankId.setTextColor(getResources().getColor(R.color.tv_three_open));
        viewOneTriangle.setBackgroundResource(R.mipmap.fmp_apply_next_off);
        viewTwoTriangle.setBackgroundResource(R.mipmap.fmp_apply_next_off);
    }
}
