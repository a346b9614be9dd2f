/*
 * Lets the user enter a new login password and submits it to the server. onCreate inflates the
 * layout, binds the views, puts the next button in its grey disabled state and wires the
 * listeners. A text watcher enables the button once six or more characters are typed, and a click
 * checks the text against a pattern before it starts UpdateUserPwdTask. The task shows a dialog
 * and sends the password, with the "code" extra from the launching intent, through
 * UpdateUserDataDao. It then closes the screen on success, calls restartLogin on code "33333", or
 * shows the server's message or the exception.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.merchant.bean.UpdateUserData;
import com.lorrorex.ziyoushua.module.merchant.dao.UpdateUserDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.ClearEditText;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.AppUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

public class SettingInputPwdActivity extends AbstractAppActivity {


    @Bind(R.id.back_changepwd)
    ImageView backChangepwd;
    @Bind(R.id.bt_update_pwd_next)
    Button btUpdatePwdNext;
    @Bind(R.id.et_new_pwd)
    ClearEditText etNewPwd;
    @Bind(R.id.cb_update_pwd_show)
    CheckBox cbUpdatePwdShow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_input_password);
        // ButterKnife.bind must follow setContentView, because the generated binder looks the
        // views up in the inflated layout. initView and onListener after it rely on the bound
        // fields being non-null.
        ButterKnife.bind(this);
        initView();
        onListener();
    }

    /**
     * Resets the next button to its grey, disabled look. It is called on create and again from the
     * watcher whenever the text drops below six characters.
     */
    private void initView() {

        btUpdatePwdNext.setTextColor(getResources().getColor(R.color.button_next_off));
        btUpdatePwdNext.setBackgroundResource(R.drawable.button_gray_selector);
        btUpdatePwdNext.setEnabled(false);
    }

    private void onListener() {
        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than 5 characters enables the button: "abcde" leaves it grey, and the sixth
                // character turns it white and clickable. This matches only the lower bound of the
                // click-time pattern; the 16-character upper limit is checked only on click.
                if (s.length() > 5) {
                    btUpdatePwdNext.setTextColor(getResources().getColor(R.color.white));
                    btUpdatePwdNext.setBackgroundResource(R.drawable.button_login_selector);
                    btUpdatePwdNext.setEnabled(true);

                } else {
                    initView();
                }
            }
        });

        backChangepwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btUpdatePwdNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改用户密码的请求
                if (AppUtil.isCorrect("^(?!^\\d+$)[\\@A-Za-z\\d\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,16}$",
                        etNewPwd.getText().toString())) {
                    new UpdateUserPwdTask(SettingInputPwdActivity.this).execute();

                } else {
                    // Text that fails the pattern only gets a password-format toast, and no
                    // request is sent.
                    ToastUtility.showShort(SettingInputPwdActivity.this, "密码格式有误!");
                }

            }
        });

        cbUpdatePwdShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reading the box's own state gives the same value as the isChecked argument.
                // Checked shows the text plainly and unchecked masks it. Each branch then moves
                // the caret back to the end of the text after the transformation is swapped.
                if (cbUpdatePwdShow.isChecked()) {
                    etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etNewPwd.setSelection(etNewPwd.getText().length());
                } else {
                    etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etNewPwd.setSelection(etNewPwd.getText().length());
                }
            }
        });


    }


    //更改密码加载任务
    private class UpdateUserPwdTask extends LoadingDataAsyncTask<Activity, String, Result<UpdateUserData>> {
        /**
         * Each click builds a new task, so each request gets its own dialog instance.
         */
        LoadDialog loadDialog = new LoadDialog();

        public UpdateUserPwdTask(Activity context) {
            super(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("保存中...", SettingInputPwdActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<UpdateUserData>> result) {
            super.onPostExecute(result);
            // The dialog is dismissed after the superclass's onPostExecute returns, whatever the
            // result was.
            loadDialog.dismiss();
        }

        @Override
        public Result<UpdateUserData> doTaskInBackground(String... params) throws AppException {

            String update_data_key = "password";
            String password = etNewPwd.getText().toString();

            UpdateUserDataDao dao = new UpdateUserDataDao();

            // getStringExtra returns null when the launching intent carried no "code" extra, and
            // that value is passed to the dao as it is.
            String code=getIntent().getStringExtra("code");

            return dao.requestUpdatePwdData(update_data_key, password,code);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<UpdateUserData>> result) {
            Result<UpdateUserData> data = result.data;
            AppException exception = result.exception;
            // The payload is examined only when there is data and no exception. Every other
            // combination is handed to handleException.
            if (exception == null && data != null) {
                if (data.isSuccess()) {
                    ToastUtility.showShort(SettingInputPwdActivity.this, "修改成功");
                    finish();

                } else {
                    // A failure with code "33333" sends the user through restartLogin instead of
                    // showing a message; any other failure shows the server's text.
                    if ("33333".equals(data.getmCode())) {
                        restartLogin();
                    } else {
                        ToastUtility.showShort(SettingInputPwdActivity.this, data.getmMessage());

                    }
                }
            } else {
                handleException(exception);
            }
        }
    }
}
