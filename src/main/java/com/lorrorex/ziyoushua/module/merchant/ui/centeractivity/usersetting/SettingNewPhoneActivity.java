/*
 * Collects a new phone number and asks the server to send a verification SMS to it. The layout is
 * bound, the next button starts disabled, and the watcher enables it as soon as any text is
 * entered; a click on a non-empty field starts SmsSendTask. The task calls
 * UserDataDao.requestSmsSend with the typed number. On success it stores the number in shared
 * storage, opens SettingPhoneCodeActivity and finishes. Code "33333" triggers restartLogin, and
 * other failures show the server message or go to handleException.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

public class SettingNewPhoneActivity extends AbstractAppActivity {


    @Bind(R.id.back_new_phone)
    ImageView backNewPhone;
    @Bind(R.id.bt_new_phone_next)
    Button btNewPhoneNext;
    @Bind(R.id.et_input_new_phone)
    EditText etInputNewPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_setting_new_phone);
        ButterKnife.bind(this);
        initView();
        onListener();
    }

    /**
     * Grey, disabled state, used at start and whenever the field becomes empty.
     */
    private void initView() {

        btNewPhoneNext.setTextColor(getResources().getColor(R.color.button_next_off));
        btNewPhoneNext.setBackgroundResource(R.drawable.button_gray_selector);
        btNewPhoneNext.setEnabled(false);
    }

    private void onListener() {
        etInputNewPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The threshold here is one character, so even a single digit enables the button.
                // The number's format is not checked on this screen.
                if (s.length() > 0) {
                    btNewPhoneNext.setTextColor(getResources().getColor(R.color.button_next_on));
                    btNewPhoneNext.setBackgroundResource(R.drawable.button_white_selector);
                    btNewPhoneNext.setEnabled(true);

                } else {
                    initView();
                }
            }
        });

        backNewPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btNewPhoneNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field at click time gets a "number cannot be empty" toast instead of
                // starting the task.
                if (etInputNewPhone.getText().toString().equals("")) {
                    ToastUtility.showShort(SettingNewPhoneActivity.this, "号码不能为空!");
                } else {

                    new SmsSendTask(SettingNewPhoneActivity.this).execute();
                }
            }
        });



    }


    //验证码发送任务
    private class SmsSendTask extends LoadingDataAsyncTask<Activity, String, Result<String>> {
        /**
         * Each task owns its own dialog, shown in onPreExecute and dismissed in onPostExecute.
         */
        private LoadDialog loadDialog = new LoadDialog();

        public SmsSendTask(Activity context) {
            super(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("验证中...", SettingNewPhoneActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<String>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }


        @Override
        public Result<String> doTaskInBackground(String... params) throws AppException {

            String mobile = etInputNewPhone.getText().toString();

            UserDataDao dao = new UserDataDao();

            // The typed text is sent unchanged as the mobile number, together with the constant 5
            // as the second argument.
            return dao.requestSmsSend(mobile, 5);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<String>> result) {
            Result<String> data = result.data;
            AppException exception = result.exception;
            if (exception == null && data != null) {


                if (data.isSuccess()) {

                    // The number is saved under "newMobile" before this activity finishes, so it
                    // is still available after this screen and its input field are gone. finish
                    // then removes this screen from the back stack, so going back from the code
                    // screen skips it.
                    SharedUtil.putShared(SettingNewPhoneActivity.this,"newMobile",etInputNewPhone.getText().toString());
                    startActivity(new Intent(SettingNewPhoneActivity.this, SettingPhoneCodeActivity.class));
                    finish();
                    ToastUtility.showShort(SettingNewPhoneActivity.this, "发送成功");

                } else {

                    // Code "33333" goes to restartLogin; any other unsuccessful result shows the
                    // server's message.
                    if ("33333".equals(data.getmCode())) {
                        restartLogin();
                    } else {
                        ToastUtility.showShort(SettingNewPhoneActivity.this, data.getmMessage());

                    }

                }

            } else {
                handleException(exception);
            }
        }
    }
}
