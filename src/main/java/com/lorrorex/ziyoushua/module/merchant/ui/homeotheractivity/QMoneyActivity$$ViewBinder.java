/*
 * Butter Knife binder for QMoneyActivity: bind looks up the back image, the QQ-number and amount
 * inputs and the Next label by resource id, casting each to its field type, and unbind sets those
 * four fields to null. findRequiredView throws, naming the field, if an id is missing from the
 * layout.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

// Generated code from Butter Knife. Do not modify!
public class QMoneyActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity.QMoneyActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_q_money, "field 'backQMoney'");
    target.backQMoney = finder.castView(view, R.id.back_q_money, "field 'backQMoney'");
    view = finder.findRequiredView(source, R.id.et_qq_id, "field 'etQqId'");
    target.etQqId = finder.castView(view, R.id.et_qq_id, "field 'etQqId'");
    view = finder.findRequiredView(source, R.id.et_q_amount, "field 'etQAmount'");
    target.etQAmount = finder.castView(view, R.id.et_q_amount, "field 'etQAmount'");
    view = finder.findRequiredView(source, R.id.tv_q_money_next, "field 'tvQMoneyNext'");
    target.tvQMoneyNext = finder.castView(view, R.id.tv_q_money_next, "field 'tvQMoneyNext'");
  }

  /**
   * Clearing these fields releases the activity's hold on the views; keep this list in step with
   * bind.
   */
  @Override
  public void unbind(T target) {
    target.backQMoney = null;
    target.etQqId = null;
    target.etQAmount = null;
    target.tvQMoneyNext = null;
  }
}
