package com.lorrorex.ziyoushua.module.acquirer.dao.riqi.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的View Adapter
 */
public interface WheelViewAdapter {
    //获取滚轮Item的数目
    int getItemsCount();
    //获取ItemView
    View getItem(int index, View convertView, ViewGroup parent);
    //获取空的ItemView
    View getEmptyItem(View convertView, ViewGroup parent);
    //注册一个dataSet observer
    void registerDataSetObserver(DataSetObserver observer);
    //解除注册的dataSet observer
    void unregisterDataSetObserver(DataSetObserver observer);
}
