/*
 * Shows the activity_liquidation_way layout without an action bar and wires two clicks. The back
 * image finishes this activity, and the tv_in_specify text opens LiqWaySpecifyActivity on top of
 * it.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;

public class LiquidationWayActivity extends AbstractAppActivity {


    @Bind(R.id.back_liquidation)
    ImageView backLiquidation;
    @Bind(R.id.tv_in_specify)
    TextView tvInSpecify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_liquidation_way);
        ButterKnife.bind(this);
        backLiquidation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
       // Starting the specify screen leaves this activity in place underneath, so finishing that
       // screen returns here.
       tvInSpecify.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               startActivity(new Intent(LiquidationWayActivity.this,LiqWaySpecifyActivity.class));
           }
       });
    }

}
