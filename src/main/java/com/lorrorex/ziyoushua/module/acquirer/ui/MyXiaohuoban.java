/*
 * Shows the user's partner records in a pull-to-refresh list, fetched page by page as JSON from a
 * POST endpoint by the MyBackxhblb task. The listeners set page, size and the pending flags, start
 * a task, and onPostExecute reads those flags to choose between replacing and appending rows, stop
 * the list's spinners and show toasts. pdjiazaidaodi marks that the list has reached the server
 * total and blocks further page requests until a refresh succeeds. Both back routes open
 * ShengCaiBaoActivity and finish this one.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.acquirer.bean.Xiaohuoban;
import com.lorrorex.ziyoushua.module.acquirer.dao.XiaohuobanListAdapter;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.RefreshListView;
import com.lorrorex.ziyoushua.support.http.HttpUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyXiaohuoban extends AbstractAppActivity{
	private ArrayList<Xiaohuoban> listxiaohuo = new ArrayList<Xiaohuoban>();
	private XiaohuobanListAdapter myAdapterListview; // 适配器
	private RefreshListView  activity_huoban_listview;
	private GlobalContext myApplication = null;
	/**
	 * Set to 1 by the listeners and reset in onPostExecute; while 1, the next response is handled
	 * as a refresh or a load-more.
	 */
	private int pdshuaxin = 0;
	private int pdjiazai = 0;
	private int page = 1;
	private int size = 15;
	private String tip;
	private int obtotal;// 总条数
	private int pdjiazaidaodi = 0;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();// 标题栏
		setContentView(R.layout.activity_my_xiaohuoban);
		myApplication = (GlobalContext) getApplication();
		activity_huoban_listview = (RefreshListView) findViewById(R.id.activity_huoban_listview);
		myAdapterListview = new XiaohuobanListAdapter(MyXiaohuoban.this,
				listxiaohuo);
		// The adapter holds listxiaohuo itself, so each change to that list is followed by
		// notifyDataSetChanged on the main thread.
		activity_huoban_listview.setAdapter(myAdapterListview);

		// 顶部刷新监听事件
		activity_huoban_listview.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onPullRefresh() {
				// Refresh asks for page 1 sized to everything already loaded, so one request
				// replaces the whole list. After three pages of 15 it sends pageSize 45; with an
				// empty list it asks for one page of 15.
				page = 1;

				size = listxiaohuo.size() > 0 ? listxiaohuo.size() : 15;
				pdshuaxin = 1;
			
				new MyBackxhblb().execute();
			}

			// 底部加载监听事件
			@Override
			public void onLoadingMore() {
				// Once the end flag is set no request is sent and completeRefresh only releases
				// the footer.
				pdjiazai = 1;
				

				if (pdjiazaidaodi == 1) {
					activity_huoban_listview.completeRefresh();
				} else {
					// The page is advanced before the request; a failed load-more steps it back.
					page = page + 1;
					
					new MyBackxhblb().execute();
				}
			}

		});
		// 第一次页面的请求
		new MyBackxhblb().execute();
	}
	
	
	// 点击返回按钮，回到生财宝界面
	public void backzhuyemian(View v) {

		// Finishing after starting ShengCaiBaoActivity drops this screen rather than returning to
		// whatever opened it.
		Intent intent = new Intent(MyXiaohuoban.this, ShengCaiBaoActivity.class);
		startActivity(intent);
		finish();
	}
	
	// 点击回退键，回到生财宝界面
	public void onBackPressed() {

		Intent intent = new Intent(MyXiaohuoban.this, ShengCaiBaoActivity.class);
		startActivity(intent);
		finish();
	}
	
	
	/**
	 * Run once per request; doInBackground returns the server's result string, or "2" when the
	 * request or parsing throws, and onPostExecute applies it on the main thread.
	 */
	class MyBackxhblb extends AsyncTask {
		// Rows read on the worker thread; onPostExecute puts them into the adapter's list.
		private ArrayList<Xiaohuoban> rows = new ArrayList<Xiaohuoban>();

		@Override
		protected Object doInBackground(Object... params) {
			String i = "";
			// Cleared so a message from an earlier response is not shown for this one.
			tip = null;
			try {

				JSONObject js = new JSONObject();
				
				js.put("page", page);
				js.put("pageSize", size);
				

				// The body is {"page":..,"pageSize":..}; the token goes in the query string.
				String backshuju = HttpUtility.getInstance().executePostJsonTask(
						"https://api.service.example:443/mobile/trans/treasure/friend/list?"
						+ "token=" + myApplication.getUserAllData().getToken(), js.toString());
				JSONObject jsonyinghang = new JSONObject(backshuju);
				i = jsonyinghang.getString("result");
				tip = jsonyinghang.getString("tip");
				JSONArray list = jsonyinghang.getJSONObject("data")
						.getJSONArray("list");
				// optInt keeps the previous total when the field is absent or not a number.
				obtotal = jsonyinghang.getJSONObject("data").optInt("total", obtotal);

				for (int m = 0; m < list.length(); m++) {
					Xiaohuoban x = new Xiaohuoban();
					JSONObject obtow = list.getJSONObject(m);
					
					// getString throws if any of the four fields is missing, so the whole response
					// counts as failed and none of its rows are used.
					String name =  obtow.getString("name");		//小伙伴的名字
					String money =  obtow.getString("money");		//小伙伴提供的本金
					String num =  obtow.getString("num");	//小伙伴的赚钱器数量
					String total =  obtow.getString("total");	//每台赚钱器每天的赚钱
					

					x.setName(name);
					x.setMoney(money);
					x.setNum(num);
					x.setTotal(total);
					
					

					rows.add(x);
				}
			} catch (Exception e) {
				i = "2";
				e.printStackTrace();
			}
			return i;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			String i = (String) result;

			// Only a result of "1" is success, and rows are merged only then, so a partly parsed
			// page is never shown.
			if ("1".equals(i)) {
				if (pdshuaxin == 1) {
					listxiaohuo.clear();
				}
				listxiaohuo.addAll(rows);
				if (pdshuaxin == 0) {
					myAdapterListview.notifyDataSetChanged();
				}
				if (pdshuaxin == 1) {
					pdshuaxin = 0;
					pdjiazai = 0;
					pdjiazaidaodi = 0;
					activity_huoban_listview.hideFooter(false);
					activity_huoban_listview.completeRefresh();
					Toast.makeText(MyXiaohuoban.this, "刷新成功",Toast.LENGTH_SHORT).show();
					myAdapterListview.notifyDataSetChanged();
				}
				if (pdjiazai == 1) {

					// Checked only for load-more: with obtotal 40 and 15 per page, the third page
					// brings the list to 40, so the footer is hidden and no later page is
					// requested.
					if (listxiaohuo.size() < obtotal) {
						pdjiazai = 0;
						activity_huoban_listview.completeRefresh();
						myAdapterListview.notifyDataSetChanged();
					} else {
						pdjiazai = 0;
						pdjiazaidaodi = 1;
						Toast.makeText(MyXiaohuoban.this, "加载已经到底了",Toast.LENGTH_LONG).show();
						activity_huoban_listview.hideFooter(true);
						activity_huoban_listview.completeRefresh();
						myAdapterListview.notifyDataSetChanged();
					}
				}
			} else {
				// The server's tip is preferred; the text "null" is skipped because getString
				// turns a JSON null into it.
				if(tip!=null&&!"".equals(tip)&&!"null".equals(tip))
				{
					Toast.makeText(MyXiaohuoban.this, tip, Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(MyXiaohuoban.this, "网络请求失败", Toast.LENGTH_SHORT).show();
				}

				// A failed refresh keeps the current rows.
				if (pdshuaxin == 1) {
					pdshuaxin = 0;
					activity_huoban_listview.completeRefresh();
					Toast.makeText(MyXiaohuoban.this, "刷新失败",Toast.LENGTH_SHORT).show();
					myAdapterListview.notifyDataSetChanged();
				}
				if (pdjiazai == 1) {
					pdjiazai = 0;
					// Undoes the increment from onLoadingMore so the next load-more asks for the
					// same page.
					page = page - 1;
					activity_huoban_listview.completeRefresh();
					Toast.makeText(MyXiaohuoban.this, "加载失败",Toast.LENGTH_SHORT).show();
					myAdapterListview.notifyDataSetChanged();
				}
			}
		}
	}
	
	
	

}
