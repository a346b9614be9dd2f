/*
 * Shows a fixed page from activity_mpos with two actions: the back image closes this screen, and
 * the help text opens MposHelpActivity on top of it. The layout is set before ButterKnife.bind so
 * that both fields can be found and given listeners.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;

/**
 * mpos参与相关
 *
 *
 */
public class MposActivity extends AbstractAppActivity {
    @Bind(R.id.back_mpos)
    ImageView backMpos;
    @Bind(R.id.tv_mpos_help)
    TextView tvMposHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_mpos);
        ButterKnife.bind(this);

        backMpos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvMposHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This page is not finished here, so closing the help page returns to it.
                startActivity(new Intent(MposActivity.this, MposHelpActivity.class));
            }
        });
    }
}
