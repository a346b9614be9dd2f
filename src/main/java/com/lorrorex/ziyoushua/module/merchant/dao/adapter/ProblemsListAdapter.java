/*
 * Lists the titles of a list of Problems, one row per entry, inflating item_problems and reusing
 * rows the list view hands back.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.ArrayListAdapter;
import com.lorrorex.ziyoushua.module.merchant.bean.Problems;

import java.util.ArrayList;

/**
 * One row per question, showing its title. The answer is opened by the screen's item click.
 */
public class ProblemsListAdapter extends ArrayListAdapter {

    ArrayList<Problems> list;
    Activity activity;

    public ProblemsListAdapter(Activity context, ArrayList<Problems> data) {
        super(context);
        // The list is kept by reference, not copied, so later changes to the caller's list are
        // what getCount and getView read.
        list = data;
        activity = context;
    }

    @Override
    public int getCount() {
        // Needs a non-null list; a null one fails here.
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated; a recycled row keeps its views and just gets the new title.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_problems, null);
        }
        TextView tvItemProblemsTitle = (TextView) convertView.findViewById(R.id.tv_item_problems_title);
        tvItemProblemsTitle.setText(list.get(position).getTitle());
        return convertView;
    }

}
