/*
 * Binds the back image and the tv_in_specify text view of LiquidationWayActivity to their fields
 * by id, failing with the field description when either is missing. unbind sets both fields back
 * to null, so the activity no longer holds them.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class LiquidationWayActivity$$ViewBinder<T extends LiquidationWayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_liquidation, "field 'backLiquidation'");
    target.backLiquidation = finder.castView(view, R.id.back_liquidation, "field 'backLiquidation'");
    view = finder.findRequiredView(source, R.id.tv_in_specify, "field 'tvInSpecify'");
    target.tvInSpecify = finder.castView(view, R.id.tv_in_specify, "field 'tvInSpecify'");
  }

  @Override public void unbind(T target) {
    target.backLiquidation = null;
    target.tvInSpecify = null;
  }
}
