/*
 * Checks the user's saved gesture pattern, with the login password as a fallback. setUpViews
 * builds a GestureContentView from the pattern stored under the mobile number plus "GesturePwd"
 * and handles its callbacks. A match either clears the pattern (when the "close" preference is
 * "1") or opens GestureEditActivity. Repeated misses wipe the pattern and send the user to
 * LoginMainActivity. Tapping verifyLoginPwd opens a password dialog whose confirm button stores
 * the text in loginPwd and runs LoginTask, which checks it through UserDataDao.requestLoginVerify
 * and clears the pattern on success.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.lorrorex.ziyoushua.module.merchant.dao.UserDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogGesture;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.GestureContentView;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.GestureDrawline;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.LoginMainActivity;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.MyActivityManager;
import com.lorrorex.ziyoushua.support.util.SharedUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手势验证
 */
public class GestureVerifyActivity extends AbstractAppActivity implements View.OnClickListener {

    //标记值
    public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
    /**
     * Intent extra keys, not read anywhere in this activity.
     */
    public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";

    //checkedFail 手势次数
    private int times = 2;
    //登录密码错误次数
    private int loginTimes = 4;

    //获取控件
    @Bind(R.id.back_gesture_verify)
    ImageView backGestureVerify;
    @Bind(R.id.verify_login_pwd)
    TextView verifyLoginPwd;

    //手势错误的提示
    private TextView mTextTip;

    private FrameLayout mGestureContainer;
    private GestureContentView mGestureContentView;
    private AlertDialogGesture alertDialogGesture;

