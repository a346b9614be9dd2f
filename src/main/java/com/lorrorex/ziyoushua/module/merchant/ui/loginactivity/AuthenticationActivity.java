/*
 * First step of merchant verification, where the user enters the values from two input fields and
 * has them checked by the server. One shared text watcher enables the Next button only while both
 * fields are non-empty. Clicking Next runs a background task that sends both values through
 * UserDataDao and shows a dialog while it waits. On success, both values are saved to shared
 * preferences, the registration screen opens and this screen closes. On an exception, the shared
 * error handling of the base activity takes over.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.loginactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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

/**
 * 验证商家信息 第一步
 */
public class AuthenticationActivity extends AbstractAppActivity {
    @Bind(R.id.bt_authen_next)
    Button btAuthenNext;
    @Bind(R.id.back_authentication)
    ImageView backAuthentication;
    @Bind(R.id.et_input_sn_id)
    EditText etInputSnId;
    @Bind(R.id.et_input_clearing_id)
    EditText etInputClearingId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_authentication);
        // Binding must follow setContentView and come before initData and onListener, which use
        // the bound fields; in any other order those fields are still null.
        ButterKnife.bind(this);
        initData();
        onListener();
    }

    private void initData() {
        // A single watcher instance serves both fields, because its check reads both fields no
        // matter which one changed.
        textChange tc = new textChange();
        etInputClearingId.addTextChangedListener(tc);
        etInputSnId.addTextChangedListener(tc);
    }

    private void onListener() {
        // 关闭
        backAuthentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AuthenticationActivity.this.finish();
            }
        });
        // 下一步
        btAuthenNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task object is built on each click; it reads the current field text itself
                // in the background.
                new DBVerifyTask(AuthenticationActivity.this).execute();
            }

        });
    }

    private class DBVerifyTask extends LoadingDataAsyncTask<Activity, String, com.lorrorex.ziyoushua.support.http.Result<String>> {
        /**
         * Each task owns its dialog: it is shown in onPreExecute and dismissed in onPostExecute
         * after the superclass call returns.
         */
        LoadDialog loadDialog = new LoadDialog();

        public DBVerifyTask(Activity af) {
            super(af);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("验证中...", AuthenticationActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<com.lorrorex.ziyoushua.support.http.Result<String>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }

        @Override
        public com.lorrorex.ziyoushua.support.http.Result<String> doTaskInBackground(String... params) throws AppException {
            // The names cross over: the clearing-id field is sent as businessCode and the
            // etInputSnId field is sent as deviceCode.
            String businessCode = etInputClearingId.getText().toString();
            String deviceCode = etInputSnId.getText().toString();
            UserDataDao dao = new UserDataDao();
            return dao.requestBDVerify(businessCode, deviceCode);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<com.lorrorex.ziyoushua.support.http.Result<String>> result) {
            final com.lorrorex.ziyoushua.support.http.Result<String> data = result.data;
            AppException appException = result.exception;
            // An exception goes to handleException. Otherwise a successful result moves on, and
            // any other non-null result shows the server message.
            if (appException == null) {
                // With no exception and a null result, neither branch runs, so the user sees
                // nothing beyond the dismissed dialog.
                if (null != data && data.isSuccess()) {
                    // The saved values are read from the fields again at this point, not taken
                    // from the request. An edit made while the request was running is saved
                    // instead of what was sent.
                    SharedUtil.putShared(AuthenticationActivity.this, "businessCode", etInputClearingId.getText().toString());
                    SharedUtil.putShared(AuthenticationActivity.this, "deviceCode", etInputSnId.getText().toString());
                    Toast.makeText(AuthenticationActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
                    // The next screen starts before this one finishes, so Back from registration
                    // skips this step.
                    startActivity(new Intent(AuthenticationActivity.this, RegisterUserActivity.class));
                    AuthenticationActivity.this.finish();
                } else if (data != null) {
                    Toast.makeText(AuthenticationActivity.this, data.getmMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                handleException(appException);
            }
        }

    }

    class textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Only the length is checked, so a field holding just a space counts as filled: " "
            // plus "1" enables Next.
            boolean Sign1 = etInputSnId.getText().length() > 0 ? true : false;
            boolean Sign2 = etInputClearingId.getText().length() > 0 ? true : false;

            // The non-short-circuit & gives the same result as && here, because both flags are
            // already computed booleans.
            if (Sign1 & Sign2) {
                btAuthenNext.setTextColor(getResources().getColor(R.color.button_next_on));
                btAuthenNext.setEnabled(true);
            } else {
                btAuthenNext.setTextColor(getResources().getColor(R.color.button_next_off));
                btAuthenNext.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }
}
