/*
 * Shows the merchant's balance, today's income, total income and a pending amount, and opens the
 * withdraw, balance detail and pending-list screens. Values first arrive as intent extras in
 * initData. BalanceDataTask, started in every onStart, then fetches fresh figures through
 * BalanceDataDao and overwrites the text views with a money-sign prefix. The balanceWithDraw field
 * is shared by the task and the withdraw button: each successful fetch replaces it, and the button
 * passes its current value to BalanceWithdrawActivity. A successful fetch also stores the fee
 * under the key "fee".
 */
package com.lorrorex.ziyoushua.module.merchant.ui.balanceactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.merchant.bean.BalanceData;
import com.lorrorex.ziyoushua.module.merchant.dao.BalanceDataDao;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.SharedUtil;

/**
 * 描述：余额首页Activity
 */
public class BalanceActivity extends AbstractAppActivity {

    /**
     * The bound fields are package-private rather than private so the binder class in this package
     * can assign them.
     */
    @Bind(R.id.back_balance)
    ImageView backBalance;
    @Bind(R.id.tv_balance_specify_in)
    TextView tvBalanceSpecifyIn;
    @Bind(R.id.bt_withdraw_in)
    TextView btWithdrawIn;
    @Bind(R.id.tv_balance_data)
    TextView tvBalanceData;
    @Bind(R.id.tv_todayIncome_data)
    TextView tvTodayIncomeData;
    @Bind(R.id.tv_totalIncome_data)
    TextView tvTotalIncomeData;
    @Bind(R.id.tv_wait_clear_money)
    TextView tvWaitClearMoney;
    @Bind(R.id.bt_look_clear_data)
    Button btLookClearData;
    /**
     * Amount passed on to the withdraw screen. It starts as the intent extra, which is null if
     * that extra was absent, and is replaced by each successful fetch.
     */
    private String balanceWithDraw;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_balance);
        // Binding has to follow setContentView. initData and initListener must follow binding
        // because both use the bound fields.
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running the fetch in onStart rather than onCreate refreshes the figures each time the
        // screen becomes visible again, for example after returning from the withdraw screen.
        new BalanceDataTask(this).execute();
    }

    private void initData() {
        // Extras are shown exactly as passed, with no money sign; a missing extra gives null,
        // which leaves the view empty.
        tvBalanceData.setText(getIntent().getStringExtra("balance"));
        tvTodayIncomeData.setText(getIntent().getStringExtra("todayIncome"));
        tvTotalIncomeData.setText(getIntent().getStringExtra("totalIncome"));
        tvWaitClearMoney.setText(getIntent().getStringExtra("bill"));
        balanceWithDraw = getIntent().getStringExtra("balanceWithDraw");
    }

    private void initListener() {
        backBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BalanceActivity.this.finish();
            }
        });
        btWithdrawIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BalanceActivity.this, BalanceWithdrawActivity.class);
                intent.putExtra("balanceWithDraw", balanceWithDraw);
                startActivity(intent);
            }
        });
        tvBalanceSpecifyIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BalanceActivity.this, BalanceDetailListActivity.class));
            }
        });
        btLookClearData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BalanceActivity.this, WaitClearListActivity.class));
            }
        });
    }

    private class BalanceDataTask extends LoadingDataAsyncTask<Activity, String, Result<BalanceData>> {


        public BalanceDataTask(Activity af) {
            super(af);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<BalanceData>> result) {
            super.onPostExecute(result);
        }

        @Override
        public Result<BalanceData> doTaskInBackground(String... params) throws AppException {
            BalanceDataDao balanceDataDao = new BalanceDataDao();
            Result<BalanceData> balanceDataResult = balanceDataDao.requestBalanceData();
            return balanceDataResult;
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<BalanceData>> result) {
            AppException appException = result.exception;
            Result<BalanceData> balanceDataResult = result.data;
            // A thrown exception and a null result both go to the inherited handleException, which
            // receives null in the second case.
            if (appException != null || balanceDataResult == null) {
                handleException(appException);
            } else {
                if (balanceDataResult.isSuccess()) {

                    // Each figure is shown as the sign_money string followed by the value from the
                    // response.
                    tvBalanceData.setText(getString(R.string.sign_money) + balanceDataResult.getDatum().getBalance());
                    tvTodayIncomeData.setText(getString(R.string.sign_money) + balanceDataResult.getDatum().getTodayIncome());
                    tvTotalIncomeData.setText(getString(R.string.sign_money) + balanceDataResult.getDatum().getTotalIncome());
                    tvWaitClearMoney.setText(getString(R.string.sign_money) + balanceDataResult.getDatum().getbill());

                    balanceWithDraw =  balanceDataResult.getDatum().getBalanceWithDraw();
                    // The fee is stored through SharedUtil under the key "fee"; nothing in this
                    // file reads it back.
                    SharedUtil.putShared(BalanceActivity.this,"fee", balanceDataResult.getDatum().getFee());

                } else {
                    // Only the failure code "33333" leads to restartLogin. Any other unsuccessful
                    // result gives no feedback, and the figures already shown stay.
                    if ("33333".equals(balanceDataResult.getmCode())) {
                        restartLogin();
                    }
                }
            }
        }
    }



}
