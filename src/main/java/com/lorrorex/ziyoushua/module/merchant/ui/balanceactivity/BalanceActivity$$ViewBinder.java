/*
 * Wires the eight view fields of BalanceActivity to views in its layout, and clears them again.
 * bind looks up each id in the source through the finder, casts the view to the field's declared
 * type and stores it on the target. unbind sets the same fields back to null.
 * ButterKnife.bind(this) in the activity runs bind after setContentView, so every id must exist in
 * the inflated layout.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.balanceactivity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class BalanceActivity$$ViewBinder<T extends BalanceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch variable is reused: each lookup is stored on the target before the next
        // id overwrites it.
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted text names the
        // field in that message.
        view = finder.findRequiredView(source, R.id.back_balance, "field 'backBalance'");
        target.backBalance = finder.castView(view, R.id.back_balance, "field 'backBalance'");
        view = finder.findRequiredView(source, R.id.tv_balance_specify_in, "field 'tvBalanceSpecifyIn'");
        target.tvBalanceSpecifyIn = finder.castView(view, R.id.tv_balance_specify_in, "field 'tvBalanceSpecifyIn'");
        view = finder.findRequiredView(source, R.id.bt_withdraw_in, "field 'btWithdrawIn'");
        target.btWithdrawIn = finder.castView(view, R.id.bt_withdraw_in, "field 'btWithdrawIn'");
        view = finder.findRequiredView(source, R.id.tv_balance_data, "field 'tvBalanceData'");
        target.tvBalanceData = finder.castView(view, R.id.tv_balance_data, "field 'tvBalanceData'");
        view = finder.findRequiredView(source, R.id.tv_todayIncome_data, "field 'tvTodayIncomeData'");
        target.tvTodayIncomeData = finder.castView(view, R.id.tv_todayIncome_data, "field 'tvTodayIncomeData'");
        view = finder.findRequiredView(source, R.id.tv_totalIncome_data, "field 'tvTotalIncomeData'");
        target.tvTotalIncomeData = finder.castView(view, R.id.tv_totalIncome_data, "field 'tvTotalIncomeData'");
        view = finder.findRequiredView(source, R.id.tv_wait_clear_money, "field 'tvWaitClearMoney'");
        target.tvWaitClearMoney = finder.castView(view, R.id.tv_wait_clear_money, "field 'tvWaitClearMoney'");
        view = finder.findRequiredView(source, R.id.bt_look_clear_data, "field 'btLookClearData'");
        target.btLookClearData = finder.castView(view, R.id.bt_look_clear_data, "field 'btLookClearData'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the views be released after unbinding; this list must match the
        // fields that bind sets.
        target.backBalance = null;
        target.tvBalanceSpecifyIn = null;
        target.btWithdrawIn = null;
        target.tvBalanceData = null;
        target.tvTodayIncomeData = null;
        target.tvTotalIncomeData = null;
        target.tvWaitClearMoney = null;
        target.btLookClearData = null;
    }
}
