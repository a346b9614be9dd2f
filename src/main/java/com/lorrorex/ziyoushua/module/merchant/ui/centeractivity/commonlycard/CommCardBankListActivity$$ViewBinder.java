/*
 * Binds the four views CommCardBankListActivity uses (the bank ListView, the SideBar, the back
 * image and the dialog TextView) to the matching fields, and nulls them all again in unbind.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.commonlycard;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.SideBar;

public class CommCardBankListActivity$$ViewBinder<T extends CommCardBankListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted field name if its id is missing, so bind either
    // sets all four fields or stops at the first missing id.
    view = finder.findRequiredView(source, R.id.lv_bank_list, "field 'lvBankList'");
    target.lvBankList = finder.castView(view, R.id.lv_bank_list, "field 'lvBankList'");
    view = finder.findRequiredView(source, R.id.sb_bank_list, "field 'sbBankList'");
    target.sbBankList = finder.castView(view, R.id.sb_bank_list, "field 'sbBankList'");
    view = finder.findRequiredView(source, R.id.back_bank_list, "field 'backBankList'");
    target.backBankList = finder.castView(view, R.id.back_bank_list, "field 'backBankList'");
    view = finder.findRequiredView(source, R.id.bank_list_dialog, "field 'bankListDialog'");
    target.bankListDialog = finder.castView(view, R.id.bank_list_dialog, "field 'bankListDialog'");
  }

  /**
   * Nulls the same four fields so the activity holds no views after unbinding; any field added to
   * bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.lvBankList = null;
    target.sbBankList = null;
    target.backBankList = null;
    target.bankListDialog = null;
  }
}
