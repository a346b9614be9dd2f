/*
 * Shows the activity_web_view layout with the action bar hidden; back(View) has the signature of a
 * layout onClick handler and simply closes the screen.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.os.Bundle;
import android.view.View;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;

/**
 * 网页：首页广告位打开的页面。打开它的地方不带网址，所以页面是空的。
 */
public class ActivityWebView extends AbstractAppActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_web_view);
	}

	public void back(View view) {
		finish();
	}
}
