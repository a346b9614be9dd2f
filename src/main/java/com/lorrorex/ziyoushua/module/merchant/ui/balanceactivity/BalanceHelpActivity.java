/*
 * Shows a balance help page whose back icon closes it and whose call text opens a confirm dialog;
 * confirming starts a phone call through Intent.ACTION_CALL.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.balanceactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogSimple;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

public class BalanceHelpActivity extends AbstractAppActivity {
    @Bind(R.id.back_balance_help)
    ImageView backBalanceHelp;
    @Bind(R.id.tv_help_call_phone)
    TextView tvHelpCallPhone;
    private AlertDialogSimple callDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_balance_help);
        ButterKnife.bind(this);
        initListener();
    }

    private void initListener() {
        backBalanceHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BalanceHelpActivity.this.finish();
            }
        });
        tvHelpCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds and shows a new dialog and replaces the callDialog reference.
                initCallDialog();
            }
        });
    }

    /**
     * 拨打电话
     */
    private void initCallDialog() {
        // The listener reads callDialog when a button is clicked, by which time the field holds
        // this dialog, so dismiss acts on the one shown.
        callDialog = new AlertDialogSimple(BalanceHelpActivity.this, R.style.selectCardDialog, new AlertDialogSimple.LeaveMyDialogListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_simple_left:
                        callDialog.dismiss();
                        break;
                    case R.id.bt_simple_right:
                        // ACTION_CALL places the call directly instead of opening the dialer, and
                        // it needs the call permission.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:4000000000");
                        intent.setData(data);
                        // If startActivity throws, for example a SecurityException without that
                        // permission or when no app handles the call, a short toast asks the user
                        // to call later. The dialog is dismissed in both cases.
                        try{
                            startActivity(intent);
                        }catch(Exception e){
                            e.printStackTrace();
                            ToastUtility.showShort(BalanceHelpActivity.this,"请稍后再拨");
                        }
                        callDialog.dismiss();

                        break;
                }
            }
        });
        callDialog.show();
        callDialog.setTitleText("呼叫:400-000-0000");
        // The left button cancels and the right one calls, matching the two ids handled in the
        // listener.
        callDialog.setButtonLeft("取消", getResources().getColor(R.color.delete_button));
        callDialog.setButtonRight("呼叫", getResources().getColor(R.color.orange));
    }
}
