/*
 * Shows the merchant's bills still waiting to be cleared, in a pull-to-refresh list with paging.
 * On creation it first fills the list from a JSON reply cached under the user's mobile number. On
 * each start it fetches page 1 behind a loading dialog, then installs the back, refresh and
 * item-click listeners. The list, the adapter and the page, pageSize and tab counters are shared
 * by both background tasks: the initial task replaces the list, and the refresh/load-more task
 * either replaces it or appends to it, with tab counting how many pages have been appended.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.balanceactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.acquirer.bean.ZhangDanBean;
import com.lorrorex.ziyoushua.module.acquirer.ui.ZhangDanXQActivity;
import com.lorrorex.ziyoushua.module.merchant.dao.WaitClearListDao;
import com.lorrorex.ziyoushua.module.merchant.dao.adapter.WaitClearListAdapter;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.RefreshListView;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

public class WaitClearListActivity extends AbstractAppActivity {
    @Bind(R.id.lv_list_wait_clear)
    RefreshListView lvListWaitClear;
    /**
     * page and pageSize are read by doTaskInBackground when a task runs, so they must be set
     * before execute(); tab is the highest page loaded so far.
     */
    private int page;
    private int pageSize;
    private int tab;
    private ArrayList<ZhangDanBean.DataBean.ListBean> waitClearList;
    private WaitClearListAdapter waitClearListAdapter;
    @Bind(R.id.back_wait_clear_list)
    ImageView backWaitClearList;
    @Bind(R.id.tv_no_wait)
    TextView tvNoWait;

    /**
     * The list is created here so that initView can hand the same instance to the adapter; later
     * loads change its contents in place and never replace it.
     */
    public WaitClearListActivity() {
        waitClearList = new ArrayList<ZhangDanBean.DataBean.ListBean>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        this.setContentView(R.layout.activity_list_wait_clear);
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen fetches page 1 again and resets the
        // paging counters.
        initData();
        initListener();


    }

    private void initView() {
        waitClearListAdapter = new WaitClearListAdapter(this, waitClearList);
        lvListWaitClear.setAdapter(waitClearListAdapter);
        // show the list cached for the current user first
        String mobile = SharedUtil.getShared(WaitClearListActivity.this, "mobile", "");
        // The cache key is the stored mobile number followed by "clear", so each user's cached
        // list is kept apart; an empty value means nothing is cached and parsing is skipped.
        String oldClear = SharedUtil.getShared(this, mobile + "clear", "");
        Gson gson = new Gson();
        if (!"".equals(oldClear)) {
            Result<ZhangDanBean.DataBean> res
                    = gson.fromJson(oldClear,
                    new TypeToken<Result<ZhangDanBean.DataBean>>() {
                    }.getType());
            if (res != null) {
                // Only a cached reply with both a datum and a list is shown; anything else leaves
                // the list empty until the server answers.
                if (res.getDatum() != null && res.getDatum().getList() != null) {
                    waitClearList.addAll(res.getDatum().getList());
                    waitClearListAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Resets paging before the first request: page 1, 15 rows, and tab 1 to mark that one page is
     * loaded.
     */
    private void initData() {
        tab = 1;
        page = 1;
        pageSize = 15;

        new WaitClearListTask(this).execute();


    }

    private void initListener() {
        backWaitClearList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvListWaitClear.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onPullRefresh() {
                requestDataFromServer(false);
            }

            @Override
            public void onLoadingMore() {
                requestDataFromServer(true);
            }
        });
        lvListWaitClear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WaitClearListActivity.this, ZhangDanXQActivity.class);
                intent.putExtra("tag","1");
                // The row position is shifted down by one before indexing the list, so row 1 maps
                // to the first bill; the bill goes to the detail screen as a Serializable extra
                // together with tag "1".
                intent.putExtra("listBean", (Serializable) waitClearList.get(position - 1));
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the next request from the paging counters. Load-more asks for tab + 1: after the
     * first page tab is 1, so page 2 is requested, and each non-empty reply raises tab by one. An
     * empty reply leaves tab unchanged, so the next load-more asks for the same page again. A
     * pull-refresh asks for page 1, shows the footer again and passes select = true, so the reply
     * replaces the list.
     */
    private void requestDataFromServer(boolean isLoadingMore) {
        if (isLoadingMore) {
            page = tab + 1;
            Log.e("Tag", page + "");
            pageSize = 15;
            new WaitClearListLoadTask(this, false).execute();
        } else {
            page = 1;
            pageSize = 15;
            lvListWaitClear.hideFooter(false);
            new WaitClearListLoadTask(this, true).execute();
        }
    }

    private class WaitClearListLoadTask extends LoadingDataAsyncTask<Activity, String, Result<ZhangDanBean.DataBean>> {
        /**
         * True for a pull-refresh, meaning the reply replaces the list and tab goes back to 1;
         * false for load-more, meaning the reply is appended.
         */
        private boolean select;

        public WaitClearListLoadTask(Activity activity, boolean select) {
            super(activity);
            this.select = select;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<ZhangDanBean.DataBean>> result) {
            super.onPostExecute(result);
            // Runs whatever the outcome, so the adapter is redrawn and the refresh indicator stops
            // even after an error.
            waitClearListAdapter.notifyDataSetChanged();
            lvListWaitClear.completeRefresh();

        }

        @Override
        public Result<ZhangDanBean.DataBean> doTaskInBackground(String... params) throws AppException {
            WaitClearListDao dao = new WaitClearListDao();
            return dao.requestWaitClearList(page, pageSize);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<ZhangDanBean.DataBean>> result) {
            Result<ZhangDanBean.DataBean> data = result.data;
            AppException appException = result.exception;
            if (appException == null && data != null) {
                if (data.isSuccess()) {
                    if (data.getDatum().getList().size() > 0) {
                        if (select) {
                            waitClearList.clear();
                            waitClearListAdapter.notifyDataSetChanged();

                            tab = 1;
                            ToastUtility.showShort(WaitClearListActivity.this, "加载成功!");
                        } else {
                            tab += 1;
                        }
                        waitClearList.addAll(data.getDatum().getList());
                        tvNoWait.setVisibility(View.GONE);
                    } else {
                        // The "all loaded" toast appears only while the footer is still shown; the
                        // footer is then hidden, so later empty pages stay silent until a
                        // pull-refresh shows it again.
                        if (!lvListWaitClear.getHideFooter()) {
                            ToastUtility.showShort(WaitClearListActivity.this, "已加载全部待结算交易");
                        }
                        lvListWaitClear.hideFooter(true);
                    }
                } else if ("33333".equals(data.getmCode())) {
                    restartLogin();
                } else {
                    // Any other unsuccessful reply closes the screen and shows the server message.
                    finish();
                    ToastUtility.showShort(WaitClearListActivity.this, data.getmMessage());
                }
            } else {
                // Reached when the request threw, or when it returned no result without an
                // exception, which passes null.
                handleException(appException);
            }
        }

    }

    /**
     * First load for this screen: shows a loading dialog, fetches page 1 and replaces any cached
     * entries with the server's list.
     */
    private class WaitClearListTask extends LoadingDataAsyncTask<Activity, String, Result<ZhangDanBean.DataBean>> {
        LoadDialog loadDialog = new LoadDialog();

        public WaitClearListTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("加载中...", WaitClearListActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<ZhangDanBean.DataBean>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
            waitClearListAdapter.notifyDataSetChanged();


        }


        @Override
        public Result<ZhangDanBean.DataBean> doTaskInBackground(String... params) throws AppException {
            WaitClearListDao dao = new WaitClearListDao();
            return dao.requestWaitClearList(page, pageSize);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<ZhangDanBean.DataBean>> result) {
            Result<ZhangDanBean.DataBean> data = result.data;
            AppException appException = result.exception;
            if (appException == null && data != null) {

                if (data.isSuccess()) {
                    if (data.getDatum().getList().size() > 0) {
                        // Clearing and notifying before adding means the cached rows from initView
                        // are dropped rather than duplicated.
                        waitClearList.clear();
                        waitClearListAdapter.notifyDataSetChanged();
                        waitClearList.addAll(data.getDatum().getList());
                        tvNoWait.setVisibility(View.GONE);
                        Log.e("pp", waitClearList.get(0).getDate());
                    } else {
                        // An empty first page shows the "no pending bills" text instead of adding
                        // rows.
                        tvNoWait.setVisibility(View.VISIBLE);

                    }
                } else if ("33333".equals(data.getmCode())) {
                    restartLogin();
                } else {
                    finish();
                    ToastUtility.showShort(WaitClearListActivity.this, data.getmMessage());
                }
            } else {
                handleException(appException);
            }
        }
    }
}
