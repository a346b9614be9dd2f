/*
 * Runs an SMS verification step before a password or settlement-account change: it shows the
 * user's masked mobile number, sends a code on request, checks the typed code and forwards to the
 * next screen. The "codeVerify" intent extra, read in onStart, drives three choices: the labels,
 * the SMS type that SmsSendTask stores in the shared type field, and the activity opened after
 * SmsCodeVerifyTask succeeds. A successful send starts a countdown runnable on myHandler that
 * keeps the send button unclickable for about a minute.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter.UpdateClearingAccountActivity;
import com.lorrorex.ziyoushua.support.http.Result;

public class ChangePasswordActivity extends AbstractAppActivity{
    @Bind(R.id.back_changepwd)
    ImageView backChangepwd;
    @Bind(R.id.bt_changepwd_next)
    Button btChangepwdNext;
    @Bind(R.id.et_change_input_code)
    EditText etChangeInputCode;
    @Bind(R.id.bt_change_send_code)
    Button btChangeSendCode;
    @Bind(R.id.tv_change_pwd_mobile)
    TextView tvChangePwdMobile;
    @Bind(R.id.tv_send_code_title)
    TextView tvSendCodeTitle;
    @Bind(R.id.tv_send_hint_one)
    TextView tvSendHintOne;
    @Bind(R.id.tv_send_hint_three)
    TextView tvSendHintThree;

    /**
     * Read from the intent in onStart. "1" selects the settlement-account flow and "2" the
     * pay-password flow; any other value, null included, leaves the labels alone and routes both
     * tasks to the login-password branch.
     */
    private String codeVerify;
    //定义计数器60s
    private int time = 60;

    /**
     * Only carries postDelayed calls for runnableTime; its handleMessage adds nothing beyond the
     * base class.
     */
    private MyHandler myHandler = new MyHandler();
    /**
     * SMS type sent with both requests. It is assigned only in SmsSendTask.doTaskInBackground, so
     * it stays null until a code has been requested and afterwards holds the type of the latest
     * send.
     */
    private Integer type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_change_password);
        // Binding must follow setContentView and come before initView and onListener, because both
        // dereference the bound views.
        ButterKnife.bind(this);
        initView();
        onListener();

    }

    /**
     * Gives the Next button its disabled colour, background and state; the text watcher calls it
     * again whenever the code field is emptied.
     */
    private void initView() {
        btChangepwdNext.setTextColor(getResources().getColor(R.color.button_next_off));
        btChangepwdNext.setBackgroundResource(R.drawable.button_gray_selector);
        btChangepwdNext.setEnabled(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UserData.UserEntity user = GlobalContext.getInstance().getUserAllData().getUser();
        if(user != null) {
            String phoneNumber = user.getMobileNo();
            if(phoneNumber != null) {
                // Keeps the first three and last four characters, e.g. "12345678901" becomes
                // "123****8901". A number shorter than four characters would make the second
                // substring throw.
                tvChangePwdMobile.setText(
                        phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length())
                );
            }
        }
        //修改和修改支付密码根据传递过来的标记vlaue值判断
        codeVerify = this.getIntent().getStringExtra("codeVerify");
        // Only the title and hint texts change here; the SMS type and the follow-up screen are
        // chosen from the same value in the two tasks.
        if ("1".equals(codeVerify)) {
            tvSendCodeTitle.setText("修改结算账户");
            tvSendHintOne.setText("请输入绑定手机");
            tvSendHintThree.setText("收到的校验码");
        } else if("2".equals(codeVerify)){
            // A hasPayPwd of 0 shows the "set" wording, and any other value shows the "change"
            // wording.
            if (GlobalContext.getInstance().getUserAllData().getUser().getHasPayPwd() == 0){
                tvSendCodeTitle.setText("设置支付密码");
                tvSendHintThree.setText("设置支付密码");
            } else{
                tvSendCodeTitle.setText("修改支付密码");
                tvSendHintThree.setText("修改支付密码");
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Removes a pending countdown tick so runnableTime cannot repost itself or touch the
        // button after the activity is destroyed.
        myHandler.removeCallbacks(runnableTime);
        super.onDestroy();
    }

    private void onListener() {

        etChangeInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled exactly when the field holds at least one character, so an empty
                // code can never be submitted through this button.
                if (s.length() > 0) {
                    btChangepwdNext.setTextColor(getResources().getColor(R.color.button_next_on));
                    btChangepwdNext.setBackgroundResource(R.drawable.button_white_selector);
                    btChangepwdNext.setEnabled(true);
                } else {
                    initView();
                }
            }
        });


        btChangeSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is created on each click because a task instance can be executed only
                // once.
                new SmsSendTask(ChangePasswordActivity.this).execute();
            }
        });

        btChangepwdNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SmsCodeVerifyTask(ChangePasswordActivity.this).execute();
            }
        });

        backChangepwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Sends the mobile number, the typed code and the stored type to the server, then routes to
     * the next screen on success. A loading dialog is shown from onPreExecute until onPostExecute.
     */
    private class SmsCodeVerifyTask extends LoadingDataAsyncTask<Activity, String, Result<String>> {
        LoadDialog loadDialog = new LoadDialog();
        public SmsCodeVerifyTask(Activity activity){
            super(activity);
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("验证中...",ChangePasswordActivity.this);

        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<String>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }
        @Override
        public Result<String> doTaskInBackground(String ... params) throws AppException {
            String mobile = GlobalContext.getInstance().getUserAllData().getUser().getMobileNo();
            String code = etChangeInputCode.getText().toString();
            UserDataDao dao = new UserDataDao();
            return dao.requestSmsCodeVerify(mobile,code,type);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<String>> result) {
            Result<String> data = result.data;
            AppException appException = result.exception;
            // An exception or missing data goes to handleException. A failed result with code
            // "33333" calls restartLogin, and any other failure shows the server's message.
            if(appException == null && data != null){
                if(data.isSuccess()){
                    Intent intent = new Intent();
                    String code = etChangeInputCode.getText().toString();
                    intent.putExtra("code", code);
                    // The verified code is passed on as the "code" extra. "1" opens
                    // UpdateClearingAccountActivity, "2" opens SettingPayPwdActivity, and anything
                    // else opens SettingInputPwdActivity.
                    if ("1".equals(codeVerify)) {
                        intent.setClass(ChangePasswordActivity.this, UpdateClearingAccountActivity.class);
                    } else if("2".equals(codeVerify)){
                        intent.setClass(ChangePasswordActivity.this, SettingPayPwdActivity.class);
                        Toast.makeText(ChangePasswordActivity.this, "验证成功,请设置支付密码", Toast.LENGTH_LONG).show();
                    } else {
                        intent.setClass(ChangePasswordActivity.this, SettingInputPwdActivity.class);
                        Toast.makeText(ChangePasswordActivity.this, "验证成功,请输入新密码", Toast.LENGTH_LONG).show();
                    }

                    startActivity(intent);
                    // Closing this screen means going back from the next one skips the
                    // verification step.
                    finish();

                }else {
                    if("33333".equals(data.getmCode())){
                        restartLogin();
                    }else {
                        Toast.makeText(ChangePasswordActivity.this,data.getmMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }else {
                handleException(appException);
            }

        }
    }

    private class SmsSendTask extends
            LoadingDataAsyncTask<Activity, String, Result<String>> {
        LoadDialog loadDialog = new LoadDialog();

        public SmsSendTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("发送中...", ChangePasswordActivity.this);

        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<String>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();

        }

        @Override
        public Result<String> doTaskInBackground(String... params)
                throws AppException {
            String mobile = GlobalContext.getInstance()
                    .getUserAllData().getUser().getMobileNo();
            UserDataDao dao = new UserDataDao();
            // Maps the flow to the SMS type: "1" gives 3, "2" gives 4 and anything else gives 2.
            // The value is kept in the field so the later verify request sends the same type.
            if ("1".equals(codeVerify)) {
                type = 3;
            } else if("2".equals(codeVerify)){
                type = 4;
            }else{
                type = 2;
            }
            return dao.requestSmsSend(mobile, type);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<String>> result) {
            Result<String> data = result.data;
            AppException e = result.exception;
            if (e == null && data != null) {
                if (data.isSuccess()) {
                    // Shows "( 60S )" at once, blocks further sends and schedules the first
                    // countdown tick 100 ms later.
                    btChangeSendCode.setText("( " + time + "S )");
                    btChangeSendCode.setClickable(false);
                    myHandler.postDelayed(runnableTime, 100);
                    Toast.makeText(ChangePasswordActivity.this,"发送成功",Toast.LENGTH_SHORT).show();
                } else  {
                    if ("33333".equals(data.getmCode())) {
                        restartLogin();
                    } else {
                        Toast.makeText(ChangePasswordActivity.this,data.getmMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                handleException(e);
            }
        }
    }

    class MyHandler extends Handler {
        public MyHandler() {

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    }

    Runnable runnableTime = new Runnable() {
        @Override
        public void run() {
            // Each tick reposts itself after 1000 ms, then shows time and decrements it. The first
            // tick shows 60 and leaves 59, the sixtieth shows 1 and leaves 0, and the next run
            // takes the else branch without reposting.
            if (time > 0) {
                try {
                    myHandler.postDelayed(this, 1000);
                    btChangeSendCode.setText("( " + time-- + "S )");
                    btChangeSendCode.setBackgroundResource(
                            R.drawable.button_gray_selector);
                    btChangeSendCode.setTextColor(
                            getResources().getColor(R.color.tv_three_open));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Resetting time to 60 lets the next successful send restart the countdown from a
                // full minute, with the button clickable again.
                btChangeSendCode.setText("再次发送");
                time = 60;
                btChangeSendCode.setClickable(true);
                btChangeSendCode.setBackgroundResource(
                        R.drawable.button_login_selector);
                btChangeSendCode.setTextColor(
                        getResources().getColor(R.color.white));

            }
        }
    };
}
