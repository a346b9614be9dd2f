/*
 * Prompts the user to open a merchant account. After the two views are bound, the back image
 * finishes this screen and the button moves on to MerchantOpenActivity.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;

public class GoOpenMerchantActivity extends AbstractAppActivity {

    @Bind(R.id.back_go_open)
    ImageView backGoOpen;
    @Bind(R.id.bt_go_open_merchant)
    Button btGoOpenMerchant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_go_open_merchant);
        ButterKnife.bind(this);
        initListener();
    }

    private void initListener() {
        backGoOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btGoOpenMerchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing right after starting the next screen removes this prompt from the back
                // stack, so going back from MerchantOpenActivity skips it.
                startActivity(new Intent(GoOpenMerchantActivity.this, MerchantOpenActivity.class));
                finish();
            }
        });
    }
}
