/*
 * Shows the user's saved cards in a list, first from a cached JSON response and then from a fresh
 * server request. onCreate binds the views, fills cardList from the cache and wires the clicks.
 * onStart then runs CardListTask, which fetches the list through CardDataDao in the background and
 * whose result handler rewrites cardList or routes the failure. cardList is the one list shared by
 * the adapter, the task and the item-click handler. Clicks open the card detail, add and
 * explanation screens.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.commonlycard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.merchant.bean.CardList;
import com.lorrorex.ziyoushua.module.merchant.dao.CardDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.adapter.CommonlyCardAdapter;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CommonlyCardActivity extends AbstractAppActivity {

    @Bind(R.id.back_com_card)
    ImageView backComCard;
    @Bind(R.id.iv_card_add)
    TextView ivCardAdd;
    @Bind(R.id.lv_commonly_card)
    ListView lvCommonlyCard;
    @Bind(R.id.ll_no_card_hint)
    LinearLayout llNoCardHint;
    @Bind(R.id.iv_card_explain)
    ImageView ivCardExplain;

    private CommonlyCardAdapter commonlyCardAdapter;
    /**
     * Created with the activity so initView can append cached rows and the task can clear it; it
     * is only mutated, never replaced.
     */
    private ArrayList<CardList.ListEntity> cardList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_commonly_card);
        // Binding has to come before initView and initListener, because both use the bound fields.
        ButterKnife.bind(this);
        initData();
        initView();
        initListener();
    }

    @Override
    protected void onStart() {
        // Running the request in onStart rather than onCreate repeats it each time the screen
        // becomes visible again, such as on return from the add or detail screens.
        super.onStart();
        //请求数据
        new CardListTask(this).execute();
    }

    private void initData() {

    }

    private void initView() {
        // The cache key is the stored mobile number followed by "cardList", so mobile "abc" gives
        // the key "abccardList", and with no mobile stored the key is just "cardList". The value
        // is parsed as a Result<CardList>, and a null at any level leaves cardList empty.
        String mobile = SharedUtil.getShared(this, "mobile", "");
        String oldClear = SharedUtil.getShared(this, mobile + "cardList", "");
        Gson gson = new Gson();
        if (!"".equals(oldClear)) {
            Result<CardList> res = gson.fromJson(oldClear, new TypeToken<Result<CardList>>() {
            }.getType());
            if (null != res) {
                if (null != res.getDatum()) {
                    if (null != res.getDatum().getList()) {
                        cardList.addAll(res.getDatum().getList());
                    }
                }
            }
        }
        // The adapter is created here in onCreate, so it already exists when onStart's task calls
        // notifyDataSetChanged on it.
        commonlyCardAdapter = new CommonlyCardAdapter(this, cardList);
        lvCommonlyCard.setAdapter(commonlyCardAdapter);
    }

    /**
     * A LoadDialog is shown in onPreExecute and dismissed in onPostExecute. The request itself
     * runs in doTaskInBackground, and its outcome, data or exception, is read in
     * doStuffWithResult.
     */
    private class CardListTask extends LoadingDataAsyncTask<Activity, String, Result<CardList>> {
        LoadDialog loadDialog = new LoadDialog();

        public CardListTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("加载中...", CommonlyCardActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<CardList>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
            // Redraws the list from cardList, so the rows cleared or added in doStuffWithResult
            // appear.
            commonlyCardAdapter.notifyDataSetChanged();
        }

        @Override
        public Result<CardList> doTaskInBackground(String... params) throws AppException {
            CardDataDao dao = new CardDataDao();
            return dao.requestCardList();
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<CardList>> result) {
            Result<CardList> data = result.data;
            AppException appException = result.exception;
            // Data is used only when there is no exception; every other combination goes to
            // handleException.
            if (null == appException && null != data) {
                if (data.isSuccess()) {
                    // A successful response replaces the rows shown, cached ones included; an
                    // empty one shows the no-card hint.
                    cardList.clear();
                    if (data.getDatum().getList().size() > 0) {
                        cardList.addAll(data.getDatum().getList());
                        llNoCardHint.setVisibility(View.GONE);
                    } else {
                        llNoCardHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A failure carrying the code "33333" calls restartLogin. Every other failure
                    // closes this screen and toasts the server's message.
                    if ("33333".equals(data.getmCode())) {
                        restartLogin();
                    } else {
                        finish();
                        ToastUtility.showShort(CommonlyCardActivity.this, data.getmMessage());
                    }
                }
            } else {
                handleException(appException);
            }
        }
    }

    private void initListener() {
        backComCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvCommonlyCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes straight into cardList, so the adapter's rows must stay in
                // cardList's order. The id and status go to CommCardSpecifyActivity as strings
                // through String.valueOf.
                intent.putExtra("cardId", String.valueOf(cardList.get(position).getId()));
                intent.putExtra("status", String.valueOf(cardList.get(position).getStatus()));
                intent.setClass(CommonlyCardActivity.this, CommCardSpecifyActivity.class);
                startActivity(intent);
            }
        });

        ivCardAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CommonlyCardActivity.this, CommCardAddActivity.class));
            }
        });

        ivCardExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CommonlyCardActivity.this, CardExplainActivity.class));
            }
        });
    }
}
