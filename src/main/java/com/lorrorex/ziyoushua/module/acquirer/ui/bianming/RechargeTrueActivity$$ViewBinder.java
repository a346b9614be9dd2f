/*
 * Connects RechargeTrueActivity's five view fields to the views in its layout, and later releases
 * them. bind looks up each id with findRequiredView, which fails with the quoted field description
 * when the view is missing, then casts the view to the field's type. unbind sets the same fields
 * back to null; the activity's onDestroy triggers it through ButterKnife.unbind.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui.bianming;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class RechargeTrueActivity$$ViewBinder<T extends RechargeTrueActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up a view by id and then casts it. The description string only labels
   * the error raised when a view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_recharge_true, "field 'backRechargeTrue'");
    target.backRechargeTrue = finder.castView(view, R.id.back_recharge_true, "field 'backRechargeTrue'");
    view = finder.findRequiredView(source, R.id.money_mianzhi, "field 'moneyMianzhi'");
    target.moneyMianzhi = finder.castView(view, R.id.money_mianzhi, "field 'moneyMianzhi'");
    view = finder.findRequiredView(source, R.id.money_jiaoyi, "field 'moneyJiaoyi'");
    target.moneyJiaoyi = finder.castView(view, R.id.money_jiaoyi, "field 'moneyJiaoyi'");
    view = finder.findRequiredView(source, R.id.recharge_haoma, "field 'rechargeHaoma'");
    target.rechargeHaoma = finder.castView(view, R.id.recharge_haoma, "field 'rechargeHaoma'");
    view = finder.findRequiredView(source, R.id.recharge_guishudi, "field 'rechargeGuishudi'");
    target.rechargeGuishudi = finder.castView(view, R.id.recharge_guishudi, "field 'rechargeGuishudi'");
  }

  /**
   * After this runs the fields are null, so code that can finish after onDestroy must check them,
   * as the carrier lookup does for rechargeGuishudi.
   */
  @Override public void unbind(T target) {
    target.backRechargeTrue = null;
    target.moneyMianzhi = null;
    target.moneyJiaoyi = null;
    target.rechargeHaoma = null;
    target.rechargeGuishudi = null;
  }
}
