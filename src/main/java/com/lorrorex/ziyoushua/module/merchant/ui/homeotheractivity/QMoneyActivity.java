/*
 * QQ-coin top-up form. The Next label starts disabled and grey, and one TextWatcher on both inputs
 * enables it once both are non-empty and restores the disabled look otherwise. Tapping Next packs
 * the QQ number and amount into a QMoney and opens QRechargeTrueActivity.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.merchant.bean.QMoney;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

/*****
 * QQ币充值
 */
public class QMoneyActivity extends AbstractAppActivity {
    @Bind(R.id.back_q_money)
    ImageView backQMoney;
    @Bind(R.id.et_qq_id)
    EditText etQqId;
    @Bind(R.id.et_q_amount)
    EditText etQAmount;
    @Bind(R.id.tv_q_money_next)
    TextView tvQMoneyNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHideActionBarIfPartOfDecor(false);
        setContentView(R.layout.activity_q_money);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    /**
     * Sets the disabled look and state. The text watcher calls this again whenever either field
     * becomes empty, so any change here affects both start-up and reset.
     */
    private void initView() {
        tvQMoneyNext.setTextColor(getResources().getColor(R.color.button_next_off));
        tvQMoneyNext.setBackgroundResource(R.drawable.button_gray_selector);
        tvQMoneyNext.setEnabled(false);
    }

    private void initData() {
        // A single watcher instance serves both fields, which works because it reads both inputs
        // directly instead of the changed text s.
        textChange da = new textChange();
        etQqId.addTextChangedListener(da);
        etQAmount.addTextChangedListener(da);
    }

    private void initListener() {
        backQMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvQMoneyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转到下一界面
                //传递过去Q号和增加金额
                Intent intent = new Intent();
                intent.setClass(QMoneyActivity.this, QRechargeTrueActivity.class);
                Bundle bundle = new Bundle();
                // The type label is fixed text, and the raw amount text fills both amount and
                // money, so '50' yields 50 for each.
                QMoney qMoney = new QMoney();
                qMoney.setRechargeType("Q币充值");
                qMoney.setRechargeId(etQqId.getText().toString());
                qMoney.setRechargeAmount(etQAmount.getText().toString());
                qMoney.setRechargeMoney(etQAmount.getText().toString());
                bundle.putSerializable("qMoney", qMoney);
                intent.putExtras(bundle);
                // The amount is parsed only to require a value above 0. The raw text is what gets
                // sent. The intent built above is simply not started when the value is 0 or less,
                // or when the text cannot be parsed as a number.
                Double xc;
                try {
                    xc = Double.valueOf(etQAmount.getText().toString());
                } catch (NumberFormatException e) {
                    xc = 0d;
                }
                if (xc>0) {
                    startActivity(intent);
                }else {
                    ToastUtility.showShort(QMoneyActivity.this,"请输入有效数量");
                }
            }
        });
    }

    /**
     * Only onTextChanged acts; the other two callbacks are left empty.
     */
    class textChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Both lengths are read from the views, so the result is the same whichever field
            // fired; spaces count as content.
            boolean Sign1 = etQqId.getText().length() > 0;
            boolean Sign2 = etQAmount.getText().length() > 0;
            // Both flags are already computed, so & behaves here exactly as && would. Example: QQ
            // number filled and amount empty gives false, and the button is reset through
            // initView.
            if (Sign1 & Sign2) {
                //按钮可点击
                tvQMoneyNext.setTextColor(getResources().getColor(R.color.button_next_on));
                tvQMoneyNext.setBackgroundResource(R.drawable.button_white_selector);
                tvQMoneyNext.setEnabled(true);
            } else {
                //按钮不可点击
                initView();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
