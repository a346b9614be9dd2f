/*
 * Binds the back button, the refreshable list and the empty-state text of
 * BalanceDetailListActivity by id, casting each to its field type, and clears the same three
 * fields in unbind.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.balanceactivity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class BalanceDetailListActivity$$ViewBinder<T extends BalanceDetailListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw, with the quoted field name in the message.
        view = finder.findRequiredView(source, R.id.back_balance_list, "field 'backBalanceList'");
        target.backBalanceList = finder.castView(view, R.id.back_balance_list, "field 'backBalanceList'");
        view = finder.findRequiredView(source, R.id.lv_list_balance_detail, "field 'lvListBalanceDetail'");
        target.lvListBalanceDetail = finder.castView(view, R.id.lv_list_balance_detail, "field 'lvListBalanceDetail'");
        view = finder.findRequiredView(source, R.id.tv_no_detail, "field 'tvNoDetail'");
        target.tvNoDetail = finder.castView(view, R.id.tv_no_detail, "field 'tvNoDetail'");
    }

    @Override
    public void unbind(T target) {
        // unbind has to null exactly the fields that bind set.
        target.backBalanceList = null;
        target.lvListBalanceDetail = null;
        target.tvNoDetail = null;
    }
}
