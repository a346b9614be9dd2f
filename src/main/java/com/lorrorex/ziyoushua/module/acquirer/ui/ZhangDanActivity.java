/*
 * Shows a paged list of bills: it first fills the list from a cached copy of page one, stored
 * under the user's phone number, and then requests fresh rows from the server with an AsyncTask.
 * Each onStart calls init, which resets the paging state, binds the adapter and loads the cache.
 * It then calls initIncident, which sets up the item click, pull refresh, load more and filter
 * button handlers. Last it calls screenResult, which reads the filter extras from the launching
 * Intent and sends the first request. MyBackzdlb posts page, pageSize and any non-empty filters,
 * then parses the reply into zhangDanBean. onPostExecute uses the three int flags to decide
 * whether rows replace or extend the list, and whether the footer is hidden.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.acquirer.bean.ZhangDanBean;
import com.lorrorex.ziyoushua.module.acquirer.dao.ZhangdanListAdapter;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.RefreshListView;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/*
账单
* */
public class ZhangDanActivity extends AbstractAppActivity {
    /**
     * Holds the latest parsed response. doInBackground writes it and onPostExecute reads it, so it
     * is shared across both threads of each request.
     */
    private ZhangDanBean zhangDanBean;
    private RefreshListView zhangdan_listview;
    private GlobalContext myApplication;
    private TextView jiaoyi_xiangqing_shaixuan, activity_zhangdan_title;
    private LoadDialog loadDialog;

    private String shijiansaixuan, kahaosaixuan, zhongduansaixuan, dingdansaixuan, resultsaixuan;
    private ZhangdanListAdapter zdadapter;
    /**
     * Backing list shared with zdadapter; every change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<ZhangDanBean.DataBean.ListBean> list = new ArrayList<ZhangDanBean.DataBean.ListBean>();
    /**
     * One-based page number and page size (15), sent with every request; page moves forward on
     * load more and back if that load fails.
     */
    private int page;
    private int size;
    private int pdshuaxin;  //判断是刷新
    private int pdjiazai;  //判断是加载
    /**
     * Once set to 1, onLoadingMore sends no more requests; only a successful pull refresh resets
     * it to 0.
     */
    private int pdjiazaidaodi;  //判断加载到底了

