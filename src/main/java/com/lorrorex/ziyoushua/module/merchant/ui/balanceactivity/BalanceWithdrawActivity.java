/*
 * Screen where the user withdraws balance to the bank account held in the global user data. Typing
 * an amount enables the confirm button, and the field is trimmed to two decimals. On click, the
 * code checks the payment-password flag and validates the amount against a 100 minimum and the
 * displayed available balance. It then opens a password dialog. Confirming stores the password in
 * payPwd and starts BalanceWithdrawTask, which sends amount and password through BalanceDataDao
 * while loadDialog shows progress. After 1.5 seconds the handler either closes the dialog so the
 * user can try again, or finishes the activity.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.balanceactivity;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;
import com.lorrorex.ziyoushua.module.merchant.dao.BalanceDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogGesture;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogSimple;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.BalanceLoadDialog;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.ChangePasswordActivity;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

import java.util.Timer;
import java.util.TimerTask;

public class BalanceWithdrawActivity extends AbstractAppActivity {
    //var
    @Bind(R.id.back_withdraw)
    ImageView backWithdraw;
    @Bind(R.id.tv_withdraw_help)
    TextView tvWithdrawHelp;
    @Bind(R.id.bt_true_withdraw)
    Button btTrueWithdraw;
    @Bind(R.id.et_input_withdraw)
    EditText etInputWithdraw;
    @Bind(R.id.tv_balance_fee)
    TextView tvBalanceFee;
    @Bind(R.id.tv_can_balance_withdraw)
    TextView tvCanBalanceWithdraw;
    @Bind(R.id.tv_balance_bank_name)
    TextView tvBalanceBankName;
    @Bind(R.id.tv_balance_bank_user)
    TextView tvBalanceBankUser;
    @Bind(R.id.tv_balance_bank_last)
    TextView tvBalanceBankLast;
    @Bind(R.id.tv_balance_bank_type)
    TextView tvBalanceBankType;

    //提现的密码框
    private AlertDialogGesture adg;
    //密码
    private String payPwd;
    //提示框
    private AlertDialogSimple hintDialog;

    /**
     * Created once with the activity and reused across attempts. initDialog in onPreExecute shows
     * it, and the handler or the exception branch dismisses it.
     */
    private BalanceLoadDialog loadDialog = new BalanceLoadDialog();

    /**
     * 发送消息对话框handler
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message closes the loading dialog first, whatever its code.
            loadDialog.dismiss();
            // Message 1, sent after a failed request, only closes the dialog so the user can edit
            // the amount and retry. Any other value, such as the 2 sent after success, also
            // finishes the activity. Returning false lets the Handler's own handleMessage run
            // afterwards.
            switch (msg.what) {
                case 1:
                    //重试
                    break;
                default:
                    finish();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_balance_withdraw);
        // Binding must follow setContentView so the views exist. The three init methods that
        // follow all use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }


    /**
     * Puts the confirm button into its disabled gray state and shows the fee kept in shared
     * preferences. The text watcher also calls it to reset the button when the amount becomes
     * empty or is only a dot.
     */
    private void initView() {
        //初始化视图
        btTrueWithdraw.setTextColor(getResources().getColor(R.color.button_next_off));
        btTrueWithdraw.setBackgroundResource(R.drawable.button_gray_selector);
        btTrueWithdraw.setEnabled(false);
        tvBalanceFee.setText("手续费" + SharedUtil.getShared(this, "fee", "") + "元");
    }

    /**
     * Fills the balance and bank fields only when both the global user data and its account exist;
     * otherwise they keep their layout text. The available balance comes from the balanceWithDraw
     * intent extra, and the confirm click later parses this displayed text as a number.
     */
    private void initData() {
        UserData userData = GlobalContext.getInstance().getUserAllData();
        if (userData != null) {
            UserData.AccountEntity account = userData.getAccount();
            if (account != null) {
                //填充数据
                tvCanBalanceWithdraw.setText(getIntent().getStringExtra("balanceWithDraw"));
                tvBalanceBankName.setText(account.getBankName());
                tvBalanceBankUser.setText(account.getAccountName());
                tvBalanceBankLast.setText("尾号" + account.getBankLast());
            }
        }
    }

    private void initListener() {
        backWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvWithdrawHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BalanceWithdrawActivity.this.startActivity(new Intent(BalanceWithdrawActivity.this, BalanceHelpActivity.class));
            }
        });

        //提现按钮点击事件
        btTrueWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the value 1 leads to the amount check and the password dialog. Any other
                // value shows the hint dialog that offers to set a payment password.
                Integer hasPayPwd = GlobalContext.getInstance().getUserAllData().getUser().getHasPayPwd();
                //判断是否已经设置支付密码
                if (hasPayPwd == 1) {
                    //密码框
                    Double inputMoney = Double.valueOf(etInputWithdraw.getText().toString());
                    Double canMoney = Double.valueOf(tvCanBalanceWithdraw.getText().toString());
                    // Example with 500 available: 250 opens the dialog, 50 fails the first test
                    // and is not above 500 so the minimum toast shows, and 600 gives the
                    // over-balance toast. Because the over-balance test comes second, 50 with only
                    // 30 available reports the over-balance message.
                    if (inputMoney >= 100 && inputMoney <= canMoney) {
                        adg = new AlertDialogGesture(BalanceWithdrawActivity.this);
                        adg.setTitle("请输入支付密码");
                        adg.setPayPwd(0);
                        // The positive button carries the cancel label and only closes the dialog.
                        // The negative button below is the confirm action.
                        adg.setPositiveButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                adg.dismiss();
                            }
                        });
                        adg.setNegativeButton("确定", new View.OnClickListener() {
                            public void onClick(View v) {
                                // The password is read before the dialog is dismissed and before
                                // the task is constructed, since the task copies payPwd when it is
                                // created.
                                payPwd = adg.getPayPwd();
                                adg.dismiss();
                                //支付密码确定，去验证
                                new BalanceWithdrawTask(BalanceWithdrawActivity.this).execute();
                            }
                        });
                        //200毫秒后弹出键盘
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adg.showPayKeyboard();
                                    }
                                });
                                timer.cancel();
                            }
                        }, 200);
                    } else if (inputMoney > canMoney) {
                        ToastUtility.showShort(BalanceWithdrawActivity.this, "提现金额不能大于可提现余额");
                    } else {
                        ToastUtility.showShort(BalanceWithdrawActivity.this, "提现金额不能小于100元");
                    }
                } else {
                    initHintDialog();
                }
            }
        });

        //金额变化监听
        etInputWithdraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text enables the button; whether it is a valid number is checked only on
                // click.
                if (s.length() > 0) {
                    btTrueWithdraw.setTextColor(getResources().getColor(R.color.white));
                    btTrueWithdraw.setBackgroundResource(R.drawable.button_login_selector);
                    btTrueWithdraw.setEnabled(true);


                    String data = etInputWithdraw.getText().toString();
                    if (data.contains(".")) {
                        if (!".".equals(data)) {
                            // Cuts, without rounding, anything past two decimals. For example,
                            // 12.345 has three digits after the dot at index 2, so substring(0, 5)
                            // gives 12.34. setText runs this watcher again, and that second pass
                            // finds two decimals and stops. setSelection keeps the cursor at the
                            // end.
                            String agoDianStr = data.substring(data.indexOf(".") + 1, data.length());
                            if (agoDianStr.length() > 2) {
                                String intNumber = data.substring(0, data.indexOf(".") + 3);
                                etInputWithdraw.setText(intNumber);
                                etInputWithdraw.setSelection(intNumber.length());
                            }
                        } else {
                            // A lone dot is not a number, so the button is reset and the field
                            // cleared. Clearing triggers this watcher once more with empty text,
                            // which takes the outer else branch.
                            initView();
                            etInputWithdraw.setText("");
                        }
                    }


                } else {
                    initView();
                }
            }
        });
    }

    /**
     * Builds a fresh two-button dialog on each call. The left button just closes it; the right one
     * opens ChangePasswordActivity with codeVerify set to 2 and then closes it.
     */
    private void initHintDialog() {
        hintDialog = new AlertDialogSimple(this, R.style.selectCardDialog, new AlertDialogSimple.LeaveMyDialogListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.bt_simple_left:
                        hintDialog.dismiss();
                        break;
                    case R.id.bt_simple_right:

                        Intent intent = new Intent();
                        intent.putExtra("codeVerify", "2");
                        intent.setClass(BalanceWithdrawActivity.this, ChangePasswordActivity.class);
                        startActivity(intent);
                        hintDialog.dismiss();
                        break;
                }
            }
        });
        hintDialog.show();
        hintDialog.setTitleText("支付密码未设置是否去设置？");
        hintDialog.setButtonLeft("稍后再说", getResources().getColor(R.color.gray));
        hintDialog.setButtonRight("去设置", getResources().getColor(R.color.orange));
    }

    /**
     * doTaskInBackground sends the withdrawal request, and doStuffWithResult turns the returned
     * AsyncTaskLoaderResult into loading-dialog text and a delayed handler message.
     */
    private class BalanceWithdrawTask extends LoadingDataAsyncTask<Activity, String, Result<Object>> {
        /**
         * Copied from the activity when the task object is constructed, so a later change to
         * payPwd does not reach a task already created.
         */
        String payPassword = BalanceWithdrawActivity.this.payPwd;

        public BalanceWithdrawTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the loading dialog on this activity before the request starts.
            loadDialog.initDialog(BalanceWithdrawActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<Object>> result) {
            super.onPostExecute(result);
        }

        @Override
        public Result<Object> doTaskInBackground(String... params) throws AppException {
            BalanceDataDao dao = new BalanceDataDao();
            // The amount is read from the field as text when the background step runs, not when
            // the task was created, and is sent as typed.
            String money = BalanceWithdrawActivity.this.etInputWithdraw.getText().toString();
            String payPwd = this.payPassword;
            Result<Object> result = dao.requestBalanceWithdraw(money, payPwd);
            return result;
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<Object>> result) {
            Result<Object> data = result.data;
            AppException appException = result.exception;
            // Only a non-null result with no exception counts as a server reply. Every other case
            // goes to handleException and closes the loading dialog at once.
            if (appException == null && data != null) {
//                隐藏进度条
                loadDialog.setLoadingProgress(View.GONE);
                // The password dialog is dismissed again here even though the confirm click
                // already closed it.
                adg.dismiss();
                if (data.isSuccess()) {
                    loadDialog.setLoadingText("提现成功!");
                    // Message 2 after 1500 ms makes the handler close the dialog and finish the
                    // activity.
                    handler.sendEmptyMessageDelayed(2, 1500);
                } else {
//                提示错误信息
                    if ("33333".equals(data.getmCode())) {
//                    重新登录
                        restartLogin();
                    } else {
                        loadDialog.setLoadingText(data.getmMessage());
                        // Message 1 keeps the activity open after the server message is shown, so
                        // the user can change the amount and try again.
                        handler.sendEmptyMessageDelayed(1, 1500);
                    }
                }
            } else {
                handleException(appException);
                loadDialog.dismiss();
            }

        }
    }
}
