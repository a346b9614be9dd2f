/*
 * Activity that only runs the base class's onCreate and sets no layout of its own.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.os.Bundle;

import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;

public class MainActivity extends AbstractAppActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	
	}
}
