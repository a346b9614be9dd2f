/*
 * Shows the About screen, with a back icon, a button that opens the about-us page and a row that
 * offers to call the support number. Tapping the call row builds a two-button confirmation dialog.
 * Its left button closes the dialog. Its right button starts a phone call to the number, shows a
 * toast if the call cannot start, and then closes the dialog.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogSimple;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

public class AboutActivity extends AbstractAppActivity {
    @Bind(R.id.back_about)
    ImageView backAbout;
    @Bind(R.id.bt_about_we)
    Button btAboutWe;
    @Bind(R.id.rl_call_phone)
    RelativeLayout rlCallPhone;

    private AlertDialogSimple callDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        this.setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        // All three listeners are set once here, after ButterKnife.bind has filled the fields.
        btAboutWe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, AboutWeActivity.class));
            }

        });
        backAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCallDialog();

            }
        });
    }

    /**
     * Creates a new dialog on each tap and keeps it in callDialog, so the button listener closes
     * the dialog it belongs to.
     */
    private void initCallDialog() {
        callDialog = new AlertDialogSimple(this, R.style.selectCardDialog,
                new AlertDialogSimple.LeaveMyDialogListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.bt_simple_left:
                                callDialog.dismiss();
                                break;
                            case R.id.bt_simple_right:
                                // ACTION_CALL dials directly rather than opening the dialer. If
                                // Android refuses to start it, for example when call permission
                                // has not been granted, the exception is caught and a "please call
                                // later" toast is shown.
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:4000000000");
                                intent.setData(data);
                                try {
                                    startActivity(intent);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtility.showShort(AboutActivity.this, "请稍后再拨");
                                }
                                callDialog.dismiss();
                                break;

                        }
                    }

                });
        // The title and button texts and colors are applied after show(), once the dialog is on
        // screen.
        callDialog.show();
        callDialog.setTitleText("呼叫:400-000-0000");
        callDialog.setButtonLeft("取消", getResources().getColor(R.color.delete_button));
        callDialog.setButtonRight("呼叫", getResources().getColor(R.color.orange));
    }
}
