/*
 * Shows the static activity_mpos_help layout with the action bar hidden. The only interaction is
 * the back image, which finishes the screen and returns to whatever opened it, such as
 * MposActivity.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;

/**
 * mpos帮助页
 *
 *
 */
public class MposHelpActivity extends AbstractAppActivity {
    @Bind(R.id.back_mpos_help)
    ImageView backMposHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_mpos_help);
        // Must come after setContentView so that backMposHelp is found before the listener is set
        // on it.
        ButterKnife.bind(this);

        backMposHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
