/*
 * Shows the signed-in user's profile and merchant status and routes the user to related screens.
 * Data comes from the shared GlobalContext user record: initData and onStart paint the masked
 * phone number, account name, merchant status and avatar from it. A pull-to-refresh gesture runs
 * userDataTask, which fetches a fresh record with the stored token, replaces the global copy and
 * repaints. The listeners set up in onListener, plus userCenterClick for the menu buttons, branch
 * on whether the record carries business data to open the personal-center, card, open-merchant or
 * authentication flows. Logging out records a flag in shared preferences and returns to the login
 * screen.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogGesture;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogSimple;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.PullToRefreshLayout;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.commonlycard.CommonlyCardActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter.GoOpenMerchantActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter.MerchantOpenActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter.PersonalCenterActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.UserSettingActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.LoginMainActivity;
import com.lorrorex.ziyoushua.support.file.FileLocationMethod;
import com.lorrorex.ziyoushua.support.file.FileManager;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.image.ImageUtility;
import com.lorrorex.ziyoushua.support.util.MyActivityManager;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

/**
 * 用户中心界面
 */
public class UserCenterActivity extends AbstractAppActivity {

    /**
     * These fields must not be private, because the generated ViewBinder assigns them during
     * ButterKnife.bind and nulls them in unbind.
     */
    @Bind(R.id.back_user_center)
    ImageView backUserCenter;//返回按钮
    @Bind(R.id.iv_center_head)
    ImageView ivCenterHead;//头像
    @Bind(R.id.user_username)
    TextView userUsername;//用户名
    @Bind(R.id.user_phone_number)
    TextView userPhoneNumber;//手机号
    @Bind(R.id.rl_user_personal)
    RelativeLayout rlUserPersonal;//个人中心界面可操作区域
    @Bind(R.id.bt_in_card)
    Button btInCard;//卡信息
    @Bind(R.id.bt_in_setting)
    Button btInSetting;//设置
    @Bind(R.id.bt_in_problems)
    Button btInProblems;//常见问题
    @Bind(R.id.bt_in_about)
    Button btInAbout;//关于
    @Bind(R.id.tv_merchant_open_hint)
    TextView tvMerchantOpenHint;//商户状态描述
    @Bind(R.id.tv_exit_id)
    TextView tvExitId;//退出按钮
    @Bind(R.id.center_refresh_layout)
    PullToRefreshLayout centerRefreshLayout;//刷新布局
    /**
     * Replaced by a new dialog on every initAuthenticationDialog call; it is kept as a field so
     * the button listener can dismiss the dialog it belongs to.
     */
    private AlertDialogSimple authenDialog;


