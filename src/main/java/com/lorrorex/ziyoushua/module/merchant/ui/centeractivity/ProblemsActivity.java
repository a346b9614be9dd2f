/*
 * Lists common questions with their answers, taken from string resources, and lets the user open
 * one or go to feedback. onCreate binds the views. initData then fills the list with fifteen
 * Problems entries and attaches it to the ListView through ProblemsListAdapter, and initListener
 * adds the handlers. Tapping a row passes that entry's title and content to ProblemsAnswerActivity
 * as extras. The feedback text opens FeedbackActivity, and the back image closes the screen.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.merchant.bean.Problems;
import com.lorrorex.ziyoushua.module.merchant.dao.adapter.ProblemsListAdapter;

import java.util.ArrayList;

/**
 * 常见问题
 *
 *
 */
public class ProblemsActivity extends AbstractAppActivity {
    @Bind(R.id.back_problems)
    ImageView backProblems;
    @Bind(R.id.tv_in_feedbck)
    TextView tvInFeedbck;
    @Bind(R.id.lv_problems)
    ListView lvProblems;

    /**
     * Scratch reference reused while the list is built; after initData it points at the last
     * entry.
     */
    Problems problems;
    ProblemsListAdapter problemsListAdapter;
    /**
     * The click handler indexes this list by row position, so it must hold the entries in the
     * order the adapter shows them.
     */
    ArrayList<Problems> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_problems);
        ButterKnife.bind(this);

        // Both calls run after bind because they use the bound views.
        initData();
        initListener();
    }

    //初始化数据
    private void initData() {
        // A new Problems object is created for each entry. Reusing one object would leave every
        // list slot pointing at the same, last, title and answer.
        problems = new Problems();
        problems.setTitle(getResources().getString(R.string.problems_one));
        problems.setContent(getResources().getString(R.string.answer_one));
        // Each add uses an index equal to the current size, so it appends. The fifteen entries
        // land at indexes 0 through 14 in the order written; for example, problems_nine_ten goes
        // to index 9, before problems_ten at 10.
        list.add(0, problems);
        problems = new Problems();
        problems.setTitle(getResources().getString(R.string.problems_two));
        problems.setContent(getResources().getString(R.string.answer_two));
        list.add(1, problems);
        problems = new Problems();
        problems.setTitle(getResources().getString(R.string.problems_three));
        problems.setContent(getResources().getString(R.string.answer_three));
        list.add(2, problems);
        problems = new Problems();
        problems.setTitle(getResources().getString(R.string.problems_four));
        problems.setContent(getResources().getString(R.string.answer_four));
        list.add(3, problems);
        problems = new Problems();
        problems.setTitle(getResources().getString(R.string.problems_five));
        problems.setContent(getResources().getString(R.string.answer_five));
        list.add(4, problems);
        problems = new Problems();
        problems.setTitle(getResources().getString(R.string.problems_six));
        problems.setContent(getResources().getString(R.string.answer_six));
        list.add(5, problems);
        problems = new Problems();
        problems.setTitle(getResources().getString(R.string.problems_seven));
        problems.setContent(getResources().getString(R.string.answer_seven));
        list.add(6, problems);
        problems = new Problems();
        problems.setTitle(getResources().getString(R.string.problems_eight));
        problems.setContent(getResources().getString(R.string.answer_eight));
        list.add(7, problems);
        problems = new Problems();
        problems.setTitle(getResources().getString(R.string.problems_nine));
        problems.setContent(getResources().getString(R.string.answer_nine));
        list.add(8, problems);
        problems = new Problems();
        problems.setTitle(getResources().getString(R.string.problems_nine_ten));
        problems.setContent(getResources().getString(R.string.answer_nine_ten));
        list.add(9, problems);
        problems = new Problems();
        problems.setTitle(getResources().getString(R.string.problems_ten));
        problems.setContent(getResources().getString(R.string.answer_ten));
        list.add(10, problems);
        problems = new Problems();
        problems.setTitle(getResources().getString(R.string.problems_eleven));
        problems.setContent(getResources().getString(R.string.answer_eleven));
        list.add(11, problems);
        problems = new Problems();
        problems.setTitle(getResources().getString(R.string.problems_twelve));
        problems.setContent(getResources().getString(R.string.answer_twelve));
        list.add(12, problems);
        problems = new Problems();
        problems.setTitle(getResources().getString(R.string.problems_thirteen));
        problems.setContent(getResources().getString(R.string.answer_thirteen));
        list.add(13, problems);
        problems = new Problems();
        problems.setTitle(getResources().getString(R.string.problems_fourteen));
        problems.setContent(getResources().getString(R.string.answer_fourteen));
        list.add(14, problems);
        // The adapter is created only after all entries are added, so the list is complete when
        // first shown.
        problemsListAdapter = new ProblemsListAdapter(ProblemsActivity.this, list);
        lvProblems.setAdapter(problemsListAdapter);
    }


    private void initListener() {
        // Opens the feedback form on top of this list; finishing the form returns here.
        tvInFeedbck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProblemsActivity.this, FeedbackActivity.class));
            }
        });

        backProblems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvProblems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("title",list.get(position).getTitle());
                intent.putExtra("content",list.get(position).getContent());
                intent.setClass(ProblemsActivity.this,ProblemsAnswerActivity.class);
                startActivity(intent);
            }
        });
    }

}
