/*
 * Lists bank names grouped by type, with a title above the first bank of each group. Rows are
 * reused without a holder, so each call looks up both TextViews again. Each call also resets both
 * the title text and its visibility.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.ArrayListAdapter;
import com.lorrorex.ziyoushua.module.merchant.bean.CardBankList;

import java.util.ArrayList;

public class CardBankListAdapter extends ArrayListAdapter {

    ArrayList<CardBankList.ListEntity> list;
    Activity activity;

    public CardBankListAdapter(Activity context, ArrayList<CardBankList.ListEntity> data) {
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
        // A reused row keeps its earlier title visibility, which is why every branch below sets it
        // explicitly.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_bank_name, null);
        }

        TextView tvCardBankName = (TextView) convertView.findViewById(R.id.tv_item_bank_name);
        tvCardBankName.setText(list.get(position).getBankName());
        TextView tvCardBankTitle = (TextView) convertView.findViewById(R.id.tv_item_bank_title);
        tvCardBankTitle.setText(list.get(position).getType());

        // Section title is shown only for the first item of each type group
        if (position == 0) {
            // The first row always gets this fixed heading in place of its own type text.
            tvCardBankTitle.setText("热门银行");
            tvCardBankTitle.setVisibility(View.VISIBLE);
        } else {
            // Grouping relies on the list being ordered by type. With types A, A, B, rows 0 and 2
            // show a title and row 1 hides it.
            if (!list.get(position).getType().equals(list.get(position-1).getType())) {
                tvCardBankTitle.setVisibility(View.VISIBLE);
            } else {
                tvCardBankTitle.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

}
