/*
 * Connects the account-update activity's view fields to the views in its inflated layout, and
 * releases them again. bind runs once per binding. For each id it finds the view with
 * findRequiredView, then casts it with castView to the field's declared type and assigns it
 * straight to the target's field. unbind clears those same fields. bind must therefore run before
 * any field is read, and nothing may touch the views after unbind.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

/**
 * T may be the activity or any subclass of it, because the code writes the target's
 * package-private fields directly.
 */
public class UpdateClearingAccountActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter.UpdateClearingAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused as scratch for every lookup. Each lookup/cast pair overwrites it
    // before the cast reads it.
    View view;
    // findRequiredView fails with an error rather than returning null when the id is absent. The
    // quoted text names the field in that error message.
    view = finder.findRequiredView(source, R.id.back_clearing_account, "field 'backClearingAccount'");
    // castView narrows the found View to the field's type, here ImageView. A layout view of a
    // different type fails at bind time, not at first use.
    target.backClearingAccount = finder.castView(view, R.id.back_clearing_account, "field 'backClearingAccount'");
    view = finder.findRequiredView(source, R.id.et_account_bank_id, "field 'etAccountBankId'");
    target.etAccountBankId = finder.castView(view, R.id.et_account_bank_id, "field 'etAccountBankId'");
    view = finder.findRequiredView(source, R.id.tv_select_account_bank, "field 'tvSelectAccountBank'");
    target.tvSelectAccountBank = finder.castView(view, R.id.tv_select_account_bank, "field 'tvSelectAccountBank'");
    view = finder.findRequiredView(source, R.id.tv_account_bank_right, "field 'tvAccountBankRight'");
    target.tvAccountBankRight = finder.castView(view, R.id.tv_account_bank_right, "field 'tvAccountBankRight'");
    view = finder.findRequiredView(source, R.id.iv_account_bank_right, "field 'ivAccountBankRight'");
    target.ivAccountBankRight = finder.castView(view, R.id.iv_account_bank_right, "field 'ivAccountBankRight'");
    view = finder.findRequiredView(source, R.id.tv_account_bank_wrong, "field 'tvAccountBankWrong'");
    target.tvAccountBankWrong = finder.castView(view, R.id.tv_account_bank_wrong, "field 'tvAccountBankWrong'");
    view = finder.findRequiredView(source, R.id.iv_account_bank_wrong, "field 'ivAccountBankWrong'");
    target.ivAccountBankWrong = finder.castView(view, R.id.iv_account_bank_wrong, "field 'ivAccountBankWrong'");
    view = finder.findRequiredView(source, R.id.bt_update_account_submit, "field 'btUpdateAccountSubmit'");
    target.btUpdateAccountSubmit = finder.castView(view, R.id.bt_update_account_submit, "field 'btUpdateAccountSubmit'");
    view = finder.findRequiredView(source, R.id.rl_select_account_bank, "field 'rlSelectAccountBank'");
    target.rlSelectAccountBank = finder.castView(view, R.id.rl_select_account_bank, "field 'rlSelectAccountBank'");
    view = finder.findRequiredView(source, R.id.rl_account_bank_right, "field 'rlAccountBankRight'");
    target.rlAccountBankRight = finder.castView(view, R.id.rl_account_bank_right, "field 'rlAccountBankRight'");
    view = finder.findRequiredView(source, R.id.rl_account_bank_wrong, "field 'rlAccountBankWrong'");
    target.rlAccountBankWrong = finder.castView(view, R.id.rl_account_bank_wrong, "field 'rlAccountBankWrong'");
    view = finder.findRequiredView(source, R.id.tv_update_account_type, "field 'tvUpdateAccountType'");
    target.tvUpdateAccountType = finder.castView(view, R.id.tv_update_account_type, "field 'tvUpdateAccountType'");
    view = finder.findRequiredView(source, R.id.rl_update_account_type, "field 'rlUpdateAccountType'");
    target.rlUpdateAccountType = finder.castView(view, R.id.rl_update_account_type, "field 'rlUpdateAccountType'");
    view = finder.findRequiredView(source, R.id.tv_account_user_name, "field 'tvAccountUserName'");
    target.tvAccountUserName = finder.castView(view, R.id.tv_account_user_name, "field 'tvAccountUserName'");
  }

  @Override
  public void unbind(T target) {
    // All fourteen fields assigned in bind are set back to null here. This stops the target from
    // keeping views alive after it is unbound.
    target.backClearingAccount = null;
    target.etAccountBankId = null;
    target.tvSelectAccountBank = null;
    target.tvAccountBankRight = null;
    target.ivAccountBankRight = null;
    target.tvAccountBankWrong = null;
    target.ivAccountBankWrong = null;
    target.btUpdateAccountSubmit = null;
    target.rlSelectAccountBank = null;
    target.rlAccountBankRight = null;
    target.rlAccountBankWrong = null;
    target.tvUpdateAccountType = null;
    target.rlUpdateAccountType = null;
    target.tvAccountUserName = null;
  }
}
