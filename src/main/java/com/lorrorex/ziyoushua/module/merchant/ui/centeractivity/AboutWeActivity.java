/*
 * Shows the about-us page from its layout with the action bar hidden; the back icon only closes
 * the page.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;

public class AboutWeActivity extends AbstractAppActivity {
    @Bind(R.id.back_about_we)
    ImageView backAboutWe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        this.setContentView(R.layout.activity_about_we);
        ButterKnife.bind(this);
        backAboutWe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
