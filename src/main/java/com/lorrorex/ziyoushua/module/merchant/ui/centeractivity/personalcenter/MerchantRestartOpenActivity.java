/*
 * Runs a three-step merchant re-registration screen. On create it hides the step tabs and starts a
 * background request. On success it stores the returned merchant data in GlobalContext, reveals
 * the tabs and shows step 1. showFragment swaps among three lazily created fragments in one
 * container and highlights the current tab, and each fragment's callbacks move the user forward or
 * back. Showing step 1 also restarts continuous location updates, which stop on a failed fix or in
 * onDestroy. Both Back and the back control ask for confirmation before clearing the global upload
 * list and finishing.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.app.Activity;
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
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.merchant.bean.MerchantAllData;
import com.lorrorex.ziyoushua.module.merchant.dao.MerchantOpenDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogSimple;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.module.merchant.ui.fragment.RestartClearAccountFragment;
import com.lorrorex.ziyoushua.module.merchant.ui.fragment.RestartMerchantMessageFragment;
import com.lorrorex.ziyoushua.module.merchant.ui.fragment.RestartPersonalMessageFragment;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MerchantRestartOpenActivity extends AbstractAppActivity{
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
    @Bind(R.id.ll_three_open)
    LinearLayout llThreeOpen;
    /**
     * Each step fragment is created on its first visit and then kept, so returning to a step shows
     * the same instance with whatever state it holds.
     */
    private RestartPersonalMessageFragment personalMessageFragment;

    /**
     * Replaced by a new dialog on every back request.
     */
    private AlertDialogSimple dialogSimple;

    private RestartMerchantMessageFragment merchantMessageFragment;
    private RestartClearAccountFragment clearAccountFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_merchant_open);
        // bind must run before initData and onListener, because both dereference bound views that
        // are null until then.
        ButterKnife.bind(this);
        initData();
        onListener();

    }
    /**
     * Stays null until step 1 is first shown, and is null again after onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Starts continuous high-accuracy updates every 2000 ms, with address lookup on and mock
     * locations refused. Any previous client is destroyed first. Updates continue until a fix
     * reports an error or the activity is destroyed.
     */
    private void initMapData(){
        // Step 1 calls this on every visit. Destroying the old client first means at most one
        // client created here is delivering updates.
        if(mLocationClient!=null){
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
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
     * 定位回调
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // On error code 0 the fix is only read into locals; nothing is stored or displayed.
            // Any non-zero code stops the client, which ends the continuous updates until
            // initMapData runs again.
            if (null != loc) {
                //解析定位结果
                if(loc.getErrorCode()==0){
                    //errCode等于0代表定位结果成功
                    int locationType =  loc.getLocationType();
                    double lat =  loc.getLatitude();
                    double lon = loc.getLongitude();
                    float accuracy = loc.getAccuracy();
                    // getTime is in epoch milliseconds. The pattern turns it into a 19-character
                    // local date-time string.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(loc.getTime());
                    String time = df.format(date);
                    String address = loc.getAddress();
                    String country = loc.getCountry();
                    String province = loc.getProvince();
                    String city = loc.getCity();
                    String district = loc.getDistrict();
                    String street = loc.getStreet();
                    String streetNum = loc.getStreetNum();
                    String cityCode = loc.getCityCode();
                    String adCode = loc.getAdCode();
                }else{
                    // This only stops the client; the next initMapData destroys it and creates a
                    // new one.
                    mLocationClient.stopLocation();//停止定位
                }
            }

        }

    };
    private void initData() {
        // INVISIBLE, unlike GONE, keeps the tab row's space, so revealing it later does not shift
        // the content below.
        llThreeOpen.setVisibility(View.INVISIBLE);
        // Only a successful result from this task reveals the tabs and shows step 1. Until then no
        // step fragment is added.
        new MerchantDataTask(this).execute();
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
     * A new dialog is built on each call. The left button dismisses it, empties the upload list
     * shared through GlobalContext and finishes the activity. The right button only dismisses it,
     * keeping the user on the current step.
     */
    private void initDialog() {
        dialogSimple = new AlertDialogSimple(this, R.style.selectCardDialog, new AlertDialogSimple.LeaveMyDialogListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.bt_simple_left:
                        dialogSimple.dismiss();
                        GlobalContext.getInstance().getUpLoadTabList().clear();
                        MerchantRestartOpenActivity.this.finish();
                        break;
                    case R.id.bt_simple_right:
                        dialogSimple.dismiss();
                        break;
                }
            }
        });
        dialogSimple.show();
        dialogSimple.setTitleText("放弃商户资料认证");
        dialogSimple.setButtonLeft("确定",getResources().getColor(R.color.delete_button));
        dialogSimple.setButtonRight("继续认证",getResources().getColor(R.color.delete_button));
    }

    @Override
    public void onBackPressed() {
        initDialog();
    }

    @Override
    protected void onDestroy() {
        // The client is destroyed and the field nulled before super.onDestroy, which stops any
        // further location callbacks into this activity.
        if(mLocationClient!=null){
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
    /**
     * Calls requestRestartOpen on the LoadingDataAsyncTask worker and shows a loading dialog from
     * onPreExecute until onPostExecute. doStuffWithResult decides between showing step 1,
     * reporting an error, or closing the screen.
     */
    private class MerchantDataTask extends LoadingDataAsyncTask<Activity,String, Result<MerchantAllData>> {
        /**
         * Created with the task, so each execution gets its own loading dialog.
         */
        private LoadDialog loadDialog=new LoadDialog();
        public MerchantDataTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("加载中...",MerchantRestartOpenActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<MerchantAllData>> asyncTaskLoaderResult) {
            super.onPostExecute(asyncTaskLoaderResult);
            loadDialog.dismiss();
        }

        @Override
        public Result<MerchantAllData> doTaskInBackground(String... params) throws AppException {
            MerchantOpenDao dao=new MerchantOpenDao();
            return dao.requestRestartOpen();
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<MerchantAllData>> result) {
            AppException exception=result.exception;
            Result<MerchantAllData> data=result.data;
            // A null result with no exception also goes to handleException, which then receives
            // null.
            if(exception!=null || data==null){
                handleException(exception);
            }else {
                // On success the datum is stored globally before step 1 appears. On a server-side
                // failure the server's message is toasted and the screen closes.
                if(data.isSuccess()){
                    GlobalContext.getInstance().setMerchantAllData(data.getDatum());
                    llThreeOpen.setVisibility(View.VISIBLE);
                    showFragment(1);
                }else {
                    ToastUtility.showShort(MerchantRestartOpenActivity.this,data.getmMessage());
                    MerchantRestartOpenActivity.this.finish();
                }
            }
        }
    }
    /**
     * Valid indexes are 1 to 3. Any other value only hides the existing fragments and commits,
     * leaving the tab styling unchanged. For example, showFragment(2) called from step 1 queues a
     * hide for the step-1 fragment and resets all tabs. It then highlights the merchant tab and
     * second triangle, adds the merchant fragment on its first visit or shows it otherwise, and
     * commits.
     */
    public void showFragment(int index){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragments(ft);
        switch (index){
            case 1:
                initTitleColor();
                tvPersonalMessage.setBackgroundResource(R.color.red_button);
                tvPersonalMessage.setTextColor(getResources().getColor(R.color.white));
                viewOneTriangle.setBackgroundResource(R.mipmap.fmp_apply_next_on);
                // hideFragments has already queued a hide for this instance in the same
                // transaction. The show queued here comes after it, so this fragment ends up
                // visible.
                if(personalMessageFragment!=null){
                    ft.show(personalMessageFragment);
                }else{
                    personalMessageFragment=new RestartPersonalMessageFragment();
                    ft.add(R.id.ll_merchant_content,personalMessageFragment);
                }
                // The listener is set again on each visit, replacing the previous one. The forward
                // button leads to step 2.
                personalMessageFragment.setOnButtonClick(new RestartPersonalMessageFragment.OnButtonClick() {
                    @Override
                    public void onClick(View view) {
                        showFragment(2);
                    }
                });
                // Location restarts every time step 1 is shown, including when returning from step
                // 2.
                initMapData();
                break;
            case 2:
                initTitleColor();
                tvMerchantMessage.setBackgroundResource(R.color.red_button);
                tvMerchantMessage.setTextColor(getResources().getColor(R.color.white));
                viewTwoTriangle.setBackgroundResource(R.mipmap.fmp_apply_next_on);
                if(merchantMessageFragment!=null){
                    ft.show(merchantMessageFragment);
                }else{
                    merchantMessageFragment=new RestartMerchantMessageFragment();
                    ft.add(R.id.ll_merchant_content,merchantMessageFragment);
                }
                // Forward from step 2 goes to step 3; the back callback below returns to step 1.
                merchantMessageFragment.setOnMerchantClick(new RestartMerchantMessageFragment.OnMerchantClick() {
                    @Override
                    public void onClick(View view) {
                        showFragment(3);
                    }
                });
                merchantMessageFragment.setOnBackMerchantClick(new RestartMerchantMessageFragment.OnBackMerchantClick() {
                    @Override
                    public void onClick(View view) {
                        showFragment(1);
                    }
                });
                break;
            case 3:
                initTitleColor();
                tvBankId.setBackgroundResource(R.color.red_button);
                tvBankId.setTextColor(getResources().getColor(R.color.white));
                viewTwoTriangle.setBackgroundResource(R.mipmap.fmp_apply_next_on);
                if(clearAccountFragment!=null){
                    ft.show(clearAccountFragment);
                }else{
                    clearAccountFragment=new RestartClearAccountFragment();
                    ft.add(R.id.ll_merchant_content,clearAccountFragment);
                }
                // Step 3 registers only a back callback here, which returns to step 2.
                clearAccountFragment.setOnBackClearClick(new RestartClearAccountFragment.OnBackClearClick() {
                    @Override
                    public void onClick(View view) {
                        showFragment(2);
                    }
                });
                break;
        }
        // A single commit applies the hides together with the one show or add, so after it only
        // the selected fragment is visible.
        ft.commit();
    }
    /**
     * A null fragment was never added, so only fragments that already exist are hidden.
     */
    public void hideFragments(FragmentTransaction ft){
        if(personalMessageFragment!=null){
            ft.hide(personalMessageFragment);
        }
        if(merchantMessageFragment!=null){
            ft.hide(merchantMessageFragment);
        }if(clearAccountFragment!=null){
            ft.hide(clearAccountFragment);
        }
    }
    /**
     * Resets all three tabs and both triangles to the inactive style. Each case in showFragment
     * then restyles only its own step.
     */
    public void initTitleColor(){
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
