/*
 * Runs the first registration step: the user enters a phone number, requests an SMS code, types
 * the code and an invite key, and moves on once the server accepts the code. Text watchers enable
 * the send button while the phone field has text and no countdown is running, and enable the next
 * button while the code field has text. SmsSendTask asks the server to send the code and, on
 * success, locks the phone field and starts runnableTime, a countdown driven by myHandler and the
 * shared time counter. SmsCodeVerifyTask checks the code and, on success, passes phone, code and
 * invite key to SettingLoginPwdActivity and finishes this screen.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.loginactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.merchant.dao.UserDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

/**
 * 注册界面
 */
public class RegisterUserActivity extends AbstractAppActivity {
    /*取消*/
    @Bind(R.id.back_register_user)
    ImageView backRegisterUser;
    /*下一步按钮*/
    @Bind(R.id.bt_register_user_next)
    Button btRegisterUserNext;
    /*手机号输入*/
    @Bind(R.id.et_input_phone_number)
    EditText etInputPhoneNumber;
    /*验证码发送按钮*/
    @Bind(R.id.bt_send_code)
    Button btSendCode;
    /*验证码输入*/
    @Bind(R.id.et_input_code)
    EditText etInputCode;
    /*邀请码*/
    @Bind(R.id.et_input_invite)
    EditText etInputInvite;

