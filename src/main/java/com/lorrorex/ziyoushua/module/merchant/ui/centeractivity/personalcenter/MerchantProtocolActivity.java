/*
 * Shows the merchant protocol layout with the action bar hidden, and closes the screen when the
 * back view is clicked.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;

public class MerchantProtocolActivity extends AbstractAppActivity {

    @Bind(R.id.back_merchant_protocol)
    TextView backMerchantProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_merchant_protocol);
        // Binding after setContentView fills backMerchantProtocol before the listener below uses
        // it; otherwise that call would hit a null field.
        ButterKnife.bind(this);

        backMerchantProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
