package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;

/**
 * 网页：打开 intent 里的 "url"，标题取 "title"。
 * 首页广告位打开本页时不带参数，这时页面是空的。
 */
public class ActivityWebView extends AbstractAppActivity {

	private WebView activity_webview;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_web_view);

		TextView activity_webview_title = (TextView) findViewById(R.id.activity_webview_title);
		activity_webview = (WebView) findViewById(R.id.activity_webview);

		String title = getIntent().getStringExtra("title");
		if (title != null) {
			activity_webview_title.setText(title);
		}
		activity_webview.getSettings().setJavaScriptEnabled(true);
		// 页面里的链接也在本页打开
		activity_webview.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			activity_webview.loadUrl(url);
		}
	}

	//返回键：网页能后退先后退
	public void onBackPressed() {
		if (activity_webview.canGoBack()) {
			activity_webview.goBack();
		} else {
			finish();
		}
	}

	public void back(View view) {
		finish();
	}
}
