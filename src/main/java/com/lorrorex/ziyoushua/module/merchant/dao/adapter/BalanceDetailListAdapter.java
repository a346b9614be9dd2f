/*
 * Shows balance-detail entries, one row per entry, each with its type, time and signed amount.
 * getView inflates item_balance_detail only when there is no view to reuse and keeps its
 * ViewHolder in the view tag. It then fills all three fields from the entry at that position,
 * drawing amounts of zero or more in black and negative amounts in orange.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.ArrayListAdapter;
import com.lorrorex.ziyoushua.module.merchant.bean.BalanceDetailList;

import java.util.ArrayList;

public class BalanceDetailListAdapter extends ArrayListAdapter {

    /**
     * Held by reference to the caller's list, so its current size sets getCount and getView reads
     * entries straight from it.
     */
    ArrayList<BalanceDetailList.ListEntity> list;
    Activity activity;
    public BalanceDetailListAdapter(Activity context, ArrayList<BalanceDetailList.ListEntity> data) {
        super(context);
        list = data;
        activity = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A reused row already carries its holder in its tag, so the layout is inflated and
        // searched only once per row view.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_balance_detail, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh= (ViewHolder) convertView.getTag();
        }
        vh.tvItemTime.setText(list.get(position).getTime());
        vh.tvItemType.setText(list.get(position).getType());
        // The amount string is parsed only to choose a colour. For example, "-12.50" is below zero
        // and turns orange, while "0" stays black. Both branches set the colour so a reused row
        // does not keep its old one.
        if (Double.parseDouble(list.get(position).getMoney()) >= 0D) {
            vh.tvItemMoney.setTextColor(convertView.getResources().getColor(R.color.black));
        } else {
            vh.tvItemMoney.setTextColor(convertView.getResources().getColor(R.color.orange));
        }
        // The text shown is the amount string as received, not the parsed double.
        vh.tvItemMoney.setText(String.valueOf(list.get(position).getMoney()));
        return convertView;
    }


    class ViewHolder {
        @Bind(R.id.tv_item_type)      TextView tvItemType;
        @Bind(R.id.tv_item_time)      TextView tvItemTime;
        @Bind(R.id.tv_item_money)     TextView tvItemMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
