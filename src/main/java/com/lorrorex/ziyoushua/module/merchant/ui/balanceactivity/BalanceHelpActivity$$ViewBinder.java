/*
 * Binds the back icon and the call text of BalanceHelpActivity by id and nulls both in unbind; a
 * missing id makes findRequiredView throw with the quoted field name.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.balanceactivity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class BalanceHelpActivity$$ViewBinder<T extends BalanceHelpActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_balance_help, "field 'backBalanceHelp'");
        target.backBalanceHelp = finder.castView(view, R.id.back_balance_help, "field 'backBalanceHelp'");
        view = finder.findRequiredView(source, R.id.tv_help_call_phone, "field 'tvHelpCallPhone'");
        target.tvHelpCallPhone = finder.castView(view, R.id.tv_help_call_phone, "field 'tvHelpCallPhone'");
    }

    @Override
    public void unbind(T target) {
        target.backBalanceHelp = null;
        target.tvHelpCallPhone = null;
    }
}
