/*
 * Static help screen: onCreate shows its layout with the action bar hidden, and back(View), in the
 * form an android:onClick handler needs, finishes the activity.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.os.Bundle;
import android.view.View;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;

public class ActivityHKshuoming extends AbstractAppActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_hkshuoming);
        getSupportActionBar().hide();
    }
    public void back(View view){
        finish();
    }
}
