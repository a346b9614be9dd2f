/*
 * Binds the logo image and four TextViews of a transaction row into a
 * WaitClearListAdapter.ViewHolder, and clears them in unbind. Binding runs when the holder is
 * constructed. Unbind drops each reference so the holder no longer points into the row.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class WaitClearListAdapter$ViewHolder$$ViewBinder<T extends WaitClearListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All five fields are looked up and cast the same way; a missing id or a view of the wrong
    // type stops binding with an error naming the quoted field.
    view = finder.findRequiredView(source, R.id.iv_item_wait_logo, "field 'ivItemWaitLogo'");
    target.ivItemWaitLogo = finder.castView(view, R.id.iv_item_wait_logo, "field 'ivItemWaitLogo'");
    view = finder.findRequiredView(source, R.id.tv_item_wait_money, "field 'tvItemWaitMoney'");
    target.tvItemWaitMoney = finder.castView(view, R.id.tv_item_wait_money, "field 'tvItemWaitMoney'");
    view = finder.findRequiredView(source, R.id.tv_item_wait_state, "field 'tvItemWaitState'");
    target.tvItemWaitState = finder.castView(view, R.id.tv_item_wait_state, "field 'tvItemWaitState'");
    view = finder.findRequiredView(source, R.id.tv_item_wait_card, "field 'tvItemWaitCard'");
    target.tvItemWaitCard = finder.castView(view, R.id.tv_item_wait_card, "field 'tvItemWaitCard'");
    view = finder.findRequiredView(source, R.id.tv_item_wait_time, "field 'tvItemWaitTime'");
    target.tvItemWaitTime = finder.castView(view, R.id.tv_item_wait_time, "field 'tvItemWaitTime'");
  }

  /**
   * Releases the same five references that bind assigned.
   */
  @Override public void unbind(T target) {
    target.ivItemWaitLogo = null;
    target.tvItemWaitMoney = null;
    target.tvItemWaitState = null;
    target.tvItemWaitCard = null;
    target.tvItemWaitTime = null;
  }
}
