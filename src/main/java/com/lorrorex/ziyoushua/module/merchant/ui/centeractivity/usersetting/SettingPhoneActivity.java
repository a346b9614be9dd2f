/*
 * Screen that shows the user's current mobile number in masked form and leads into the
 * phone-change flow. onCreate inflates the layout, binds the views and wires the click handlers.
 * onStart rereads the number from the shared GlobalContext user data each time the screen becomes
 * visible. The change button opens SettingNewPhoneActivity and closes this screen.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;

/**
 * 更换手机号
 */
public class SettingPhoneActivity extends AbstractAppActivity {

    @Bind(R.id.back_setting_phone)
    ImageView backSettingPhone;
    @Bind(R.id.tv_setting_old_phone)
    TextView tvSettingOldPhone;
    @Bind(R.id.bt_change_phone)
    Button btChangePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_setting_phone);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        onListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    private void initData() {
        UserData.UserEntity userEntity = GlobalContext.getInstance().getUserAllData().getUser();
        if (userEntity != null) {
            String oldPhone = userEntity.getMobileNo();
            if (oldPhone!=null) {
                // Keeps the first three and last four characters, so "13812345678" shows as
                // "138****5678".
                tvSettingOldPhone.setText(oldPhone.substring(0,3)+"****"+oldPhone.substring(oldPhone.length()-4,oldPhone.length()));

            }
        }
    }

    private void onListener() {
        backSettingPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btChangePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingPhoneActivity.this,SettingNewPhoneActivity.class));
                // Because this screen finishes here, backing out of the next screen does not
                // return to it.
                finish();
            }
        });
    }

}
