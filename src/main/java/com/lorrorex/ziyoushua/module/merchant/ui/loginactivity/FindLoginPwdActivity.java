/*
 * Recovers the login password through an SMS code. The phone field is prefilled from the shared
 * "mobile" preference. The send button is enabled only while the phone field is non-empty and no
 * countdown is running. A successful send starts a 60-second countdown on myHandler, which locks
 * the phone field and the send button until it ends. The Next button follows only the code field.
 * A successful verification opens the password setting screen with the phone number and code, then
 * this screen finishes. The counter time is shared between onJudge, the send task and the
 * countdown runnable.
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
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

/**
 * 找回登录密码
 */
public class FindLoginPwdActivity extends AbstractAppActivity {
    @Bind(R.id.back_find_login_pwd)
    ImageView backFindLoginPwd;
    @Bind(R.id.et_find_phone_number)
    EditText etFindPhoneNumber;
    @Bind(R.id.et_find_input_code)
    EditText etFindInputCode;
    @Bind(R.id.bt_find_send_code)
    Button btFindSendCode;
    @Bind(R.id.bt_find_pwd_next)
    Button btFindPwdNext;
    /**
     * Seconds left in the resend countdown. The value 60 means no countdown is running, which
     * onJudge checks; the runnable counts down to 0 and then sets it back to 60.
     */
    private int time = 60;
    /**
     * Created with the activity, so it posts to the main thread's looper; it is used only to
     * schedule and cancel runnableTime.
     */
    private MyHandler myHandler = new MyHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_find_login_pwd);
        ButterKnife.bind(this);
        initView();
        initData();
        onListener();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so the countdown does not update views after the activity is
        // destroyed.
        myHandler.removeCallbacks(runnableTime);
        super.onDestroy();
    }

    private void initView() {
        // Next starts gray and disabled until the code field receives text.
        btFindPwdNext.setTextColor(getResources().getColor(R.color.button_next_off));
        btFindPwdNext.setBackgroundResource(R.drawable.button_gray_selector);
        btFindPwdNext.setEnabled(false);
    }

    private void initData() {
        // Prefilling happens before onListener adds the watcher, so that watcher does not fire;
        // onJudge is called directly so the send button matches the prefilled number.
        etFindPhoneNumber.setText(SharedUtil.getShared(this, "mobile", ""));
        onJudge();
    }

    private void onListener() {
        etFindPhoneNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                onJudge();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etFindInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the code length matters here; the phone field is not rechecked before
                // verifying.
                if (s.length() > 0) {
                    btFindPwdNext.setTextColor(getResources().getColor(R.color.button_next_on));
                    btFindPwdNext.setBackgroundResource(R.drawable.button_white_selector);
                    btFindPwdNext.setEnabled(true);
                } else {
                    btFindPwdNext.setTextColor(getResources().getColor(R.color.button_next_off));
                    btFindPwdNext.setBackgroundResource(R.drawable.button_gray_selector);
                    btFindPwdNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 点击下一步
        btFindPwdNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                new SmsCodeVerifyTask(FindLoginPwdActivity.this).execute();
            }
        });
        // 点击获取验证码
        btFindSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SmsSendTask(FindLoginPwdActivity.this).execute();
            }
        });
        backFindLoginPwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FindLoginPwdActivity.this.finish();
            }
        });
    }

    /**
     * Adjusts the send button only while time is 60. During a countdown the runnable controls the
     * button's look, so typing cannot re-enable it.
     */
    private void onJudge() {
        String s = etFindPhoneNumber.getText().toString();
        if (time == 60) {
            if (s.length() > 0) {
                btFindSendCode.setTextColor(getResources().getColor(R.color.white));
                btFindSendCode.setBackgroundResource(R.drawable.button_login_selector);
                btFindSendCode.setEnabled(true);
            } else {
                btFindSendCode.setTextColor(getResources().getColor(R.color.button_next_off));
                btFindSendCode.setBackgroundResource(R.drawable.button_gray_selector);
                btFindSendCode.setEnabled(false);
            }
        }
    }

    /**
     * 获取验证码
     */
    private class SmsSendTask extends LoadingDataAsyncTask<Activity, String, com.lorrorex.ziyoushua.support.http.Result<String>> {
        LoadDialog loadDialog = new LoadDialog();

        public SmsSendTask(Activity af) {
            super(af);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("发送中...", FindLoginPwdActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<com.lorrorex.ziyoushua.support.http.Result<String>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }

        @Override
        public com.lorrorex.ziyoushua.support.http.Result<String> doTaskInBackground(String... params) throws AppException {
            String phone = etFindPhoneNumber.getText().toString();
            UserDataDao dao = new UserDataDao();
            // The same constant 2 is passed to requestSmsCodeVerify below.
            return dao.requestSmsSend(phone, 2);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<com.lorrorex.ziyoushua.support.http.Result<String>> result) {
            final com.lorrorex.ziyoushua.support.http.Result<String> data = result.data;
            AppException appException = result.exception;
            // If there is no exception and no result, the else branch still calls handleException,
            // here with null.
            if (appException == null && null != data) {
                if (data.isSuccess()) {
                    // Shows "( 60S )" at once. setClickable(false) ignores taps without changing
                    // the enabled state, and the countdown's end makes it clickable again.
                    btFindSendCode.setText("( " + time + "S )");
                    btFindSendCode.setClickable(false);
                    // Locks the phone field for the countdown so the number cannot change between
                    // sending and verifying.
                    etFindPhoneNumber.setInputType(InputType.TYPE_NULL);
                    etFindPhoneNumber.setFocusableInTouchMode(false);
                    etFindPhoneNumber.setCursorVisible(false);
                    // First tick after 100 ms. Trace: ticks show 60 down to 1, one per second, so
                    // time reaches 0 about 59.1 s in, and the tick at about 60.1 s resets the
                    // button.
                    myHandler.postDelayed(runnableTime, 100);
                    etFindInputCode.requestFocus();
                    ToastUtility.showShort(FindLoginPwdActivity.this, "发送成功");
                } else {
                    ToastUtility.showShort(FindLoginPwdActivity.this, data.getmMessage());
                }
            } else {
                handleException(appException);
            }
        }
    }

    /**
     * 验证 短信
     */
    private class SmsCodeVerifyTask extends LoadingDataAsyncTask<Activity, String, com.lorrorex.ziyoushua.support.http.Result<String>> {
        LoadDialog loadDialog = new LoadDialog();

        public SmsCodeVerifyTask(Activity af) {
            super(af);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("验证中...", FindLoginPwdActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<com.lorrorex.ziyoushua.support.http.Result<String>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }

        @Override
        public com.lorrorex.ziyoushua.support.http.Result<String> doTaskInBackground(String... params) throws AppException {
            String mobile = etFindPhoneNumber.getText().toString();
            String smsCode = etFindInputCode.getText().toString();
            UserDataDao dao = new UserDataDao();
            return dao.requestSmsCodeVerify(mobile, smsCode, 2);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<com.lorrorex.ziyoushua.support.http.Result<String>> result) {
            final com.lorrorex.ziyoushua.support.http.Result<String> data = result.data;
            AppException appException = result.exception;
            if (appException == null && null != data) {
                if (data.isSuccess()) {
                    Intent intent = new Intent();
                    intent.setClass(FindLoginPwdActivity.this, SettingLoginPwdActivity.class);
                    // The next screen receives the "tab", "mobile" and "code" extras; mobile and
                    // code are the same values just verified.
                    intent.putExtra("tab", "1");
                    intent.putExtra("mobile", etFindPhoneNumber.getText().toString());
                    intent.putExtra("code", etFindInputCode.getText().toString());
                    startActivity(intent);
                    // Finishing here keeps Back from returning to this screen.
                    FindLoginPwdActivity.this.finish();
                    Toast.makeText(FindLoginPwdActivity.this, "验证成功,请输入密码", Toast.LENGTH_LONG).show();
                } else {
                    ToastUtility.showShort(FindLoginPwdActivity.this, data.getmMessage());
                }
            } else {
                handleException(appException);
            }
        }
    }

    //    倒计时的Runnable
    Runnable runnableTime = new Runnable() {

        @Override
        public void run() {
            if (time > 0) {
                try {

                    // The next tick is posted before the views are updated, so an exception caught
                    // below does not stop the countdown.
                    myHandler.postDelayed(this, 1000);
                    // The post-decrement shows the current value and then lowers it, so with time
                    // at 60 the text is "( 60S )" and time becomes 59.
                    btFindSendCode.setText("( " + time-- + "S )");
                    btFindSendCode.setTextColor(getResources().getColor(R.color.tv_three_open));
                    btFindSendCode.setBackgroundResource(R.drawable.button_gray_selector);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                btFindSendCode.setText("再次发送");
                btFindSendCode.setTextColor(getResources().getColor(R.color.white));
                btFindSendCode.setBackgroundResource(R.drawable.button_login_selector);
                // Setting time back to 60 lets onJudge control the send button again.
                time = 60;
                // Restores taps and makes the phone field editable again as number input, undoing
                // the lock applied after a successful send.
                btFindSendCode.setClickable(true);
                etFindPhoneNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                etFindPhoneNumber.setFocusableInTouchMode(true);
                etFindPhoneNumber.setCursorVisible(true);
            }
        }
    };

    /**
     * Adds no message handling of its own; it exists only to post and remove runnableTime.
     */
    class MyHandler extends Handler {

        public MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
