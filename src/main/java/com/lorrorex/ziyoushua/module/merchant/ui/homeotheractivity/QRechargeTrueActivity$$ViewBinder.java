/*
 * Binds the six views of the recharge confirmation screen onto its activity's fields and releases
 * them again. bind must run after the layout is set, and unbind drops the references.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class QRechargeTrueActivity$$ViewBinder<T extends QRechargeTrueActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in source and casts it to the field's declared type. findRequiredView fails
   * with the quoted field description if the layout lacks the id, so a renamed id breaks binding
   * at screen start rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_q_recharge_true, "field 'backQRechargeTrue'");
    target.backQRechargeTrue = finder.castView(view, R.id.back_q_recharge_true, "field 'backQRechargeTrue'");
    view = finder.findRequiredView(source, R.id.recharge_q_type, "field 'rechargeQType'");
    target.rechargeQType = finder.castView(view, R.id.recharge_q_type, "field 'rechargeQType'");
    view = finder.findRequiredView(source, R.id.recharge_q_id, "field 'rechargeQId'");
    target.rechargeQId = finder.castView(view, R.id.recharge_q_id, "field 'rechargeQId'");
    view = finder.findRequiredView(source, R.id.recharge_q_amount, "field 'rechargeQAmount'");
    target.rechargeQAmount = finder.castView(view, R.id.recharge_q_amount, "field 'rechargeQAmount'");
    view = finder.findRequiredView(source, R.id.recharge_q_money, "field 'rechargeQMoney'");
    target.rechargeQMoney = finder.castView(view, R.id.recharge_q_money, "field 'rechargeQMoney'");
    view = finder.findRequiredView(source, R.id.tv_q_pay, "field 'tvQPay'");
    target.tvQPay = finder.castView(view, R.id.tv_q_pay, "field 'tvQPay'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds the view tree through them.
   */
  @Override public void unbind(T target) {
    target.backQRechargeTrue = null;
    target.rechargeQType = null;
    target.rechargeQId = null;
    target.rechargeQAmount = null;
    target.rechargeQMoney = null;
    target.tvQPay = null;
  }
}