    /**
     * Order matters here: the layout must be set before ButterKnife.bind resolves the ids, and
     * binding must finish before onListener, which calls methods on the bound tvExitId and
     * centerRefreshLayout. Data is painted in onStart rather than here, so it is redrawn each time
     * the screen becomes visible again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_user_center);
        ButterKnife.bind(this);
        onListener();
    }

    /**
     * 查看用户信息
     */
    private void initData() {
        // Does nothing when the global record is null, leaving whatever text the views already
        // show.
        UserData ud = GlobalContext.getInstance().getUserAllData();
        if (ud != null) {
            UserData.UserEntity ue = ud.getUser();
            if (ue != null) {
                String phoneNumber = ue.getMobileNo();
                if (phoneNumber != null) {
                    // Masks the middle of the number and keeps the first three and last four
                    // characters, e.g. 12345678901 becomes 123****8901; a number of fewer than
                    // four characters makes substring throw.
                    userPhoneNumber.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length()));
                }
            }
        }
        if (ud != null) {
            // Business data decides both labels: when it is present they show its status name and
            // the account name, and when it is absent they show a prompt to open a merchant
            // account and a not-set name.
            if (ud.getBusiness() != null) {
                tvMerchantOpenHint.setText(GlobalContext.getInstance().getUserAllData().getBusiness().getStatusName());
                userUsername.setText(GlobalContext.getInstance().getUserAllData().getAccount().getAccountName());
            } else {
                tvMerchantOpenHint.setText("去开通商户");
                userUsername.setText("未设置");
            }
        }
    }

    private void onListener() {
        //进入个人中心界面
        findViewById(R.id.rl_user_personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen that opens depends on the global record at click time: the personal
                // center if it has business data, the open-merchant screen if it doesn't, and
                // nothing at all if there is no record.
                UserData userData = GlobalContext.getInstance().getUserAllData();
                if (userData != null) {
                    if (GlobalContext.getInstance().getUserAllData().getBusiness() != null) {
                        startActivity(new Intent(UserCenterActivity.this, PersonalCenterActivity.class));
                    } else {
                        startActivity(new Intent(UserCenterActivity.this, GoOpenMerchantActivity.class));
                    }
                }
            }
        });
        //回退
        findViewById(R.id.back_user_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenterActivity.this.finish();
            }
        });

        //退出当前账户
        tvExitId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap. The positive button carries the cancel label
                // and only dismisses, while the negative button confirms the logout.
                final AlertDialogGesture adg = new AlertDialogGesture(UserCenterActivity.this);
                adg.setTitle("你确定退出当前账户？");
                adg.setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adg.dismiss();
                    }
                });
                adg.setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores exitId as "1" in shared preferences and starts the login screen
                        // before finishing this activity and calling MyActivityManager's
                        // finishAllActivity.
                        adg.dismiss();
                        SharedUtil.putShared(UserCenterActivity.this, "exitId", "1");
                        startActivity(new Intent(UserCenterActivity.this, LoginMainActivity.class));
                        UserCenterActivity.this.finish();
                        MyActivityManager.getInstance().finishAllActivity();
                    }
                });
            }
        });


        centerRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Each pull starts a separate task; refreshFinish is called only from that task's
                // doStuffWithResult, on every branch there.
                new userDataTask(UserCenterActivity.this).execute();
            }
        });
    }


    /**
     * Routes clicks from the five menu buttons by view id; other ids are ignored.
     */
    public void userCenterClick(View view) {
        switch (view.getId()) {
            case R.id.bt_in_card://卡信息
                // Card info opens only for a merchant whose status string is "0"; any other status
                // shows its status description as a toast, and a record with no business data
                // raises the authentication dialog. The tap is ignored when there is no global
                // record.
                UserData userData = GlobalContext.getInstance().getUserAllData();
                if (userData != null) {
                    if (GlobalContext.getInstance().getUserAllData().getBusiness() != null) {
                        if ("0".equals(GlobalContext.getInstance().getUserAllData().getBusiness().getStatus())) {
                            startActivity(new Intent(this, CommonlyCardActivity.class));
                        } else {
                            ToastUtility.showShort(this, GlobalContext.getInstance().getUserAllData().getBusiness().getStatusDesc());
                        }
                    } else {
                        initAuthenticationDialog();
                    }
                }
                break;
            case R.id.bt_in_setting://设置
                startActivity(new Intent(this, UserSettingActivity.class));
                break;

            case R.id.bt_in_problems://常见问题
                startActivity(new Intent(this, ProblemsActivity.class));
                break;
            case R.id.bt_in_about://关于
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.bt_in_mpos://mPOS帮助
                startActivity(new Intent(this, MposActivity.class));
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        initData();
        UserData userData = GlobalContext.getInstance().getUserAllData();
        if (userData != null) {
            UserData.UserEntity userEntity = userData.getUser();
            if (userEntity != null && userEntity.getHeadPic() != null) {
                // Concatenates the record's image base URL with the head picture name and maps the
                // result through FileManager with the small-avatar location, then ImageUtility
                // turns that path into a rounded bitmap. A null bitmap or any exception leaves the
                // current avatar in place; the exception is only printed.
                String urlPic = GlobalContext.getInstance().getUserAllData().getImgUrl() + GlobalContext.getInstance().getUserAllData().getUser().getHeadPic();
                try {
                    Bitmap bitmap = ImageUtility.getRoundedCornerPic(FileManager.getFilePathFromUrl(urlPic, FileLocationMethod.avatar_small), 0, 0, 100);
                    if (bitmap != null) {
                        ivCenterHead.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Fetches the user record for pull-to-refresh and applies it on completion; onPreExecute and
     * onPostExecute only defer to the base class.
     */
    private class userDataTask extends LoadingDataAsyncTask<Activity, String, Result<UserData>> {
        public userDataTask(Activity af) {
            super(af);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<UserData>> result) {
            super.onPostExecute(result);
        }

        @Override
        public Result<UserData> doTaskInBackground(String... params) throws AppException {
            UserDataDao dao = new UserDataDao();
            // Sends the token saved in shared preferences, or the default when none is stored; an
            // AppException thrown by the DAO is not caught here but propagates to the base task.
            String token = SharedUtil.getShared(UserCenterActivity.this, "token", "");
            Result<UserData> userDataResult = dao.requestUserData(token);
            return userDataResult;
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<UserData>> result) {
            AppException appException = result.exception;
            Result<UserData> data = result.data;
            // Every outcome ends the refresh. Success stores the data, repaints and calls
            // refreshFinish(0). A server failure calls refreshFinish(1), and for result code
            // "33333" also calls restartLogin. An exception or a missing payload calls
            // refreshFinish(1) and passes the exception to handleException.
            if (appException == null && data != null) {
                if (data.isSuccess()) {
                    // The global record must be replaced before initData runs, since initData
                    // reads only GlobalContext. sizeUrl is saved with "/80/60" appended, and the
                    // token is kept in query-string form, e.g. abc becomes "?token=abc".
                    GlobalContext.getInstance().setUserAllData(data.getDatum());
                    SharedUtil.putShared(UserCenterActivity.this, "imgUrl", data.getDatum().getImgUrl());
                    SharedUtil.putShared(UserCenterActivity.this, "uploadUrl", data.getDatum().getUploadUrl());
                    SharedUtil.putShared(UserCenterActivity.this, "sizeUrl", data.getDatum().getSizeUrl() + "/80/60");
                    GlobalContext.getInstance().setToken("?token=" + data.getDatum().getToken());
                    initData();
                    centerRefreshLayout.refreshFinish(0);
                } else {
                    if ("33333".equals(data.getmCode())) {
                        centerRefreshLayout.refreshFinish(1);
                        restartLogin();
                    } else {
                        centerRefreshLayout.refreshFinish(1);
                    }
                }
            } else {
                centerRefreshLayout.refreshFinish(1);
                handleException(appException);
            }

        }
    }

    /**
     * 初始化认证Dialog
     */
    private void initAuthenticationDialog() {
        // The left button only dismisses; the right one opens MerchantOpenActivity and then
        // dismisses. Clicks from any other id do nothing.
        authenDialog = new AlertDialogSimple(this, R.style.selectCardDialog, new AlertDialogSimple.LeaveMyDialogListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_simple_left://稍后再说
                        authenDialog.dismiss();
                        break;
                    case R.id.bt_simple_right://去认证
                        startActivity(new Intent(UserCenterActivity.this, MerchantOpenActivity.class));
                        authenDialog.dismiss();
                        break;
                }
            }
        });
        authenDialog.show();
        authenDialog.setTitleText("进行商户资料认证");
        authenDialog.setButtonLeft("稍后再说", getResources().getColor(R.color.gray));
        authenDialog.setButtonRight("去认证", getResources().getColor(R.color.orange));
    }


}
