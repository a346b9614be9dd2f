/*
 * Lets the user set a payment password and saves it to the server. The layout is bound, the next
 * button starts grey and disabled, and a watcher on the PasswordInputView enables it once six or
 * more characters are present. A click starts UpdatePayPwdTask. The task sends the text under the
 * key "payPwd", with the launching intent's "code" extra, through UpdateUserDataDao. On success it
 * marks the cached user as having a pay password and finishes.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.PasswordInputView;
import com.lorrorex.ziyoushua.support.http.Result;

public class SettingPayPwdActivity extends AbstractAppActivity {


    @Bind(R.id.back_setting_pay_pwd)
    ImageView backSettingPayPwd;
    @Bind(R.id.et_pay_pwd)
    PasswordInputView etPayPwd;
    @Bind(R.id.bt_setting_pay_next)
    Button btSettingPayNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_setting_pay_password);
        ButterKnife.bind(this);
        initView();
        onListener();
    }

    /**
     * Grey, disabled state, applied from onCreate and again from the watcher whenever the length
     * falls to five or fewer.
     */
    private void initView() {
        btSettingPayNext.setTextColor(getResources().getColor(R.color.button_next_off));
        btSettingPayNext.setBackgroundResource(R.drawable.button_gray_selector);
        btSettingPayNext.setEnabled(false);
    }

    private void onListener() {
        etPayPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Six or more characters enable the button: with five typed it stays grey, and the
                // sixth character enables it.
                if (s.length() > 5) {
                    btSettingPayNext.setTextColor(getResources().getColor(R.color.white));
                    btSettingPayNext.setBackgroundResource(R.drawable.button_login_selector);
                    btSettingPayNext.setEnabled(true);

                } else {
                    initView();
                }
            }
        });
        backSettingPayPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btSettingPayNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new task directly. The only gate on the text is the length
                // rule in the watcher.
                new UpdatePayPwdTask(SettingPayPwdActivity.this).execute();

            }
        });
    }


    //设置用户支付密码任务加载
    private class UpdatePayPwdTask extends LoadingDataAsyncTask<Activity, String, Result<UpdateUserData>> {
        LoadDialog loadDialog = new LoadDialog();

        public UpdatePayPwdTask(Activity context) {
            super(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("保存中...", SettingPayPwdActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<UpdateUserData>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }

        @Override
        public Result<UpdateUserData> doTaskInBackground(String... params) throws AppException {

            // The key sent with the text is "payPwd", where the login-password screen passes
            // "password" to the same requestUpdatePwdData call.
            String update_data_key = "payPwd";
            String password = etPayPwd.getText().toString();
            // This is null when the launching intent has no "code" extra, and it is forwarded as
            // it is.
            String code=getIntent().getStringExtra("code");
            UpdateUserDataDao dao = new UpdateUserDataDao();

            return dao.requestUpdatePwdData(update_data_key, password,code);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<UpdateUserData>> result) {
            Result<UpdateUserData> data = result.data;
            AppException exception = result.exception;
            if (exception == null && data != null) {
                if (data.isSuccess()) {
                    // Sets hasPayPwd to 1 on the user held by the GlobalContext singleton, so
                    // later reads of that shared object see a pay password without a new request.
                    GlobalContext.getInstance().getUserAllData().getUser().setHasPayPwd(1);
                    Toast.makeText(SettingPayPwdActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                    finish();

                } else {
                    // Code "33333" goes to restartLogin and any other failure toasts the server's
                    // message. An exception or missing data falls through to handleException.
                    if ("33333".equals(data.getmCode())) {
                        restartLogin();
                    } else {
                        Toast.makeText(SettingPayPwdActivity.this, data.getmMessage(), Toast.LENGTH_SHORT).show();

                    }
                }
            } else {
                handleException(exception);
            }
        }
    }
}
