/*
 * Settings screen that shows the masked account number and routes to the payment password, login
 * password, phone change and security settings. Every route checks the merchant's business data in
 * GlobalContext. With no business record it offers merchant authentication in a dialog, and with a
 * status other than "0" it toasts the status description. Only status "0" opens the target screen.
 * onStart refreshes the number each time the screen becomes visible.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogSimple;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter.MerchantOpenActivity;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

/**
 * 设置
 */
public class UserSettingActivity extends AbstractAppActivity {

    @Bind(R.id.back_user_setting)
    ImageView backUserSetting;
    @Bind(R.id.tv_setting_phone_number)
    TextView tvSettingPhoneNumber;
    @Bind(R.id.rl_phone_number)
    RelativeLayout rlPhoneNumber;
    @Bind(R.id.bt_login_pwd)
    Button btLoginPwd;
    @Bind(R.id.bt_safe_setting)
    Button btSafeSetting;
    /**
     * Holds the latest authentication dialog so its button listener can dismiss it. A new dialog
     * is created on each call.
     */
    private AlertDialogSimple authenDialog;
    @Bind(R.id.bt_pay_pwd)
    Button btPayPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_user_setting);
        ButterKnife.bind(this);
        onListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rerun each time the screen becomes visible, so the label reflects the user data in
        // GlobalContext at that moment.
        initData();
    }

    private void initData() {
        UserData.UserEntity userEntity = GlobalContext.getInstance().getUserAllData().getUser();
        if (userEntity != null) {
            String phoneNumber = userEntity.getMobileNo();
            if (phoneNumber != null) {
                // Shows the first three and last four characters: "13900001111" becomes
                // "139****1111".
                tvSettingPhoneNumber.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length()));
            }
        }
    }

    private void onListener() {
        backUserSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btPayPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same three-way check as the other three handlers. This one also passes
                // codeVerify "2" to ChangePasswordActivity, which the login-password button does
                // not.
                if (GlobalContext.getInstance().getUserAllData().getBusiness() != null) {
                    if ("0".equals(GlobalContext.getInstance().getUserAllData().getBusiness().getStatus())) {
                        Intent intent = new Intent();
                        intent.putExtra("codeVerify", "2");
                        intent.setClass(UserSettingActivity.this, ChangePasswordActivity.class);
                        startActivity(intent);
                    } else {
                        // Any status other than "0", including null, shows the server-provided
                        // status description instead of navigating.
                        ToastUtility.showShort(UserSettingActivity.this, GlobalContext.getInstance().getUserAllData().getBusiness().getStatusDesc());
                    }
                } else {
                    initAuthenticationDialog();
                }
            }
        });
        btLoginPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalContext.getInstance().getUserAllData().getBusiness() != null) {
                    if ("0".equals(GlobalContext.getInstance().getUserAllData().getBusiness().getStatus())) {
                        // Opens ChangePasswordActivity without the codeVerify extra, which is the
                        // only difference from the payment-password route.
                        startActivity(new Intent(UserSettingActivity.this, ChangePasswordActivity.class));
                    } else {
                        ToastUtility.showShort(UserSettingActivity.this, GlobalContext.getInstance().getUserAllData().getBusiness().getStatusDesc());
                    }
                } else {
                    initAuthenticationDialog();
                }
            }
        });
        rlPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalContext.getInstance().getUserAllData().getBusiness() != null) {
                    if ("0".equals(GlobalContext.getInstance().getUserAllData().getBusiness().getStatus())) {
                        // Enters the phone-change flow: SettingPhoneActivity, which leads on to
                        // SettingNewPhoneActivity.
                        startActivity(new Intent(UserSettingActivity.this, SettingPhoneActivity.class));
                    } else {
                        ToastUtility.showShort(UserSettingActivity.this, GlobalContext.getInstance().getUserAllData().getBusiness().getStatusDesc());
                    }
                } else {
                    initAuthenticationDialog();
                }
            }
        });
        btSafeSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalContext.getInstance().getUserAllData().getBusiness() != null) {
                    if ("0".equals(GlobalContext.getInstance().getUserAllData().getBusiness().getStatus())) {
                        startActivity(new Intent(UserSettingActivity.this, SafeSettingActivity.class));
                    } else {
                        ToastUtility.showShort(UserSettingActivity.this, GlobalContext.getInstance().getUserAllData().getBusiness().getStatusDesc());
                    }

                } else {
                    initAuthenticationDialog();
                }
            }
        });
    }


    /**
     * Builds and shows a two-button prompt. The left button only closes it, and the right one
     * opens MerchantOpenActivity and then closes it.
     */
    private void initAuthenticationDialog() {
        authenDialog = new AlertDialogSimple(this, R.style.selectCardDialog, new AlertDialogSimple.LeaveMyDialogListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the authenDialog field at click time, when it is already
                // assigned, because clicks can only come after construction.
                switch (view.getId()) {
                    case R.id.bt_simple_left:
                        authenDialog.dismiss();
                        break;
                    case R.id.bt_simple_right:
                        startActivity(new Intent(UserSettingActivity.this, MerchantOpenActivity.class));
                        authenDialog.dismiss();
                        break;
                    // Other view ids leave the dialog open.
                    default:
                        break;
                }

            }
        });
        authenDialog.show();
        authenDialog.setTitleText("进行商户资料认证");
        authenDialog.setButtonLeft("稍后再说", getResources().getColor(R.color.gray));
        authenDialog.setButtonRight("去认证", getResources().getColor(R.color.orange));
    }
}
