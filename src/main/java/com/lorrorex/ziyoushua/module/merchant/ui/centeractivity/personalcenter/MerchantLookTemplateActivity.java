/*
 * Shows the activity_look_template layout without an action bar. Tapping the back_look_template
 * text, which is bound as a TextView rather than an image, finishes the activity.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;

public class MerchantLookTemplateActivity extends AbstractAppActivity {


    @Bind(R.id.back_look_template)
    TextView backLookTemplate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_look_template);
        // Binding must follow setContentView, since the click listener below is set on the bound
        // field.
        ButterKnife.bind(this);
        backLookTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
