/*
 * Wires the three TextViews of a balance-detail row into a BalanceDetailListAdapter.ViewHolder,
 * and nulls them again in unbind; the holder's constructor reaches this binding through
 * ButterKnife.bind.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class BalanceDetailListAdapter$ViewHolder$$ViewBinder<T extends BalanceDetailListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: findRequiredView fails when the id is absent from the row layout,
    // and the quoted field name appears in that error.
    view = finder.findRequiredView(source, R.id.tv_item_type, "field 'tvItemType'");
    target.tvItemType = finder.castView(view, R.id.tv_item_type, "field 'tvItemType'");
    view = finder.findRequiredView(source, R.id.tv_item_time, "field 'tvItemTime'");
    target.tvItemTime = finder.castView(view, R.id.tv_item_time, "field 'tvItemTime'");
    view = finder.findRequiredView(source, R.id.tv_item_money, "field 'tvItemMoney'");
    target.tvItemMoney = finder.castView(view, R.id.tv_item_money, "field 'tvItemMoney'");
  }

  /**
   * Clears the same three fields that bind set, so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.tvItemType = null;
    target.tvItemTime = null;
    target.tvItemMoney = null;
  }
}
