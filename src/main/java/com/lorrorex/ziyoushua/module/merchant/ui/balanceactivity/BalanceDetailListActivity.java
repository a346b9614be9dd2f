/*
 * Lists the balance detail entries in a pull-to-refresh list with paging. initView first fills the
 * list from a JSON copy kept in SharedUtil under the mobile number plus "balanceList". initData
 * then sets page 1 with 15 rows and starts BalanceDetailListTask, which shows a loading dialog and
 * replaces the list. Pull-down and load-more gestures go through requestDataFromServer to
 * BalanceDetailListLoadTask. All tasks share the page, pageSize and tab fields and the one list
 * the adapter displays, so each change to the list is followed by notifyDataSetChanged.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.balanceactivity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.merchant.bean.BalanceDetailList;
import com.lorrorex.ziyoushua.module.merchant.dao.BalanceDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.adapter.BalanceDetailListAdapter;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.RefreshListView;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 描述：查看余额明细Activity
 */
public class BalanceDetailListActivity extends AbstractAppActivity {

    /**
     * Number of the last page merged into the list. Load-more asks for tab + 1, and the load task
     * increments tab only when that page brought rows.
     */
    private int tab;
    /**
     * page and pageSize are read by doTaskInBackground, so they must be set before a task is
     * executed.
     */
    private int page;
    private int pageSize;
    /**
     * Passed to the adapter. The tasks only clear and refill this same object and call
     * notifyDataSetChanged afterwards.
     */
    private ArrayList<BalanceDetailList.ListEntity> balanceDetailList = new ArrayList<>();
    private BalanceDetailListAdapter balanceDetailListAdapter;
    @Bind(R.id.back_balance_list)
    ImageView backBalanceList;
    @Bind(R.id.lv_list_balance_detail)
    RefreshListView lvListBalanceDetail;
    @Bind(R.id.tv_no_detail)
    TextView tvNoDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_list_balance_detail);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        String mobile = SharedUtil.getShared(this, "mobile", "");
        // Cached entries are kept per account: the key joins the stored mobile number with
        // "balanceList".
        String oldClear = SharedUtil.getShared(this, mobile + "balanceList", "");
        Gson gson = new Gson();
        // An empty cached value skips parsing. Each null level of the parsed result is checked, so
        // a partial cache adds nothing instead of failing.
        if (!"".equals(oldClear)) {
            Result<BalanceDetailList> res = gson.fromJson(oldClear, new TypeToken<Result<BalanceDetailList>>() {
            }.getType());
            if (res != null) {
                if (res.getDatum() != null) {
                    if (null != res.getDatum().getList()) {
                        balanceDetailList.addAll(res.getDatum().getList());
                    }
                }
            }
        }

        // The adapter is created here, before initData starts the first task, so that task's
        // notifyDataSetChanged has an adapter to act on.
        balanceDetailListAdapter = new BalanceDetailListAdapter(this, balanceDetailList);
        lvListBalanceDetail.setAdapter(balanceDetailListAdapter);

    }

    /**
     * 初始化数据
     */

    private void initData() {
        // Paging starts at page 1 with 15 rows, and tab = 1 marks page 1 as the last one loaded.
        tab = 1;
        page = 1;
        pageSize = 15;
        new BalanceDetailListTask(this).execute();
    }

    /**
     * 监听
     */

    private void initListener() {
        backBalanceList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BalanceDetailListActivity.this.finish();
            }
        });
        lvListBalanceDetail.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onPullRefresh() {
                requestDataFromServer(false);
            }

            @Override
            public void onLoadingMore() {
                requestDataFromServer(true);
            }
        });
    }

    private void requestDataFromServer(boolean isLoadingMore) {
        if (isLoadingMore) {
            // The next page comes from tab, not page. For example, after pages 1 and 2 have
            // loaded, tab is 2 and page becomes 3.
            page = tab + 1;
            Log.e("Tag", "" + page);
            pageSize = 15;
            // false marks a load-more, so the result is appended instead of replacing the list.
            new BalanceDetailListLoadTask(this, false).execute();
        } else {
            page = 1;
            pageSize = 15;
            // hideFooter(false) resets the flag that the load task reads through getHideFooter, so
            // the end-of-list toast can appear again after a refresh.
            lvListBalanceDetail.hideFooter(false);
            new BalanceDetailListLoadTask(this, true).execute();
        }
    }

    private class BalanceDetailListLoadTask extends LoadingDataAsyncTask<Activity, String, Result<BalanceDetailList>> {

        /**
         * true for a pull-down refresh, which replaces the list and resets tab to 1; false for
         * load-more, which appends and increments tab.
         */
        private boolean select;

        public BalanceDetailListLoadTask(Activity af, boolean b) {
            super(af);
            this.select = b;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<BalanceDetailList>> result) {
            super.onPostExecute(result);
            balanceDetailListAdapter.notifyDataSetChanged();
            // completeRefresh runs after every result, failures included, so the list's refreshing
            // or loading state ends whatever the outcome.
            lvListBalanceDetail.completeRefresh();
        }

        @Override
        public Result<BalanceDetailList> doTaskInBackground(String... params) throws AppException {
            BalanceDataDao dao = new BalanceDataDao();
            Result<BalanceDetailList> res = dao.requestBalanceList(page, pageSize);
            return res;
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<BalanceDetailList>> result) {
            Result<BalanceDetailList> res = result.data;
            AppException appException = result.exception;
            if (appException != null || res == null) {
                handleException(appException);
            } else {
                if (res.isSuccess()) {
                    // An empty page is how the end of the data is detected. A non-empty refresh
                    // clears the old rows before adding the new ones.
                    if (res.getDatum().getList().size() > 0) {
                        if (select) {
                            balanceDetailList.clear();
                            balanceDetailListAdapter.notifyDataSetChanged();
                            tab = 1;
                            ToastUtility.showShort(BalanceDetailListActivity.this, "加载成功!");
                        } else {
                            tab = tab + 1;
                        }
                        balanceDetailList.addAll(res.getDatum().getList());
                        tvNoDetail.setVisibility(View.GONE);
                    } else {
                        // The toast appears once. After the footer is hidden, further empty loads
                        // stay silent until a refresh resets it.
                        if (!lvListBalanceDetail.getHideFooter()) {
                            ToastUtility.showShort(BalanceDetailListActivity.this, "已加载全部余额明细");
                        }
                        lvListBalanceDetail.hideFooter(true);
                    }
                } else {
                    // "33333" starts a new login, as in the first-load task. Any other failure
                    // code closes the screen.
                    if ("33333".equals(res.getmCode())) {
                        restartLogin();
                    } else {
                        BalanceDetailListActivity.this.finish();
                        ToastUtility.showShort(BalanceDetailListActivity.this, res.getmMessage());
                    }
                }
            }
        }
    }

    private class BalanceDetailListTask extends LoadingDataAsyncTask<Activity, String, Result<BalanceDetailList>> {

        /**
         * Each task instance makes its own dialog, set up in onPreExecute and dismissed in
         * onPostExecute.
         */
        LoadDialog loadDialog = new LoadDialog();

        public BalanceDetailListTask(Activity af) {
            super(af);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            loadDialog.initDialog("加载中...", BalanceDetailListActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<BalanceDetailList>> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
            balanceDetailListAdapter.notifyDataSetChanged();
        }

        @Override
        public Result<BalanceDetailList> doTaskInBackground(String... params) throws AppException {
            BalanceDataDao dao = new BalanceDataDao();
            Result<BalanceDetailList> res = dao.requestBalanceList(page, pageSize);
            return res;
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<BalanceDetailList>> result) {
            Result<BalanceDetailList> res = result.data;
            AppException appException = result.exception;
            if (appException != null || res == null) {
                handleException(appException);
            } else {
                if (res.isSuccess()) {
                    // Unlike the load task, an empty first page here shows the no-detail text, and
                    // tab stays at 1.
                    if (res.getDatum().getList().size() > 0) {
                        // Any cached rows from initView are dropped and replaced by the server's
                        // first page.
                        balanceDetailList.clear();
                        balanceDetailListAdapter.notifyDataSetChanged();
                        balanceDetailList.addAll(res.getDatum().getList());
                        tvNoDetail.setVisibility(View.GONE);
                    } else {
                        tvNoDetail.setVisibility(View.VISIBLE);
                    }
                } else {
                    if ("33333".equals(res.getmCode())) {
                        restartLogin();
                    } else {
                        BalanceDetailListActivity.this.finish();
                        ToastUtility.showShort(BalanceDetailListActivity.this, res.getmMessage());
                    }
                }
            }
        }
    }

}
