/*
 * Shows the balance, today's income and total income fetched by TreasureDataTask when the screen
 * starts. balance stays null until a successful answer arrives, and zhuanchu will not open the
 * transfer screen before then; it shows a notice and starts another request instead. The three
 * navigation handlers start their screen and then finish this one. Failed answers are sorted into
 * exception handling, re-login, the server's message or a generic network error, in that order.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.merchant.bean.TreasureData;
import com.lorrorex.ziyoushua.module.merchant.dao.TreasureDataDao;
import com.lorrorex.ziyoushua.support.http.Result;

/**
 * 生财宝首页：余额、今日收益、累计收益，可去转出、赚钱说明和我的小伙伴。
 * 这三个页面返回时都重新打开本页，所以从本页离开时本页关闭。
 */
public class ShengCaiBaoActivity extends AbstractAppActivity {

	private TextView shengcaibao_yue;
	private TextView shengcaibao_jinrishouyi;
	private TextView shengcaibao_leijishouyi;
	/**
	 * 服务器返回的余额，转出页用它限制转出金额；取到之前为 null
	 */
	private String balance;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_sheng_cai_bao);

		shengcaibao_yue = (TextView) findViewById(R.id.shengcaibao_yue);
		shengcaibao_jinrishouyi = (TextView) findViewById(R.id.shengcaibao_jinrishouyi);
		shengcaibao_leijishouyi = (TextView) findViewById(R.id.shengcaibao_leijishouyi);

		// The request starts at creation; nothing on screen is filled until it answers.
		new TreasureDataTask(this).execute();
	}

	//转出
	public void zhuanchu(View view) {
		// No balance yet means no successful answer; a fresh request is started instead of opening
		// the transfer screen.
		if (balance == null) {
			Toast.makeText(ShengCaiBaoActivity.this, "正在获取生财宝信息，请稍候", Toast.LENGTH_SHORT).show();
			new TreasureDataTask(this).execute();
			return;
		}
		Intent intent = new Intent(ShengCaiBaoActivity.this, ShengCaiBaoZhuanchuActivity.class);
		// The transfer screen receives the balance as text, exactly as the server sent it.
		intent.putExtra("balance", balance);
		startActivity(intent);
		finish();
	}

	//如何赚钱
	public void zhuanqian(View view) {
		Intent intent = new Intent(ShengCaiBaoActivity.this, ShengCaiBaoZhuanqian.class);
		startActivity(intent);
		finish();
	}

	//我的小伙伴
	public void xiaohuoban(View view) {
		Intent intent = new Intent(ShengCaiBaoActivity.this, MyXiaohuoban.class);
		startActivity(intent);
		finish();
	}

	//返回
	public void back(View view) {
		finish();
	}

	/**
	 * 取生财宝信息
	 */
	private class TreasureDataTask extends LoadingDataAsyncTask<Activity, String, Result<TreasureData>> {

		public TreasureDataTask(Activity af) {
			super(af);
		}

		@Override
		public Result<TreasureData> doTaskInBackground(String... params) throws AppException {
			TreasureDataDao dao = new TreasureDataDao();
			return dao.requestTreasureData();
		}

		@Override
		public void doStuffWithResult(AsyncTaskLoaderResult<Result<TreasureData>> result) {
			AppException exception = result.exception;
			Result<TreasureData> data = result.data;
			// An exception or a missing result goes to the base class's handleException before any
			// code is checked.
			if (exception != null || data == null) {
				handleException(exception);
			} else if (data.isSuccess() && data.getDatum() != null) {
				TreasureData treasureData = data.getDatum();
				// balance is set only here, on a successful answer with data.
				balance = treasureData.getBalance();
				shengcaibao_yue.setText(balance);
				// Incomes get the sign_money prefix; the balance above is shown without it.
				shengcaibao_jinrishouyi.setText(getString(R.string.sign_money) + treasureData.getTodayIncome());
				shengcaibao_leijishouyi.setText(getString(R.string.sign_money) + treasureData.getTotalIncome());
			} else if ("33333".equals(data.getmCode())) {
				restartLogin();
			} else if (data.getmMessage() != null && !"".equals(data.getmMessage())) {
				Toast.makeText(ShengCaiBaoActivity.this, data.getmMessage(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ShengCaiBaoActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