    /**
     * Mobile number from shared preferences, default "0"; phone + "list" is the key under which
     * the first page's raw response is cached.
     */
    String phone;
    String tip = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate only hides the action bar and sets the layout; the rest runs in onStart, so it
        // repeats each time the activity becomes visible again.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_zhang_dan);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The order matters: init finds the views and builds the adapter that the listeners use,
        // and screenResult creates the loadDialog that onPostExecute dismisses.
        init();
        initIncident();
        screenResult();
    }

    public void init() {
        page = 1;
        size = 15;
        pdshuaxin = 0;
        pdjiazai = 0;
        pdjiazaidaodi = 0;

        // Clearing first stops cached rows from being added twice when onStart runs again.
        list.clear();
        myApplication = (GlobalContext) getApplication();
        zhangdan_listview = (RefreshListView) findViewById(R.id.zhangdan_listview);
        jiaoyi_xiangqing_shaixuan = (TextView) findViewById(R.id.jiaoyi_xiangqing_shaixuan);
        activity_zhangdan_title = (TextView) findViewById(R.id.activity_zhangdan_title);

        zdadapter = new ZhangdanListAdapter(ZhangDanActivity.this, list);
        zhangdan_listview.setAdapter(zdadapter);

        phone = SharedUtil.getShared(this, "mobile", "0");
        String user_first = SharedUtil.getShared(this, phone + "list", "0");
        // "0" is the default returned when no cached page exists for this phone number.
        if (!"0".equals(user_first))
        {
            Gson gson = new Gson();
            zhangDanBean = gson.fromJson(user_first, ZhangDanBean.class);
            if (zhangDanBean != null)
            {
                if (zhangDanBean.getData() != null)
                {
                    if (zhangDanBean.getData().getList() != null)
                    {
                        list.addAll(zhangDanBean.getData().getList());
                        zdadapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    public void initIncident() {
        zhangdan_listview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ZhangDanActivity.this, ZhangDanXQActivity.class);
                // The tapped position is shifted down by one before indexing list, so position 1
                // opens list.get(0); the row is passed as a Serializable extra.
                intent.putExtra("listBean", (Serializable) list.get(position - 1));

                startActivity(intent);

            }

        });
        zhangdan_listview.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

            @Override
            public void onPullRefresh() {

                page = 1;
                size = 15;
                // A refresh asks for page 1 again, and since pdjiazai is not 1 the result replaces
                // the list instead of being added to it.
                pdshuaxin = 1;

                // In filtered mode the same four filter values from the Intent are sent again.
                if ("1".equals(resultsaixuan)) {
                    new MyBackzdlb().execute(shijiansaixuan, kahaosaixuan, zhongduansaixuan, dingdansaixuan);
                } else {
                    new MyBackzdlb().execute();
                }

            }

            @Override
            public void onLoadingMore() {
                pdjiazai = 1;

                // At the end of the data the spinner is just closed and no request is made.
                if (pdjiazaidaodi == 1)
                {
                    zhangdan_listview.completeRefresh();
                }
                else
                {
                    // The page is advanced before the request; onPostExecute takes it back if the
                    // request fails.
                    page++;
                    if ("1".equals(resultsaixuan))
                    {
                        new MyBackzdlb().execute(shijiansaixuan, kahaosaixuan, zhongduansaixuan, dingdansaixuan);
                    }
                    else
                    {
                        new MyBackzdlb().execute();
                    }
                }

            }
        });
        jiaoyi_xiangqing_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is awaited; filters reach this activity only through the Intent extras
                // that screenResult reads.
                Intent intent = new Intent(ZhangDanActivity.this, ShaiXuanZhangdanliebiaoActivity.class);
                startActivity(intent);
            }
        });
    }

    public void screenResult() {
        // These extras may be null when the activity is opened without filters; they are only used
        // when resultsaixuan is "1".
        shijiansaixuan = getIntent().getStringExtra("shijian");
        kahaosaixuan = getIntent().getStringExtra("kahao");
        zhongduansaixuan = getIntent().getStringExtra("zhongduan");
        dingdansaixuan = getIntent().getStringExtra("dingdan");
        resultsaixuan = getIntent().getStringExtra("resultsaixuan");

        loadDialog = new LoadDialog();
        loadDialog.initDialog("加载中...", this);
        //接到传过来的是；1  表示筛选数据；其它数据 表示直接查询列表
        if ("1".equals(resultsaixuan)) {
            activity_zhangdan_title.setText("账单筛选");
            // In filtered mode the title changes and the filter button is hidden, leaving back()
            // as the way to return to the filter screen.
            jiaoyi_xiangqing_shaixuan.setVisibility(View.INVISIBLE);

            new MyBackzdlb().execute(shijiansaixuan, kahaosaixuan, zhongduansaixuan, dingdansaixuan);
        } else {
            new MyBackzdlb().execute();

        }

    }

    /**
     * Runs with either no parameters or the four filter strings in order: date, account, terminal,
     * order number. It returns the server's result code as a String.
     */
    class MyBackzdlb extends AsyncTask {

        @Override
        protected Object doInBackground(Object... arg0) {
            String backstring = "";
            // Cleared so that, if this request fails, the failure branch of onPostExecute does not
            // show the previous response's tip.
            zhangDanBean = null;
            try {
                // These locals hide the fields and default to "", so an unfiltered request sends
                // only page and pageSize, for example {"page":2,"pageSize":15}.
                String shijiansaixuan = "", kahaosaixuan = "", zhongduansaixuan = "", dingdansaixuan = "";
                if ("1".equals(resultsaixuan)) {
                    shijiansaixuan = (String) arg0[0];
                    kahaosaixuan = (String) arg0[1];
                    zhongduansaixuan = (String) arg0[2];
                    dingdansaixuan = (String) arg0[3];
                }

                JSONObject js = new JSONObject();
                js.put("page", page);
                js.put("pageSize", size);
                // A null extra is not equal to "", so put is still called, but org.json's put with
                // a null value removes the key, so that filter is left out either way.
                if (!"".equals(shijiansaixuan))
                {
                    js.put("date", shijiansaixuan);
                }
                if (!"".equals(kahaosaixuan))
                {
                    js.put("account", kahaosaixuan);
                }
                if (!"".equals(zhongduansaixuan))
                {
                    js.put("sncode", zhongduansaixuan);
                }
                if (!"".equals(dingdansaixuan))
                {
                    js.put("transNo", dingdansaixuan);
                }


                // The login token from the application's user data is added as a query parameter,
                // and the JSON body is posted.
                String backshuju = HttpUtility.getInstance().executePostJsonTask("https://mpay.billing.example:443/mobile/trans/bill/list?token=" + myApplication.getUserAllData().getToken(), js.toString());

                Gson gson = new Gson();
                zhangDanBean = gson.fromJson(backshuju, ZhangDanBean.class);
                if (zhangDanBean.getData() != null)
                {
                    if (zhangDanBean.getData().getList() != null)
                    {
                        // Only page 1 is cached, so the cache that init loads always holds the
                        // first page of the list.
                        if (page == 1)
                        {
                            SharedUtil.putShared(ZhangDanActivity.this, phone + "list", backshuju);
                        }
                    }
                }

                // Any exception, such as a network error, a parse failure or a null bean, leaves
                // backstring as "" and sends onPostExecute to its failure branch.
                backstring = zhangDanBean.getResult();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return backstring;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            String backstring = (String) result;
            // "1" is the server's success code; any other value, including "", counts as failure.
            if ("1".equals(backstring))
            {
                // The initial load and a refresh replace the rows; only load more adds to them.
                if (pdjiazai != 1)
                {
                    list.clear();
                    zdadapter.notifyDataSetChanged();
                }
                if (zhangDanBean.getData() != null)
                {
                    if (zhangDanBean.getData().getList() != null)
                    {
                        list.addAll(zhangDanBean.getData().getList());
                        zdadapter.notifyDataSetChanged();
                    }
                }
                // pdshuaxin 0 covers both the initial load and load more. Both dismiss the dialog,
                // and an empty list shows a different message for filtered and unfiltered results.
                if (pdshuaxin == 0)
                {
                    loadDialog.dismiss();
                    if ("1".equals(resultsaixuan))
                    {
                        if (list.size() == 0)
                        {
                            Toast.makeText(ZhangDanActivity.this, "未查询到账单信息", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        if (list.size() == 0)
                        {
                            Toast.makeText(ZhangDanActivity.this, "无账单信息", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                //刷新
                if (pdshuaxin == 1)
                {
                    pdshuaxin = 0;
                    pdjiazai = 0;
                    // A successful refresh clears the end-of-data marker and shows the footer
                    // again, so paging can start over.
                    pdjiazaidaodi = 0;
                    zhangdan_listview.hideFooter(false);
                    zhangdan_listview.completeRefresh();
                    Toast.makeText(ZhangDanActivity.this, "刷新成功", Toast.LENGTH_SHORT).show();

                    zdadapter.notifyDataSetChanged();

                }
                //加载
                if (pdjiazai == 1)
                {
                    // Compares the rows held with the server's total. Example: with a total of 40,
                    // after page 2 the list has 30 < 40, so loading goes on; after page 3 it has
                    // 40, so the end is marked and the footer hidden.
                    if (list.size() < zhangDanBean.getData().getTotal())
                    {
                        pdjiazai = 0;
                        zhangdan_listview.completeRefresh();
                        zdadapter.notifyDataSetChanged();

                    }
                    else
                    {
                        pdjiazai = 0;
                        pdjiazaidaodi = 1;
                        Toast.makeText(ZhangDanActivity.this, "加载已经到底了", Toast.LENGTH_LONG).show();
                        zhangdan_listview.hideFooter(true);
                        zhangdan_listview.completeRefresh();
                        zdadapter.notifyDataSetChanged();

                    }

                }
            }
            else
            {
                if (pdshuaxin == 0)
                {
                    loadDialog.dismiss();
                }
                // The server's tip is shown if it is present and not empty; otherwise the generic
                // timeout string is shown.
                if (zhangDanBean != null && zhangDanBean.getTip() != null && !"".equals(zhangDanBean.getTip()))
                {
                    Toast.makeText(ZhangDanActivity.this, zhangDanBean.getTip(), Toast.LENGTH_SHORT).show();

                }
                else
                {
                    ToastUtility.showShort(ZhangDanActivity.this, R.string.timeout);
                }

                //刷新
                if (pdshuaxin == 1)
                {
                    pdshuaxin = 0;
                    zhangdan_listview.completeRefresh();
                    Toast.makeText(ZhangDanActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
                    zdadapter.notifyDataSetChanged();

                }
                //加载
                if (pdjiazai == 1)
                {
                    // Takes back the increment made in onLoadingMore, so the next load more asks
                    // for the same page again.
                    page--;
                    pdjiazai = 0;
                    zhangdan_listview.completeRefresh();
                    Toast.makeText(ZhangDanActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    zdadapter.notifyDataSetChanged();

                }

            }


        }
    }


    public void back(View view) {
        // In filtered mode, going back opens the filter screen again before closing this one;
        // otherwise it just closes.
        if ("1".equals(resultsaixuan)) {
            Intent intent = new Intent(this, ShaiXuanZhangdanliebiaoActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }
}
