/*
 * Screen where the user types a new login password twice, used both to finish registration and to
 * reset a forgotten password. A shared text watcher keeps the confirm button disabled until both
 * fields hold at least six characters, and the check boxes switch each field between masked and
 * plain display. On confirm, verifyPwd checks that the entries match and fit the allowed pattern,
 * stores the password in inputPassword, and starts one of two tasks chosen by the intent's "tab"
 * extra. Both tasks read mobile and code from the launching intent and show a loading dialog while
 * they run. On success they save the mobile to shared preferences and close the screen.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.loginactivity;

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
import com.lorrorex.ziyoushua.module.merchant.bean.UpdateUserData;
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;
import com.lorrorex.ziyoushua.module.merchant.dao.UpdateUserDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.UserDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.AppUtil;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

public class SettingLoginPwdActivity extends AbstractAppActivity {
    @Bind(R.id.bt_setting_pwd_confirm)
    Button btSettingPwdConfirm;
    @Bind(R.id.back_setting_login_pwd)
    ImageView backSettingLoginPwd;
    @Bind(R.id.et_input_password_one)
    EditText etInputPasswordOne;
    @Bind(R.id.et_input_password_two)
    EditText etInputPasswordTwo;
    @Bind(R.id.cb_pwd_show_one)
    CheckBox cbPwdShowOne;
    @Bind(R.id.cb_pwd_show_two)
    CheckBox cbPwdShowTwo;
    /**
     * Set by verifyPwd just before a task is started; both tasks' doTaskInBackground read it, so
     * it has to be filled before execute.
     */
    private String inputPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_setting_login_pwd);
        // Binding has to follow setContentView and come before initView, which uses the bound
        // button.
        ButterKnife.bind(this);
        initView();
        initData();
        onListener();
    }

    /**
     * Puts the confirm button in its disabled gray state; the text watcher also calls it whenever
     * either field has fewer than six characters.
     */
    private void initView()
    {
        btSettingPwdConfirm.setTextColor(getResources().getColor(R.color.button_next_off));
        btSettingPwdConfirm.setBackgroundResource(R.drawable.button_gray_selector);
        btSettingPwdConfirm.setEnabled(false);
    }

    private void initData()
    {
        // One watcher serves both fields because it re-checks both lengths on every change,
        // whichever field fired it.
        textChange tc = new textChange();
        etInputPasswordOne.addTextChangedListener(tc);
        etInputPasswordTwo.addTextChangedListener(tc);
    }

    private void onListener()
    {
        btSettingPwdConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                verifyPwd();
            }
        });
        backSettingLoginPwd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        cbPwdShowOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Checked shows the text plainly and unchecked masks it; either way the cursor is
                // then placed after the last character.
                if (cbPwdShowOne.isChecked())
                {
                    etInputPasswordOne.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etInputPasswordOne.setSelection(etInputPasswordOne.getText().length());

                } else
                {
                    etInputPasswordOne.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etInputPasswordOne.setSelection(etInputPasswordOne.getText().length());
                }
            }
        });
        // Same toggle as above, for the second field.
        cbPwdShowTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (cbPwdShowTwo.isChecked())
                {
                    etInputPasswordTwo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etInputPasswordTwo.setSelection(etInputPasswordTwo.getText().length());

                } else
                {
                    etInputPasswordTwo.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etInputPasswordTwo.setSelection(etInputPasswordTwo.getText().length());
                }
            }
        });
    }

    /**
     * 密码格式验证
     */
    private void verifyPwd()
    {
        // The match check runs first, so a pair that differs never reaches the format check.
        if (!etInputPasswordOne.getText().toString().equals(etInputPasswordTwo.getText().toString()))
        {
            ToastUtility.showShort(this, "输入的2次密码不同");
            return;
        }
        inputPassword = etInputPasswordOne.getText().toString();
        // Accepts 6 to 16 characters taken from letters, digits and @ ! # $ % ^ & * . ~, and the
        // lookahead rejects text made only of digits: "abc123" passes, "123456" fails, and "abc12"
        // is too short.
        boolean isCorrect = AppUtil.isCorrect("^(?!^\\d+$)[\\@A-Za-z\\d\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,16}$", inputPassword);
        if (isCorrect)
        {
            // Any other value, including a missing extra, which is null here, takes the
            // registration path.
            if ("1".equals(getIntent().getStringExtra("tab")))
            {
                //如果是"1"，忘记密码跳转过来的，否则，是注册过来的
                new FindPwdTask(this).execute();
            } else
            {
                new RegisterVerifyTask(this).execute();
            }

        } else
        {
            ToastUtility.showShort(this, "密码格式有误!");
        }
    }

    /**
     * 注册
     */
    private class RegisterVerifyTask extends LoadingDataAsyncTask<Activity, String, Result<UserData>>
    {
        /**
         * A new dialog for each task instance; it is shown in onPreExecute and dismissed in
         * onPostExecute.
         */
        LoadDialog loadDialog = new LoadDialog();

        public RegisterVerifyTask(Activity context)
        {
            super(context);
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            loadDialog.initDialog("注册中...", SettingLoginPwdActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<UserData>> result)
        {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }

        @Override
        public Result<UserData> doTaskInBackground(String... strings) throws AppException
        {
            // Sends the password saved by verifyPwd together with the mobile, code and inviteKey
            // extras of the launching intent; a missing extra is passed as null.
            String password = inputPassword;
            String mobile = getIntent().getStringExtra("mobile");
            String code = getIntent().getStringExtra("code");
            String inviteKey = getIntent().getStringExtra("inviteKey");
            UserDataDao userDataDao = new UserDataDao();
            return userDataDao.requestRegisterVerify(password, mobile, code, inviteKey);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<UserData>> result)
        {
            Result<UserData> data = result.data;
            AppException exception = result.exception;
            // Null data with no exception also goes to handleException, which then receives null.
            if (exception != null || data == null)
            {
                SettingLoginPwdActivity.this.handleException(exception);
                return;
            }
            if (data.isSuccess())
            {
                // On success the mobile is stored under "mobile", the same key WelcomeActivity
                // reads, before the screen closes.
                Toast.makeText(SettingLoginPwdActivity.this, "注册成功,请登录!", Toast.LENGTH_LONG).show();
                //注册完成后，退出
                SharedUtil.putShared(SettingLoginPwdActivity.this, "mobile", getIntent().getStringExtra("mobile"));
                finish();

            } else
            {
                // The request failed on the server side: shows the result's message and keeps the
                // screen open so the user can try again.
                ToastUtility.showShort(SettingLoginPwdActivity.this, data.getmMessage());
            }
        }
    }

    /**
     * 找回登录密码
     */
    private class FindPwdTask extends LoadingDataAsyncTask<Activity, String, Result<UpdateUserData>>
    {
        /**
         * Shown with the saving label in onPreExecute and dismissed in onPostExecute, as in the
         * registration task.
         */
        LoadDialog loadDialog = new LoadDialog();

        public FindPwdTask(Activity context)
        {
            super(context);
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            loadDialog.initDialog("保存中...", SettingLoginPwdActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<UpdateUserData>> result)
        {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }

        @Override
        public Result<UpdateUserData> doTaskInBackground(String... strings) throws AppException
        {
            // No invite key is sent here, and the arguments go in the order mobile, code,
            // password.
            String mobile = getIntent().getStringExtra("mobile");
            String vcode = getIntent().getStringExtra("code");
            UpdateUserDataDao updateUserDataDao = new UpdateUserDataDao();
            return updateUserDataDao.requestFindPwd(mobile, vcode, inputPassword);

        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<UpdateUserData>> result)
        {
            Result<UpdateUserData> updateUserDataResult = result.data;
            AppException exception = result.exception;
            // As in registration, a null result without an exception still goes to
            // handleException.
            if (exception != null || updateUserDataResult == null)
            {
                SettingLoginPwdActivity.this.handleException(exception);
                return;
            }
            if (updateUserDataResult.isSuccess())
            {
                // Stores the mobile under the same key as after registration, then shows a short
                // toast and closes.
                SharedUtil.putShared(SettingLoginPwdActivity.this, "mobile", getIntent().getStringExtra("mobile"));
                Toast.makeText(SettingLoginPwdActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                finish();
            } else
            {
                // Shows the server's message and leaves the screen open.
                Toast.makeText(SettingLoginPwdActivity.this, updateUserDataResult.getmMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Enables the confirm button only by length, more than five characters in each field; matching
     * and the pattern are checked later by verifyPwd.
     */
    class textChange implements TextWatcher
    {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Example: lengths 6 and 5 give true and false, so the button falls back to the
            // disabled look through initView.
            boolean Sign1 = etInputPasswordOne.getText().length() > 5 ? true : false;
            boolean Sign2 = etInputPasswordTwo.getText().length() > 5 ? true : false;
            if (Sign1 & Sign2) {
                btSettingPwdConfirm.setTextColor(getResources().getColor(R.color.white));
                btSettingPwdConfirm.setBackgroundResource(R.drawable.button_login_selector);
                btSettingPwdConfirm.setEnabled(true);
            } else {
                initView();
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    }
}
