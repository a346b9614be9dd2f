/*
 * Screen where the user enters the SMS code for a new mobile number and, if the code checks out,
 * commits that number to the account. The number comes from shared preferences under "newMobile"
 * and is shown masked. The next button stays disabled until the code field has text. Pressing it
 * runs SmsCodeVerifyTask, whose success starts UpdateMobileTask, so the two requests run in
 * sequence under one loading dialog. A successful update stores the number locally, opens the
 * login screen and calls finishAllActivity.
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
import com.lorrorex.ziyoushua.module.merchant.bean.UpdateUserData;
import com.lorrorex.ziyoushua.module.merchant.dao.UpdateUserDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.UserDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.LoginMainActivity;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.MyActivityManager;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

/**
 * 验证码验证
 */
public class SettingPhoneCodeActivity extends AbstractAppActivity {
    @Bind(R.id.back_phone_code)
    ImageView backPhoneCode;
    @Bind(R.id.tv_old_mobile)
    TextView tvOldMobile;
    @Bind(R.id.et_input_new_code)
    EditText etInputNewCode;
    @Bind(R.id.bt_phone_code_next)
    Button btPhoneCodeNext;
    /**
     * Shared by both tasks: SmsCodeVerifyTask opens it and UpdateMobileTask's onPostExecute closes
     * it, so it stays visible across the chained requests.
     */
    private LoadDialog loadDialog = new LoadDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_setting_phone_code);
        ButterKnife.bind(this);
        initView();
        initData();
        onListener();
    }

    /**
     * Puts the next button in its disabled state, with a gray background, the off text color and
     * no clicks. It is also reused when the code field is cleared.
     */
    private void initView() {
        btPhoneCodeNext.setTextColor(getResources().getColor(R.color.button_next_off));
        btPhoneCodeNext.setBackgroundResource(R.drawable.button_gray_selector);
        btPhoneCodeNext.setEnabled(false);
    }

    private void initData() {
        String mobile = SharedUtil.getShared(SettingPhoneCodeActivity.this, "newMobile", "");

        if (mobile != null) {
            // Same masking as the settings screens: "13812345678" becomes "138****5678".
            tvOldMobile.setText(mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4, mobile.length()));
        }
    }

    private void onListener() {
        etInputNewCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any single character enables the button. No length or format check happens here;
                // the server decides when the button is pressed.
                if (s.length() > 0) {
                    btPhoneCodeNext.setTextColor(getResources().getColor(R.color.button_next_on));
                    btPhoneCodeNext.setBackgroundResource(R.drawable.button_white_selector);
                    btPhoneCodeNext.setEnabled(true);
                } else {
                    // Emptying the field returns the button to the disabled look set in initView.
                    initView();
                }
            }
        });
        backPhoneCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btPhoneCodeNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the two-step chain. The code is read from the field inside the background
                // work, not at click time.
                new SmsCodeVerifyTask(SettingPhoneCodeActivity.this).execute();
            }
        });
    }

    /**
     * First request: sends the new number and the typed code for verification and, on success,
     * hands off to UpdateMobileTask.
     */
    private class SmsCodeVerifyTask extends LoadingDataAsyncTask<Activity, String, Result<String>> {
        public SmsCodeVerifyTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog opened here is closed below on failure, or by UpdateMobileTask after the
            // second request.
            loadDialog.initDialog("修改中...", SettingPhoneCodeActivity.this);
        }

        @Override
        public Result<String> doTaskInBackground(String... params) throws AppException {
            String mobile = SharedUtil.getShared(SettingPhoneCodeActivity.this, "newMobile", "");
            String codes = etInputNewCode.getText().toString();
            UserDataDao dao = new UserDataDao();
            // Passes the new number, the raw code text and the fixed value 5 to the verification
            // call.
            Result<String> result = dao.requestSmsCodeVerify(mobile, codes, 5);
            return result;
        }

        @Override
        public void doStuffWithResult(final AsyncTaskLoaderResult<Result<String>> result) {
            final Result<String> data = result.data;
            AppException exception = result.exception;
            // Both a thrown exception and a null result take the else branch, which closes the
            // dialog and defers to handleException.
            if (exception == null && data != null) {
                if (data.isSuccess()) {
                    new UpdateMobileTask(SettingPhoneCodeActivity.this).execute();
                } else {
                    // A failure whose code equals "33333" goes to restartLogin instead of showing
                    // the server message.
                    if ("33333".equals(data.getmCode())) {
                        restartLogin();
                    } else {
                        loadDialog.dismiss();
                        ToastUtility.showShort(SettingPhoneCodeActivity.this, data.getmMessage());
                    }
                }
            } else {
                loadDialog.dismiss();
                handleException(exception);
            }
        }
    }


    /**
     * Second request: writes the verified number under the key "mobile", passing the same SMS code
     * as the sign argument.
     */
    private class UpdateMobileTask extends LoadingDataAsyncTask<Activity, String, Result<UpdateUserData>> {
        public UpdateMobileTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<UpdateUserData>> stringResultAsyncTaskLoaderResult) {
            super.onPostExecute(stringResultAsyncTaskLoaderResult);
            // Closes the dialog that SmsCodeVerifyTask opened once this request completes.
            loadDialog.dismiss();
        }

        @Override
        public Result<UpdateUserData> doTaskInBackground(String... params) throws AppException {
            String key = "mobile";
            String newMobile = SharedUtil.getShared(SettingPhoneCodeActivity.this, "newMobile", "");
            UpdateUserDataDao dao = new UpdateUserDataDao();
            String sign = etInputNewCode.getText().toString();
            Result<UpdateUserData> updateUserDataResult = dao.requestUpdatePwdData(key, newMobile, sign);
            return updateUserDataResult;
        }

        @Override
        public void doStuffWithResult(final AsyncTaskLoaderResult<Result<UpdateUserData>> result) {
            final Result<UpdateUserData> data = result.data;
            // 异常
            AppException exception = result.exception;
            // 如果有数据
            if (exception == null && data != null) {
                if (data.isSuccess()) {
                    // Updates the in-memory user first and then copies "newMobile" into the
                    // "mobile" preference, so both GlobalContext and the stored value hold the new
                    // number.
                    GlobalContext.getInstance().getUserAllData().getUser().setMobileNo(SharedUtil.getShared(SettingPhoneCodeActivity.this, "newMobile", ""));
                    SharedUtil.putShared(SettingPhoneCodeActivity.this, "mobile", SharedUtil.getShared(SettingPhoneCodeActivity.this, "newMobile", ""));
                    Toast.makeText(SettingPhoneCodeActivity.this, "修改成功，请重新登录", Toast.LENGTH_SHORT).show();
                    // Starts the login screen and then asks MyActivityManager to finish all
                    // activities.
                    startActivity(new Intent(SettingPhoneCodeActivity.this, LoginMainActivity.class));
                    MyActivityManager.getInstance().finishAllActivity();
                } else {
                    if ("33333".equals(data.getmCode())) {
                        restartLogin();
                    } else {
                        ToastUtility.showShort(SettingPhoneCodeActivity.this, data.getmMessage());
                    }
                }

            } else {
                // Unlike SmsCodeVerifyTask, this branch does not call dismiss, because
                // onPostExecute already handles the dialog.
                handleException(exception);
            }
        }
    }
}
