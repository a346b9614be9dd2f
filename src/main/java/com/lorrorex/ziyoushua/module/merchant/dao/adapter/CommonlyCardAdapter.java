/*
 * Renders card entries, one row each, showing the bank name, account holder and a status label.
 * getView reuses rows through a ViewHolder stored in the view tag and refills every text field on
 * each call. The status text is red when the status code is "3" and black otherwise.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.ArrayListAdapter;
import com.lorrorex.ziyoushua.module.merchant.bean.CardList;

import java.util.ArrayList;

public class CommonlyCardAdapter extends ArrayListAdapter {

    /**
     * The caller's list is kept by reference, so changes to it decide the row count and content.
     */
    ArrayList<CardList.ListEntity> list;
    Activity activity;
    public CommonlyCardAdapter(Activity context, ArrayList<CardList.ListEntity> data) {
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
        // Inflating and binding happen once per row view; later calls on a reused view take the
        // holder from its tag.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_commonly_card, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh= (ViewHolder) convertView.getTag();
        }

        // When the bank name is null, the text is cleared, so a recycled row does not keep the bank
        // name it showed before.
        if (!(list.get(position).getBankName() == null)) {
            vh.tvCardBankName.setText(list.get(position).getBankName().toString());
        } else {
            vh.tvCardBankName.setText("");
        }
        // Account name and status label are set on every call, so recycled rows always show the
        // current entry.
        vh.tvTheCardUsername.setText(list.get(position).getAccountName());
        vh.tvTheCardStatus.setText(list.get(position).getStatusName());
        // Putting the literal first means a null status compares false and gives black instead of
        // throwing. Setting the colour in both branches resets a reused red row.
        if ("3".equals(list.get(position).getStatus())) {
            vh.tvTheCardStatus.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            vh.tvTheCardStatus.setTextColor(activity.getResources().getColor(R.color.black));
        }

        return convertView;
    }


    /**
     * Static, so a holder keeps no reference to the adapter instance.
     */
    static class ViewHolder {
        @Bind(R.id.iv_card_logo)        ImageView ivCardLogo;
        @Bind(R.id.tv_card_bankName)    TextView tvCardBankName;
        @Bind(R.id.tv_the_card_username) TextView tvTheCardUsername;
        @Bind(R.id.tv_the_card_status)  TextView tvTheCardStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
