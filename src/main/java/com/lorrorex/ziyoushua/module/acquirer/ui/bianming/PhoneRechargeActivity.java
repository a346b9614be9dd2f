/*
 * Lets the user type a mobile number and tap one of five amount buttons. Each tap checks the
 * number against a pattern. A match opens RechargeTrueActivity with the amount and number as
 * string extras; a mismatch shows a short toast instead. Views are injected by ButterKnife in
 * onCreate, and both the back image and the system back key simply finish the screen.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui.bianming;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.support.util.AppUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

public class PhoneRechargeActivity extends AbstractAppActivity {

    @Bind(R.id.back_phone_recharge)
    ImageView backPhoneRecharge;
    @Bind(R.id.tv_five)
    TextView tvFive;
    @Bind(R.id.tv_onehundred)
    TextView tvOnehundred;
    @Bind(R.id.tv_twohundred)
    TextView tvTwohundred;
    @Bind(R.id.tv_threehundred)
    TextView tvThreehundred;
    @Bind(R.id.tv_forehundred)
    TextView tvForehundred;
    @Bind(R.id.phone_haoma)
    EditText phoneHaoma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Hides the support action bar so the layout's own back image acts as the header.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_phone_recharge);
        // Must follow setContentView, because the generated binder looks up each id in the
        // inflated layout and fails on any that is missing.
        ButterKnife.bind(this);
        initListener();

    }

    private void initListener() {
        backPhoneRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_five, R.id.tv_onehundred, R.id.tv_twohundred, R.id.tv_threehundred, R.id.tv_forehundred})
    public void onClick(View view) {
        Intent intent = new Intent(this,RechargeTrueActivity.class);
        // The pattern needs exactly 11 characters: a three-character prefix from the listed
        // classes, then eight digits. For example "13812345678" matches, while "12812345678" or a
        // 10-digit entry does not.
        boolean isPhoneValid = AppUtil.isCorrect("^((1[3,5,8][0-9])|(14[5,7])|(17[0,6,7,8]))[0-9]{8}$",phoneHaoma.getText().toString());
        // The five cases differ only in the "money" string they send; the "phone" extra is the
        // same text that was just validated.
        switch (view.getId()) {
            case R.id.tv_five:
                if(isPhoneValid){
                    // Both extras are Strings, so the target activity must read "money" and
                    // "phone" as strings, not numbers.
                    intent.putExtra("money","50");
                    intent.putExtra("phone",phoneHaoma.getText().toString());
                    startActivity(intent);
                }else {
                    ToastUtility.showShort(this,"请输入正确的手机号");
                }
                break;
            case R.id.tv_onehundred:
                if(isPhoneValid){
                    intent.putExtra("money","100");
                    intent.putExtra("phone",phoneHaoma.getText().toString());
                    startActivity(intent);
                }else {
                    ToastUtility.showShort(this,"请输入正确的手机号");
                }
                break;
            case R.id.tv_twohundred:
                if(isPhoneValid){
                    intent.putExtra("money","150");
                    intent.putExtra("phone",phoneHaoma.getText().toString());
                    startActivity(intent);
                }else {
                    ToastUtility.showShort(this,"请输入正确的手机号");
                }
                break;
            case R.id.tv_threehundred:
                if(isPhoneValid){
                    intent.putExtra("money","200");
                    intent.putExtra("phone",phoneHaoma.getText().toString());
                    startActivity(intent);
                }else {
                    ToastUtility.showShort(this,"请输入正确的手机号");
                }
                break;
            case R.id.tv_forehundred:
                if(isPhoneValid){
                    intent.putExtra("money","300");
                    intent.putExtra("phone",phoneHaoma.getText().toString());
                    startActivity(intent);
                }else {
                    ToastUtility.showShort(this,"请输入正确的手机号");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, the same as tapping the back image.
        finish();
    }
}
