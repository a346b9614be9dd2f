/*
 * A LinearLayout whose constructors store a context and then call an empty setup hook.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
	Context context;
	/**
	 * The layout is built with the first context, but the field keeps the second one.
	 */
	public MyLinearLayout(Context context, AttributeSet attrs, int defStyle,	Context context2) {
		super(context, attrs, defStyle);
		this.context = context2;
		initToolbar();
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initToolbar();
	}

	public MyLinearLayout(Context context) {
		super(context);
		this.context = context;
		initToolbar();
	}

	private void initToolbar(){
		
	}

}
