/*
 * Shows the signed-in merchant's profile, settlement account and review status, and sends taps to
 * the screens that change them. All data comes from the UserData held in GlobalContext. onStart
 * fills the views from whatever is cached there. userDataTask, started once in onCreate, fetches a
 * fresh copy with the saved token, stores it and the new token back in GlobalContext, and fills
 * the views again. initView decides which actions are visible and initData sets texts and colours,
 * both keyed on the business status and the account's modify value. The click handler for
 * tvUpdateClearMerchant reads the same global data again to pick its target screen.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;
import com.lorrorex.ziyoushua.module.merchant.dao.UserDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.ChangePasswordActivity;
import com.lorrorex.ziyoushua.support.file.FileLocationMethod;
import com.lorrorex.ziyoushua.support.file.FileManager;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.image.ImageUtility;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

public class PersonalCenterActivity extends AbstractAppActivity {
    @Bind(R.id.back_personal_center)
    ImageView backPersonalCenter;
    @Bind(R.id.rl_personal_head)
    RelativeLayout rlPersonalHead;
    @Bind(R.id.iv_head_personal)
    ImageView ivHeadPersonal;
    //商户手机号
    @Bind(R.id.tv_personal_phone_number)
    TextView tvPersonalPhoneNumber;
    //修改商户信息
    @Bind(R.id.tv_update_clear_merchant)
    TextView tvUpdateClearMerchant;
    //法人代表
    @Bind(R.id.tv_corporation)
    TextView tvCorporation;
    //身份证号码
    @Bind(R.id.tv_message_id_number)
    TextView tvMessageIdNumber;
    //店铺信息
    @Bind(R.id.tv_message_merchant_address)
    TextView tvMessageMerchantAddress;
    //开户银行
    @Bind(R.id.tv_message_open_bank)
    TextView tvMessageOpenBank;
    /**
     * Shows the settlement card number, filled in initData from the account's getBankEnc value.
     */
    @Bind(R.id.tv_message_clear_id)
    TextView tvMessageClearId;
    @Bind(R.id.message_user_name)
    TextView messageUserName;
    //信用卡号
    @Bind(R.id.tv_message_credit_card)
    TextView tvMessageCreditCard;
    //商户信息状态
    @Bind(R.id.tv_message_merchant_state)
    TextView tvMessageMerchantState;
    //商户信息审核失败原因
    @Bind(R.id.tv_message_merchant_reason)
    TextView tvMessageMerchantReason;
    /**
     * Row holding the review failure reason. initData makes it visible only when the business
     * status is "10".
     */
    @Bind(R.id.rl_message_merchant_reason)
    RelativeLayout rlMessageMerchantReason;
    @Bind(R.id.tv_fail_reason_line)
    TextView tvFailReasonLine;
    //结束运营
    @Bind(R.id.tv_end_personal)
    TextView tvEndPersonal;
    /**
     * initView shows or hides this together with tvEndPersonal and tvUpdateClearMerchant.
     */
    @Bind(R.id.tv_one_line)
    TextView tvOneLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏自带的ActionBar
        getSupportActionBar().hide();
        setContentView(R.layout.activity_personal_center);
        // Binding must come after setContentView and before onListener, which sets listeners on
        // the bound fields and would otherwise get null views.
        ButterKnife.bind(this);
        // Starts the network refresh. Until it finishes, the views show the cached data that
        // onStart applies.
        new userDataTask(this).execute();
        onListener();

    }

    /**
     * Shows the modify button, the end-operation entry and its divider only when the business
     * status is "0" or "10". Any other status, including null, hides all three. If the user data
     * or its business part is null, nothing changes and the layout's own visibility stays.
     */
    private void initView(){
        UserData userAllData = GlobalContext.getInstance().getUserAllData();
        if(userAllData!=null){
            UserData.BusinessEntity business = userAllData.getBusiness();
            if(business!=null){
                String status = business.getStatus();
                if("0".equals(status)||"10".equals(status)){
                    tvUpdateClearMerchant.setVisibility(View.VISIBLE);
                    tvEndPersonal.setVisibility(View.VISIBLE);
                    tvOneLine.setVisibility(View.VISIBLE);
                }else {
                    tvUpdateClearMerchant.setVisibility(View.GONE);
                    tvEndPersonal.setVisibility(View.GONE);
                    tvOneLine.setVisibility(View.GONE);
                }
            }
        }

    }

    private void initData(){
        UserData userAllData = GlobalContext.getInstance().getUserAllData();
        if(userAllData!=null){
            UserData.BusinessEntity business = userAllData.getBusiness();
            UserData.UserEntity user = userAllData.getUser();
            UserData.AccountEntity account = userAllData.getAccount();

            // All three parts are required because the fields below mix business, user and account
            // values. If any of them is null, every view keeps its previous contents.
            if(business!=null&&user!=null&&account!=null){
                String phoneNumber = user.getMobileNo();
                //给手机号添加****符号
                if(phoneNumber!=null){
                    // Keeps the first three and the last four characters, so "13812345678" becomes
                    // "138****5678".
                    tvPersonalPhoneNumber.setText(phoneNumber.substring(0,3)+"****"+phoneNumber.substring(phoneNumber.length()-4,phoneNumber.length()));
                }
                //法人代表
                tvCorporation.setText(business.getResponsibleName());
                //身份证号
                tvMessageIdNumber.setText(business.getIdentityNo());
                //店铺信息
                tvMessageMerchantAddress.setText(business.getProvinceName()+business.getCityName()+business.getAreaName()+business.getBusinessAddr());
                //开户银行
                tvMessageOpenBank.setText(GlobalContext.getInstance().getUserAllData().getAccount().getBankName());
                //结算卡号
                tvMessageClearId.setText(GlobalContext.getInstance().getUserAllData().getAccount().getBankEnc());
                //授权人
                messageUserName.setText(GlobalContext.getInstance().getUserAllData().getAccount().getAccountName());
                //信用卡号
                tvMessageCreditCard.setText(GlobalContext.getInstance().getUserAllData().getAccount().getCreditCard());
                //商户信息状态
                tvMessageMerchantState.setText(business.getStatusName());
                //商户信息审核失败原因
                if("10".equals(business.getStatus())){
                    //显示商户信息审核失败原因
                    rlMessageMerchantReason.setVisibility(View.VISIBLE);
                    // The divider follows the reason row for status "10". The button label set in
                    // this branch is replaced below when a card change is pending.
                    tvFailReasonLine.setVisibility(View.VISIBLE);
                    //商户信息状态的颜色值成红色
                    tvMessageMerchantState.setTextColor(getResources().getColor(R.color.red_hint));
                    //商户信息审核失败的原因
                    tvMessageMerchantReason.setText(business.getReason());
                    //显示的是修改商户信息
                    tvUpdateClearMerchant.setText("修改商户信息");

                }else {
                    //隐藏商户信息审核失败原因
                    rlMessageMerchantReason.setVisibility(View.GONE);
                    // For every status other than "10", including null, the reason row and its
                    // divider are hidden and the button reads as changing the settlement account.
                    tvFailReasonLine.setVisibility(View.GONE);
                    //商户信息状态的颜色值成黑色
                    tvMessageMerchantState.setTextColor(getResources().getColor(R.color.black));
                    //显示的是，修改结算账户
                    tvUpdateClearMerchant.setText("修改结算账户");
                }
                // This runs after the status branch so it can override the label. Any non-zero
                // modify value shows the under-review text in gray, so status "0" with modify 1
                // ends with that gray text. A modify of 0 keeps the branch's label and uses the
                // delete_button colour.
                if(GlobalContext.getInstance().getUserAllData().getAccount().getModify()!=0){
                    tvUpdateClearMerchant.setText("结算卡正在审核中");
                    //商户信息"修改商户信息"字体颜色变灰色
                    tvUpdateClearMerchant.setTextColor(getResources().getColor(R.color.gray));
                }else {
                    //商户信息“修改商户信息”字体颜色为可点击颜色
                    tvUpdateClearMerchant.setTextColor(getResources().getColor(R.color.delete_button));
                }
            }

        }

    }

    /**
     * Sets the screen's tap handlers, so ButterKnife.bind must have run first. The nickname row
     * and the settlement-way entry have no bound fields, so they are found with findViewById.
     */
    private void onListener(){
        //个人中心回退
        backPersonalCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //头像修改
        rlPersonalHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalCenterActivity.this, HeadSettingActivity.class));
            }
        });
        //昵称修改
        findViewById(R.id.rl_personal_nickname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalCenterActivity.this, ChangeNicknameActivity.class));
            }
        });
        //结算方式
        findViewById(R.id.tv_liquidation_way).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalCenterActivity.this, LiquidationWayActivity.class));
            }
        });

        //修改商户或清算信息
        tvUpdateClearMerchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the global data at tap time, so the choice follows any refresh that
                // finished after the screen was drawn.
                UserData userAllData = GlobalContext.getInstance().getUserAllData();
                if(userAllData!=null){
                    UserData.BusinessEntity business = userAllData.getBusiness();
                    UserData.AccountEntity account = userAllData.getAccount();
                    if(business!=null&&account!=null){
                        //status 等于10时候是：修改商户信息 跳转商户修改商户信息页面
                        if("10".equals(business.getStatus())){
                            // Status "10" always opens the re-application screen, whatever the
                            // modify value is.
                            Intent intent = new Intent(PersonalCenterActivity.this, MerchantRestartOpenActivity.class);
                            startActivity(intent);

                        }else{
                            //“修改结算信息”跳转到安全码验证，走修改结算银行卡流程
                            if(GlobalContext.getInstance().getUserAllData().getAccount().getModify()==0){
                                // This is reached only when modify is 0, so with a card change
                                // under review the tap does nothing, matching the gray label set
                                // in initData. The "codeVerify" extra of "1" goes to
                                // ChangePasswordActivity.
                                Intent intent = new Intent();
                                intent.putExtra("codeVerify","1");
                                intent.setClass(PersonalCenterActivity.this, ChangePasswordActivity.class);
                                startActivity(intent);
                            }

                        }
                    }
                }

            }
        });

    }
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to this screen, so changes saved into GlobalContext by the
        // other screens show here without a new request.
        initView();
        initData();

        UserData allData = GlobalContext.getInstance().getUserAllData();
        if(allData!=null){
            UserData.UserEntity user = allData.getUser();
            if(user!=null&&(user.getHeadPic()!=null)){
                // The avatar address is the image base plus the head picture path. FileManager
                // maps it to a small-avatar file path, which ImageUtility reads and rounds.
                String imgUrl = allData.getImgUrl()+user.getHeadPic();
                try {
                    Bitmap roundedCornerPic = ImageUtility.getRoundedCornerPic(FileManager.getFilePathFromUrl(imgUrl, FileLocationMethod.avatar_small), 0, 0, 100);
                    // A null bitmap leaves the current image in place. Any exception is printed
                    // and ignored, so the rest of the screen still fills.
                    if(roundedCornerPic!=null){
                        ivHeadPersonal.setImageBitmap(roundedCornerPic);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
    //商户详细信息
    private class userDataTask extends LoadingDataAsyncTask<Activity, String, Result<UserData>> {
        /**
         * Each task instance owns its own dialog, shown in onPreExecute and dismissed in
         * onPostExecute.
         */
        private LoadDialog loadDialog =new LoadDialog();
        public userDataTask(Activity activity) {
            super(activity);
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("加载中...",PersonalCenterActivity.this);
        }

        @Override
        public void onPostExecute(
                AsyncTaskLoaderResult<com.lorrorex.ziyoushua.support.http.Result<UserData>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }

        @Override
        public Result<UserData> doTaskInBackground(String... params) throws AppException {
            UserDataDao userDataDao = new UserDataDao();
            String token = GlobalContext.getInstance().getToken();
            return userDataDao
                    .requestUserData(token);
        }

        @Override
        public void doStuffWithResult(
                AsyncTaskLoaderResult<com.lorrorex.ziyoushua.support.http.Result<UserData>> result) {
            // The global data is replaced only when there is no exception, the result is non-null
            // and isSuccess is true.
            AppException exception = result.exception;
            Result<UserData> searchPicList = result.data;
            if (exception == null && searchPicList != null) {
                //请求成功
                if(searchPicList.isSuccess()){
                    //获取到用户信息
                    GlobalContext.getInstance().setUserAllData(searchPicList.getDatum());
                    //将Token信息保存到全局变量中
                    GlobalContext.getInstance().setToken("?token="+searchPicList.getDatum().getToken());
                    //给界面赋值
                    initData();
                    // initView runs after initData here, but the two set different properties, so
                    // the order does not change the result. The token is stored with a "?token="
                    // prefix, and that exact value is what doTaskInBackground passes to
                    // requestUserData on the next load.
                    initView();

                }else {
                    // Code "33333" leads to restartLogin. Any other failure closes the screen and
                    // shows the server's message in a toast.
                    if("33333".equals(searchPicList.getmCode())){
                        restartLogin();
                    }else {
                        finish();
                        //提示错误原因
                        ToastUtility.showShort(PersonalCenterActivity.this, searchPicList.getmMessage());
                    }

                }

            } else {
                // On an exception or a null result the screen closes and handleException gets the
                // exception, which is null when only the data was missing.
                finish();
                handleException(exception);
            }
        }
    }


}
