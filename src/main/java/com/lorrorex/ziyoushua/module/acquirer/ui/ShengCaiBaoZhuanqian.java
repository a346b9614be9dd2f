/*
 * Shows a static screen with its action bar hidden; both the Back key and backShangyiji start
 * ShengCaiBaoActivity as a new screen and finish this one.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;

public class ShengCaiBaoZhuanqian extends AbstractAppActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_sheng_cai_bao_zhuanqian);
		
	}
	
	//返回键
	public void onBackPressed() {
		Intent intent = new Intent(ShengCaiBaoZhuanqian.this, ShengCaiBaoActivity.class);
		startActivity(intent);
		finish();
	}
	
	//前往上一级
	public void backShangyiji(View view){
		Intent intent = new Intent(ShengCaiBaoZhuanqian.this, ShengCaiBaoActivity.class);
		startActivity(intent);
		finish();
	}
}
