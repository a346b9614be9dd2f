/*
 * Runs the merchant login screen: it prefills the phone field from saved preferences, opens the
 * registration, merchant verification and password recovery screens, and exits the app on a second
 * back press within two seconds. Pressing login starts VersionTask, which shows the shared loading
 * dialog and fetches version info; only when that succeeds does it start LoginTask, which sends
 * the typed phone and password. A successful login stores the user data and token in
 * GlobalContext, writes image hosts, phone, picture and token to shared preferences, then opens
 * the home screen and finishes this one. The single loadDialog field is shown by VersionTask and
 * dismissed by whichever task ends the chain.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.loginactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;
import com.lorrorex.ziyoushua.module.merchant.bean.Version;
import com.lorrorex.ziyoushua.module.merchant.dao.UserDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.VersionDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.AppUtil;
import com.lorrorex.ziyoushua.support.util.MyActivityManager;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

/**
 * 登录界面
 */
public class LoginMainActivity extends AbstractAppActivity {

    //提交登录按钮
    @Bind(R.id.bt_login)
    Button btLogin;
    //登录时,手机号输入框,填充上次保存的手机号
    @Bind(R.id.et_login_username)
    EditText etLoginUsername;
    //登录时,密码输入框
    @Bind(R.id.et_login_password)
    EditText etLoginPassword;
    //注册按钮
    @Bind(R.id.bt_register)
    TextView btRegister;
    /*忘记密码*/
    @Bind(R.id.tv_find_pwd)
    TextView tvFindPwd;
    //记录按下的时间,用于两次按下退出
    private long exitTime = 0;
    /*自定义进度加载条*/
    private LoadDialog loadDialog = new LoadDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main_login);
        // Binding must come after setContentView so the views exist, and before onListener, which
        // dereferences the bound fields.
        ButterKnife.bind(this);
        intData();
        onListener();


        Log.e("ooo", AppUtil.getVersionName(LoginMainActivity.this));

    }

    private void intData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reading the saved number in onStart rather than onCreate refills the field each time the
        // screen becomes visible again, so a value saved while another screen was on top shows up
        // on return; an empty saved value leaves the field as it is.
        String myPhone = SharedUtil.getShared(LoginMainActivity.this, "mobile", "");
        if (!"".equals(myPhone)) {
            etLoginUsername.setText(myPhone);
        }
    }

    private void onListener() {
        /**
         *  注册按钮
         */
        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(LoginMainActivity.this, RegisterUserActivity.class));
            }
        });
        /*验证商户后注册*/
        findViewById(R.id.tv_authentication).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginMainActivity.this, AuthenticationActivity.class));
            }
        });
        /*登录按钮*/
        btLogin.setOnClickListener(new View.OnClickListener() {
            // The login request is not sent here directly; VersionTask runs first and starts
            // LoginTask itself only after the version call succeeds.
            @Override
            public void onClick(View v) {
                /*先获取版本信息,再登录*/
                new VersionTask(LoginMainActivity.this).execute();
            }
        });
        /*忘记密码*/
        tvFindPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginMainActivity.this, FindLoginPwdActivity.class);
                startActivity(intent);
            }
        });
    }

    /****************************退出一般类型APP,返回键按两次,退出***************************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key is handled here; every other key or action goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN)// 是否触发按键为back键  事件
        {
            // exitTime starts at 0, so the first press is always outside the 2000 ms window and
            // only shows the hint; a second press 1500 ms later takes the exit branch, while one
            // 2500 ms later just shows the hint again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // The manager's activities are finished first, then this activity, and
                // System.exit(0) ends the process.
                MyActivityManager.getInstance().finishAllActivity();//再调用Finish()
                finish();
                System.exit(0);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Returning true marks the back press as consumed in both branches, so the default back
        // behaviour never closes the screen from here.
        return true;
    }/******************************退出应用end*******************************************/

    /***********************
     * 访问服务器:登录
     ******************************/
    private class LoginTask
            extends
            LoadingDataAsyncTask<Activity, String, Result<UserData>> {
        /**
         * Started only from VersionTask after a successful version request, so the loading dialog
         * is already on screen when this task begins.
         */
        public LoginTask(Activity activity) {
            super(activity);

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<UserData>> result) {
            super.onPostExecute(result);
            // Closes the dialog that VersionTask.onPreExecute opened, once the login request has
            // ended, whatever its outcome.
            loadDialog.dismiss();
        }

        @Override
        public Result<UserData> doTaskInBackground(String... params)
                throws AppException {

            // The credentials are read from the fields when the background work runs, not at the
            // moment the button was pressed.
            String userName = etLoginUsername.getText().toString();
            String pwd = etLoginPassword.getText().toString();

            UserDataDao userDataDao = new UserDataDao();
            return userDataDao.requestLoginVerify(userName, pwd);
        }

        @Override
        public void doStuffWithResult(
                AsyncTaskLoaderResult<Result<UserData>> result) {

            AppException exception = result.exception;
            Result<UserData> userDataResult = result.data;
            if (exception == null && userDataResult != null) {
                if (userDataResult.isSuccess()) {
                    // 数据加载成功
                    GlobalContext.getInstance().setUserAllData(userDataResult.getDatum());
                    // The token is stored already prefixed, so a token abc is kept as ?token=abc,
                    // and that prefixed form is also what gets saved under token below.
                    GlobalContext.getInstance().setToken("?token=" + userDataResult.getDatum().getToken());

                    //保存图片空间域名
                    SharedUtil.putShared(LoginMainActivity.this, "imgUrl", userDataResult.getDatum().getImgUrl());
                    //上传图片空间域名
                    SharedUtil.putShared(LoginMainActivity.this, "uploadUrl", userDataResult.getDatum().getUploadUrl());
                    //压缩图片空间域名
                    SharedUtil.putShared(LoginMainActivity.this, "sizeUrl", userDataResult.getDatum().getSizeUrl() + "/80/60");
                    // The mobile value saved here is what onStart reads back to prefill the
                    // username field the next time this screen is shown.
                    SharedUtil.putShared(LoginMainActivity.this, "mobile", userDataResult.getDatum().getUser().getMobileNo());
                    // The picture is read back from GlobalContext, which was set from this same
                    // response just above, so it is the head picture of the user in that response.
                    SharedUtil.putShared(LoginMainActivity.this, "pic", GlobalContext.getInstance().getUserAllData().getUser().getHeadPic());
                    //保存token
                    SharedUtil.putShared(LoginMainActivity.this, "token", GlobalContext.getInstance().getToken());
                    // exitId is set to "0" on every successful login.
                    SharedUtil.putShared(LoginMainActivity.this, "exitId", "0");


                    Toast.makeText(LoginMainActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent();
                    intent.setClass(LoginMainActivity.this, MainHomeActivity.class);
                    LoginMainActivity.this.startActivity(intent);
                    // Finishing removes the login screen, so going back from the home screen does
                    // not return here.
                    LoginMainActivity.this.finish();

                } else {
                    // 访问API失败
                    ToastUtility.showShort(
                            LoginMainActivity.this,
                            userDataResult.getmMessage());

                }

            } else {
                // 得到异常
                // 调用统一的异常处理方法
                handleException(exception);
            }
        }
    }


    /***********************
     * 访问服务器:获取版本信息
     ******************************/
    private class VersionTask
            extends
            LoadingDataAsyncTask<Activity, String, Result<Version>> {
        /**
         * First step of the login chain; its result decides whether LoginTask runs at all.
         */
        public VersionTask(Activity activity) {
            super(activity);

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog opened here stays up through LoginTask when the version call succeeds;
            // each failure branch below dismisses it instead.
            loadDialog.initDialog("登录中...", LoginMainActivity.this);

        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<Version>> result) {
            // Unlike LoginTask, nothing is dismissed here, because the dialog has to stay visible
            // while the chained login request runs.
            super.onPostExecute(result);
        }

        @Override
        public Result<Version> doTaskInBackground(String... params)
                throws AppException {

            VersionDao userDataDao = new VersionDao();
            return userDataDao.requestVersion();
        }

        @Override
        public void doStuffWithResult(
                AsyncTaskLoaderResult<Result<Version>> result) {

            Result<Version> userDataResult = result.data;
            AppException exception = result.exception;
            if (exception == null && userDataResult != null) {
                if (userDataResult.isSuccess()) {
                    // Version info is stored globally before the login request starts.
                    GlobalContext.getInstance().setVersion(userDataResult.getDatum());

                    new LoginTask(LoginMainActivity.this).execute();


                } else {
                    // LoginTask never starts on this path, so the dialog has to be closed here or
                    // it would stay open.
                    loadDialog.dismiss();
                    // 访问API失败
                    ToastUtility.showShort(
                            LoginMainActivity.this,
                            userDataResult.getmMessage());

                }

            } else {
                // Same as the failure branch above: with an exception or a null result the chain
                // stops here, so the dialog is closed before the shared exception handler runs.
                loadDialog.dismiss();
                // 得到异常
                // 调用统一的异常处理方法
                handleException(exception);
            }
        }
    }
}
