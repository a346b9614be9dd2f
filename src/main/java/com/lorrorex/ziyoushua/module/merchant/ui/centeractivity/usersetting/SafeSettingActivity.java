/*
 * Shows whether a gesture password is set for the logged-in user and lets them turn it on, turn it
 * off, or change it. onStart decides the state from the gesture stored under the user's mobile
 * number plus "GesturePwd", the same key form LoginGestureVerifyActivity reads, and sets btSwitch
 * and the visibility of the update controls. The row click builds a dialog whose action button,
 * labelled with btSwitch, opens either GestureEditActivity or GestureVerifyActivity.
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
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogGesture;
import com.lorrorex.ziyoushua.support.util.SharedUtil;

public class SafeSettingActivity extends AbstractAppActivity {

    /**
     * Holds "启动" when no gesture is stored and "关闭" when one is; it is both text shown in the
     * dialog and the value the action button tests.
     */
    private String btSwitch = "";//Gesturepwd是否开启的标记

    @Bind(R.id.back_safe_setting)
    ImageView backSafeSetting;
    @Bind(R.id.tv_gesture_enabled)
    TextView tvGestureEnabled;
    @Bind(R.id.rl_gesture_pwd)
    RelativeLayout rlGesturePwd;
    @Bind(R.id.bt_update_gesture)
    Button btUpdateGesture;
    @Bind(R.id.update_line_one)
    TextView updateLineOne;
    @Bind(R.id.update_line_two)
    TextView updateLineTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_safe_setting);
        ButterKnife.bind(this);
        onListener();
    }

    @Override
    protected void onStart() {
        // Runs on every start, not only on create, so returning from the edit or verify screen
        // shows the new state. GlobalContext must already hold user data with a user, as set by
        // the login flow.
        super.onStart();
        //查看手势密码是否开启
        if (!SharedUtil.getShared(this,
                GlobalContext.getInstance().getUserAllData().getUser().getMobileNo() + "GesturePwd", "").equals("")) {
            btSwitch = "关闭";
            tvGestureEnabled.setText("已启动");
            updateLineOne.setVisibility(View.VISIBLE);
            updateLineTwo.setVisibility(View.VISIBLE);
            btUpdateGesture.setVisibility(View.VISIBLE);
        } else {
            btSwitch = "启动";
            tvGestureEnabled.setText("未启动");
            updateLineOne.setVisibility(View.INVISIBLE);
            updateLineTwo.setVisibility(View.INVISIBLE);
            btUpdateGesture.setVisibility(View.INVISIBLE);
        }

    }

    private void onListener() {
        backSafeSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlGesturePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialogGesture adg = new AlertDialogGesture(SafeSettingActivity.this);
                adg.setTitle(btSwitch + "手势密码");
                // The positive button is labelled cancel and only closes the dialog; the negative
                // one carries the real action.
                adg.setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adg.dismiss();
                    }
                });
                adg.setNegativeButton(btSwitch, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (btSwitch.equals("启动")) {
                            startActivity(new Intent(SafeSettingActivity.this, GestureEditActivity.class));
                        } else {
                            // Only the close path writes "close" as "1" before verifying; the
                            // update button below opens the same screen without writing it.
                            SharedUtil.putShared(SafeSettingActivity.this, "close", "1");
                            startActivity(new Intent(SafeSettingActivity.this, GestureVerifyActivity.class));
                        }
                        adg.dismiss();
                    }
                });
            }
        });

        btUpdateGesture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SafeSettingActivity.this, GestureVerifyActivity.class));
            }
        });
    }
}