    /**
     * Seconds left in the countdown; 60 doubles as the idle state, which the phone watcher checks
     * before touching the send button, and runnableTime puts it back to 60 when the count runs
     * out.
     */
    private int time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        getSupportActionBar().hide();
        setContentView(R.layout.activity_register_user);
        ButterKnife.bind(this);
        initView();
        onListener();
    }

    @Override
    protected void onDestroy() {
        // Removing runnableTime stops a running countdown from posting itself again and updating
        // views after the screen is destroyed.
        myHandler.removeCallbacks(runnableTime);
        super.onDestroy();
    }

    /**
     * Both buttons start grey and disabled; the watchers set up in onListener enable them once
     * their fields have text.
     */
    private void initView() {
        //验证码发送按钮默认失效
        btSendCode.setTextColor(getResources().getColor(R.color.button_next_off));
        btSendCode.setBackgroundResource(R.drawable.button_gray_selector);
        btSendCode.setEnabled(false);
        //注册下一步按钮默认失效
        btRegisterUserNext.setTextColor(getResources().getColor(R.color.button_next_off));
        btRegisterUserNext.setBackgroundResource(R.drawable.button_gray_selector);
        btRegisterUserNext.setEnabled(false);
    }

    private void onListener() {

        /*手机号输入监听,控制验证码发送按钮的有效监听*/
        etInputPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the countdown has ticked, time is below 60, so edits to the phone field
                // leave the send button as the countdown set it.
                if (time == 60) {
                    if (s.length() > 0) {//手机号输入框有数据,使按钮生效
                        btSendCode.setTextColor(getResources().getColor(R.color.white));
                        btSendCode.setBackgroundResource(R.drawable.button_login_selector);
                        btSendCode.setEnabled(true);
                    } else {//手机号输入框无数据,使按钮失效
                        btSendCode.setTextColor(getResources().getColor(R.color.button_next_off));
                        btSendCode.setBackgroundResource(R.drawable.button_gray_selector);
                        btSendCode.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        /*监听验证码输入*/
        etInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty code, even one character, enables the next button; whether the
                // code is correct is decided by the server in SmsCodeVerifyTask.
                if (s.length() > 0) {//验证码输入框有数据,使按钮生效
                    btRegisterUserNext.setTextColor(getResources().getColor(R.color.button_next_on));
                    btRegisterUserNext.setBackgroundResource(R.drawable.button_white_selector);
                    btRegisterUserNext.setEnabled(true);
                } else {//验证码输入框无数据,使按钮失效
                    btRegisterUserNext.setTextColor(getResources().getColor(R.color.button_next_off));
                    btRegisterUserNext.setBackgroundResource(R.drawable.button_gray_selector);
                    btRegisterUserNext.setEnabled(false);
                }

            }
        });
        /*按钮监听,访问服务器进行验证*/
        btRegisterUserNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证验证码是否正确
                new SmsCodeVerifyTask(RegisterUserActivity.this).execute();

            }
        });
        /*发送验证码*/
        btSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SmsSendTask(RegisterUserActivity.this).execute();
            }
        });
        /*取消监听*/
        backRegisterUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterUserActivity.this.finish();
            }
        });
    }

    /*----------handler------------*/
    private MyHandler myHandler = new MyHandler();

    /**
     * Adds nothing to Handler's message handling and is used only to post runnableTime with
     * delays; it is created along with the activity on the main thread, so the runnable it posts
     * may update views.
     */
    class MyHandler extends Handler {
        public MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * 发送验证码倒计时
     */
    Runnable runnableTime = new Runnable() {
        @Override
        public void run() {
            // Each tick first posts itself again one second ahead, then updates the label, so the
            // chain keeps going until time reaches 0.
            if (time > 0) {
                try {
                    myHandler.postDelayed(this, 1000);
                    //发送验证码按钮的text为倒计时时间
                    btSendCode.setText("( " + (time--) + "S )");
                    btSendCode.setTextColor(getResources().getColor(R.color.tv_three_open));
                    btSendCode.setBackgroundResource(R.drawable.button_gray_selector);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //button恢复可点击状态
                btSendCode.setText("再次发送");
                btSendCode.setTextColor(getResources().getColor(R.color.white));
                btSendCode.setBackgroundResource(R.drawable.button_login_selector);
                // With time back at 60, the phone watcher controls the send button again.
                time = 60;
                // This undoes the setClickable(false) from SmsSendTask; the enabled flag is not
                // changed here.
                btSendCode.setClickable(true);
                // Unlocks the phone field, undoing the TYPE_NULL input type and the disabled focus
                // and cursor set when the code was sent.
                etInputPhoneNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                etInputPhoneNumber.setFocusableInTouchMode(true);
                etInputPhoneNumber.setCursorVisible(true);
            }
        }
    };

    /***********************
     * 访问服务器:验证验证码
     ******************************/
    private class SmsCodeVerifyTask
            extends
            LoadingDataAsyncTask<Activity, String, Result<String>> {
        /**
         * Each task instance has its own dialog, shown in onPreExecute and dismissed in
         * onPostExecute.
         */
        LoadDialog loadDialog = new LoadDialog();

        public SmsCodeVerifyTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("验证中...", RegisterUserActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<String>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }

        @Override
        public Result<String> doTaskInBackground(String... params)
                throws AppException {

            String mobile = etInputPhoneNumber.getText().toString();
            String code = etInputCode.getText().toString();

            UserDataDao userDataDao = new UserDataDao();
            // The same 1 is passed to requestSmsSend in SmsSendTask, so sending and verifying use
            // matching arguments.
            return userDataDao.requestSmsCodeVerify(mobile, code, 1);
        }

        @Override
        public void doStuffWithResult(
                AsyncTaskLoaderResult<Result<String>> result) {

            Result<String> userDataResult = result.data;
            AppException exception = result.exception;
            if (exception == null) {
                if (userDataResult != null && userDataResult.isSuccess()) {
                    // 数据加载成功
                    Intent intent = new Intent();
                    intent.setClass(RegisterUserActivity.this, SettingLoginPwdActivity.class);
                    // The next screen gets the phone, code and invite key as the extras mobile,
                    // code and inviteKey, read from the fields at this moment.
                    intent.putExtra("mobile", etInputPhoneNumber.getText().toString());
                    intent.putExtra("code", etInputCode.getText().toString());
                    intent.putExtra("inviteKey", etInputInvite.getText().toString());
                    RegisterUserActivity.this.startActivity(intent);
                    // Finishing means going back from the password screen does not return to this
                    // step.
                    RegisterUserActivity.this.finish();

                    Toast.makeText(RegisterUserActivity.this, "验证成功,请输入密码", Toast.LENGTH_LONG).show();

                } else if (userDataResult != null) {
                    // 访问API失败
                    ToastUtility.showShort(RegisterUserActivity.this, userDataResult.getmMessage());

                }

            } else {
                // 得到异常
                // 调用统一的异常处理方法
                handleException(exception);
            }
        }
    }

    /**
     * 访问服务器:发送验证码
     */
    private class SmsSendTask
            extends
            LoadingDataAsyncTask<Activity, String, Result<String>> {
        LoadDialog loadDialog = new LoadDialog();

        public SmsSendTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("发送中...", RegisterUserActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<String>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }

        @Override
        public Result<String> doTaskInBackground(String... params)
                throws AppException {

            String mobile = etInputPhoneNumber.getText().toString();
            UserDataDao userDataDao = new UserDataDao();
            // The number is read from the field when the background work runs; after a successful
            // send the field is locked, so the number checked later matches the one the code was
            // sent to.
            return userDataDao.requestSmsSend(mobile, 1);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<String>> result) {
            Result<String> userDataResult = result.data;
            AppException exception = result.exception;
            // On an exception, a null result or a failed response the countdown is not started, so
            // the send button stays usable for another try.
            if (exception == null && userDataResult != null) {
                if (userDataResult.isSuccess()) {
                    //发送验证码按钮的text为倒计时时间
                    btSendCode.setText("( " + time + "S )");
                    // Clickability, not the enabled flag, is what blocks repeat sends during the
                    // countdown, and the phone field is locked so its number cannot be edited
                    // until the countdown ends.
                    btSendCode.setClickable(false);
                    etInputPhoneNumber.setInputType(InputType.TYPE_NULL);
                    etInputPhoneNumber.setFocusableInTouchMode(false);
                    etInputPhoneNumber.setCursorVisible(false);
                    //倒计时倒数完毕之前,按钮失效
                    myHandler.postDelayed(runnableTime, 100);
                    // The countdown posted just above first runs after 100 ms, showing ( 60S )
                    // again, then counts down once a second; focus moves to the code field for the
                    // next input.
                    etInputCode.requestFocus();
                    ToastUtility.showShort(RegisterUserActivity.this, "发送成功");
                } else {
                    // 访问API失败
                    ToastUtility.showShort(RegisterUserActivity.this, userDataResult.getmMessage());
                }
            } else {
                // 调用统一的异常处理方法
                handleException(exception);
            }
        }
    }

}
