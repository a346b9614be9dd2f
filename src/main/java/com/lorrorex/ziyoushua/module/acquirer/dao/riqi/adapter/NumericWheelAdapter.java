/*
 * Wheel adapter for a range of integers: item index i shows minValue + i formatted with format.
 * Real and empty rows are both centred black TextViews with 10dp vertical padding. Registering
 * observers just stores them in a DataSetObservable.
 */
package com.lorrorex.ziyoushua.module.acquirer.dao.riqi.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 数字滚轮Adapter：从 minValue 到 maxValue 的整数，按 format 显示（如 "%02d"）
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private Context context;
    private int minValue;
    private int maxValue;
    private String format;
    private DataSetObservable observable = new DataSetObservable();

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    //第 index 项的数值
    public int getValue(int index) {
        // Index 0 maps to minValue; e.g. with min 1 and max 12, index 11 gives 12.
        return minValue + index;
    }

    @Override
    public int getItemsCount() {
        // Both ends are included, so 1 to 12 gives 12 items; max equal to min gives 1.
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView textView = createTextView(convertView);
        // format must take one int, e.g. "%02d" turns 5 into "05".
        textView.setText(String.format(format, getValue(index)));
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = createTextView(convertView);
        textView.setText("");
        return textView;
    }

    private TextView createTextView(View convertView) {
        // A TextView passed in is reused; WheelView passes null, so a new view is built each time.
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        textView.setTextColor(Color.BLACK);
        // 10dp at the screen density, e.g. 20 pixels at density 2; it is part of the natural
        // height WheelView measures.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
