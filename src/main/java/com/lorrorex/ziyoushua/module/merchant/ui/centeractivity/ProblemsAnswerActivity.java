/*
 * Displays one question and its answer, received as the "title" and "content" string extras that
 * ProblemsActivity puts on the starting intent. The back image closes the screen.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;

/**
 * 常见问题答案
 *
 *
 */
public class ProblemsAnswerActivity extends AbstractAppActivity {
    @Bind(R.id.back_problems_answer)
    ImageView backProblemsAnswer;
    @Bind(R.id.tv_title_problems)
    TextView tvTitleProblems;
    @Bind(R.id.tv_content_problems)
    TextView tvContentProblems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_problems_answer);
        ButterKnife.bind(this);

        // initData runs after bind because it writes into the bound text views.
        initData();
        backProblemsAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // getStringExtra returns null for a missing key, which leaves the matching view with no
        // text.
        tvTitleProblems.setText(getIntent().getStringExtra("title"));
        tvContentProblems.setText(getIntent().getStringExtra("content"));
    }
}
