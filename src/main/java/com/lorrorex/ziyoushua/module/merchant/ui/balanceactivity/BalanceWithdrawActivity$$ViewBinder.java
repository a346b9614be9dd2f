/*
 * Connects the withdrawal screen's ten layout views to the matching fields of a
 * BalanceWithdrawActivity, and detaches them again. bind runs each lookup through the ButterKnife
 * Finder, which resolves the id against the given source and casts the view to the field's type.
 * unbind sets the same ten fields back to null. The activity's ButterKnife.bind call runs bind, so
 * the fields can be used only after that call and until unbind.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.balanceactivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class BalanceWithdrawActivity$$ViewBinder<T extends BalanceWithdrawActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. If an id is missing from the source, findRequiredView fails, and
   * the quoted field description names the field that could not be bound. The inflated layout must
   * therefore contain all ten ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_withdraw, "field 'backWithdraw'");
    // castView returns the view typed as the target field, so the field's declared type must match
    // the widget class in the layout.
    target.backWithdraw = finder.castView(view, R.id.back_withdraw, "field 'backWithdraw'");
    view = finder.findRequiredView(source, R.id.tv_withdraw_help, "field 'tvWithdrawHelp'");
    target.tvWithdrawHelp = finder.castView(view, R.id.tv_withdraw_help, "field 'tvWithdrawHelp'");
    view = finder.findRequiredView(source, R.id.bt_true_withdraw, "field 'btTrueWithdraw'");
    target.btTrueWithdraw = finder.castView(view, R.id.bt_true_withdraw, "field 'btTrueWithdraw'");
    view = finder.findRequiredView(source, R.id.et_input_withdraw, "field 'etInputWithdraw'");
    target.etInputWithdraw = finder.castView(view, R.id.et_input_withdraw, "field 'etInputWithdraw'");
    view = finder.findRequiredView(source, R.id.tv_balance_fee, "field 'tvBalanceFee'");
    target.tvBalanceFee = finder.castView(view, R.id.tv_balance_fee, "field 'tvBalanceFee'");
    view = finder.findRequiredView(source, R.id.tv_can_balance_withdraw, "field 'tvCanBalanceWithdraw'");
    target.tvCanBalanceWithdraw = finder.castView(view, R.id.tv_can_balance_withdraw, "field 'tvCanBalanceWithdraw'");
    view = finder.findRequiredView(source, R.id.tv_balance_bank_name, "field 'tvBalanceBankName'");
    target.tvBalanceBankName = finder.castView(view, R.id.tv_balance_bank_name, "field 'tvBalanceBankName'");
    view = finder.findRequiredView(source, R.id.tv_balance_bank_user, "field 'tvBalanceBankUser'");
    target.tvBalanceBankUser = finder.castView(view, R.id.tv_balance_bank_user, "field 'tvBalanceBankUser'");
    view = finder.findRequiredView(source, R.id.tv_balance_bank_last, "field 'tvBalanceBankLast'");
    target.tvBalanceBankLast = finder.castView(view, R.id.tv_balance_bank_last, "field 'tvBalanceBankLast'");
    view = finder.findRequiredView(source, R.id.tv_balance_bank_type, "field 'tvBalanceBankType'");
    target.tvBalanceBankType = finder.castView(view, R.id.tv_balance_bank_type, "field 'tvBalanceBankType'");
  }

  /**
   * Clears each field that bind filled, so the activity stops holding references to the views. Any
   * of these fields read after this call is null.
   */
  @Override public void unbind(T target) {
    target.backWithdraw = null;
    target.tvWithdrawHelp = null;
    target.btTrueWithdraw = null;
    target.etInputWithdraw = null;
    target.tvBalanceFee = null;
    target.tvCanBalanceWithdraw = null;
    target.tvBalanceBankName = null;
    target.tvBalanceBankUser = null;
    target.tvBalanceBankLast = null;
    target.tvBalanceBankType = null;
  }
}
