/*
 * Shows the activity_liqway_specify layout without an action bar; its only behaviour is that
 * tapping the back image finishes the activity.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;

public class LiqWaySpecifyActivity extends AbstractAppActivity {

    @Bind(R.id.back_specify)
    ImageView backSpecify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_liqway_specify);
        // bind runs after setContentView so the back view exists; the listener set next depends on
        // that bound field.
        ButterKnife.bind(this);
        backSpecify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
