/*
 * Screen that shows the card explanation layout with its action bar hidden, and closes itself when
 * the back image is tapped.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.commonlycard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;

public class CardExplainActivity extends AbstractAppActivity {


    @Bind(R.id.back_card_explain)
    ImageView backCardExplain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_card_explain);
        // Binding must follow setContentView so backCardExplain can be found before the click
        // listener below is attached to it.
        ButterKnife.bind(this);
        backCardExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