    private String loginPwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_gesture_verify);

        // Must run before setUpListeners, which calls setOnClickListener on the fields this
        // binding fills.
        ButterKnife.bind(this);
        setUpListeners();
        setUpViews();
    }

    /**
     * 设置监听器
     */
    private void setUpListeners() {
        backGestureVerify.setOnClickListener(this);
        verifyLoginPwd.setOnClickListener(this);
    }

    /**
     * 初始化布局
     */
    private void setUpViews() {
        mTextTip = (TextView)findViewById(R.id.tv_old_pwd);
        mGestureContainer = (FrameLayout)findViewById(R.id.gesture_container_verify);

        //验证密码是否正确
        UserData userData = GlobalContext.getInstance().getUserAllData();
        // Without user data or a user entity no gesture view is created, and the null check before
        // setParentView then leaves the container empty.
        if(null != userData) {
            UserData.UserEntity mUserEntity = userData.getUser();
            if(null != mUserEntity) {
                mGestureContentView = new GestureContentView(this, true,
                        //查询本地存储的手势密码
                        SharedUtil.getShared(GestureVerifyActivity.this, mUserEntity.getMobileNo()+"GesturePwd", ""),
                        new GestureDrawline.GestureCallBack() {

                            @Override
                            public void onGestureCodeInput(String inputCode) {
                            }

                            @Override
                            public void checkedSuccess() {
                                mGestureContentView.clearDrawlineState(0L);
                                Toast.makeText(GestureVerifyActivity.this,"手势正确",Toast.LENGTH_SHORT).show();
                                // getShared defaults to "", so a missing flag takes the else
                                // branch and opens the editor.
                                if(SharedUtil.getShared(GestureVerifyActivity.this,"close","").equals("1")){
                                    // Resets the flag and erases the stored pattern, so the next
                                    // visit starts without a gesture.
                                    SharedUtil.putShared(GestureVerifyActivity.this,"close","");
                                    SharedUtil.putShared(GestureVerifyActivity.this, GlobalContext.getInstance().getUserAllData().getUser().getMobileNo()+"GesturePwd","");
                                    finish();
                                }
                                else {
                                    startActivity(new Intent(GestureVerifyActivity.this, GestureEditActivity.class));
                                    finish();
                                }
                            }

                            @Override
                            public void checkedFail() {
                                // 连续三次错误，登录密码
                                if(times == 0) {
                                    finish();
                                    // Blanks the saved pattern for this mobile number before all
                                    // activities are finished and the login screen opens.
                                    SharedUtil.putShared(GestureVerifyActivity.this, GlobalContext.getInstance().getUserAllData().getUser().getMobileNo()+"GesturePwd","");
                                    Toast.makeText(GestureVerifyActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                                    MyActivityManager.getInstance().finishAllActivity();
                                    startActivity(new Intent(GestureVerifyActivity.this, LoginMainActivity.class));
                                }
                                else {
                                    mGestureContentView.clearDrawlineState(1300L);
                                    mTextTip.setVisibility(View.VISIBLE);
                                    mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>密码错误,还可输入" + times + "次</font>"));

                                    Animation shakeAnimation = AnimationUtils.loadAnimation(GestureVerifyActivity.this, R.anim.shake);//读取指定的动画文件
                                    mTextTip.startAnimation(shakeAnimation);
                                }

                                times--;
                            }
                        });
            }
        }

        // 设置手势解锁视图
        if(null != mGestureContentView) {
            mGestureContentView.setParentView(mGestureContainer);
        }
    }

    /**
     * 获取受保护的手机号
     * @param valueNumber
     * @return
     */
    private String getProtectedMobile(String valueNumber) {
        // Returns "" for a null, empty or shorter-than-11 value. Otherwise it keeps characters 0–2
        // and 7–10 around four asterisks, for example "12345678901" gives "123****8901". Any
        // characters past the eleventh are dropped.
        String protectedMobile = "";
        if(!TextUtils.isEmpty(valueNumber)) {
            if(valueNumber.length() >= 11) {
                protectedMobile = "" + valueNumber.subSequence(0, 3) + "****" + valueNumber.subSequence(7, 11);
            }
        }

        return protectedMobile;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.back_gesture_verify:
                finish();
                break;
            case R.id.verify_login_pwd:
                //密码输入框
                alertDialogGesture = new AlertDialogGesture(this);
                alertDialogGesture.setTitle("请输入登录密码");
                alertDialogGesture.setMessage("自由刷登录密码", 0);
                // The positive button is labelled cancel and only dismisses. The negative button
                // is labelled confirm and submits.
                alertDialogGesture.setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogGesture.dismiss();
                    }
                });
                alertDialogGesture.setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //在此处发起登录密码验证请求
                        loginPwd = alertDialogGesture.getMessage();
                        alertDialogGesture.dismiss();
                        // A new task is created per confirm, since each LoginTask runs once.
                        new LoginTask(GestureVerifyActivity.this).execute();
                    }
                });
                //弹出软键盘
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        alertDialogGesture.showKeyboard();
                        timer.cancel();
                    }
                },200);
                break;
            default:
                break;
        }
    }

    /**
     * 验证登录密码，成功后关闭手势密码
     */
    private class LoginTask extends LoadingDataAsyncTask<Activity, String, Result<UserData>> {

        /**
         * Each task owns its loading dialog. onPreExecute shows it, and every branch of
         * doStuffWithResult dismisses it.
         */
        LoadDialog loadDialog = new LoadDialog();

        public LoginTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("验证中...",GestureVerifyActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<UserData>> data) {
            super.onPostExecute(data);

        }

        @Override
        public Result<UserData> doTaskInBackground(String... params) throws AppException {
            UserDataDao userDataDao = new UserDataDao();
            // The account comes from the "mobile" preference, not from the in-memory user entity.
            String login = SharedUtil.getShared(GestureVerifyActivity.this,"mobile","");
            String pwd = loginPwd;
            return userDataDao.requestLoginVerify(login, pwd);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<UserData>> taskResult) {
            //判断错误
            AppException exception = taskResult.exception;
            //查询
            Result<UserData> userDataResult = taskResult.data;
            // Only a result with no exception and non-null data is checked for success. Anything
            // else goes to handleException.
            if (exception == null && userDataResult != null) {
                if (userDataResult.isSuccess()) {
                    //保存用户数据
                    GlobalContext.getInstance().setUserAllData(userDataResult.getDatum());
                    // The token is kept with a "?token=" prefix, and that prefixed form is what
                    // gets persisted.
                    GlobalContext.getInstance().setToken("?token="+userDataResult.getDatum().getToken());
                    SharedUtil.putShared(GestureVerifyActivity.this, "token", GlobalContext.getInstance().getToken());
                    // Clearing the pattern is what turns the gesture lock off after a correct
                    // password.
                    SharedUtil.putShared(GestureVerifyActivity.this, GlobalContext.getInstance().getUserAllData().getUser().getMobileNo()+"GesturePwd","");
                    Toast.makeText(GestureVerifyActivity.this, "密码正确，关闭手势密码", Toast.LENGTH_SHORT).show();
                    loadDialog.dismiss();
                    alertDialogGesture.dismiss();
                    GestureVerifyActivity.this.finish();
                }
                else {
                    loadDialog.dismiss();
                    // loginTimes starts at 4 and drops after every failure. Failures one to four
                    // report 4, 3, 2 and 1 attempts left. The fifth sees 0 and wipes the pattern,
                    // closes all activities and opens LoginMainActivity.
                    if (loginTimes <1){
                        SharedUtil.putShared(GestureVerifyActivity.this, GlobalContext.getInstance().getUserAllData().getUser().getMobileNo()+"GesturePwd","");
                        MyActivityManager.getInstance().finishAllActivity();
                        Toast.makeText(GestureVerifyActivity.this, "请重新登录!", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(GestureVerifyActivity.this, LoginMainActivity.class));
                    }else {
                        // The dialog is reused to show the remaining attempts in red, together
                        // with the server's message.
                        alertDialogGesture.setTitleColor(getResources().getColor(R.color.red_hint));
                        alertDialogGesture.setTitle("密码错误，还可以输入" + loginTimes + "次");
                        Toast.makeText(GestureVerifyActivity.this, userDataResult.getmMessage(), Toast.LENGTH_SHORT).show();
                    }
                    loginTimes--;
                }
            }else {
                loadDialog.dismiss();
                handleException(exception);
            }
        }

    }

}
