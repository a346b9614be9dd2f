/*
 * Attaches the logo image and three TextViews of a saved-card row to a
 * CommonlyCardAdapter.ViewHolder, and sets them back to null in unbind. Each view is found by its
 * id and cast to the type of its field.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class CommonlyCardAdapter$ViewHolder$$ViewBinder<T extends CommonlyCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the row layout, and castView fails if the
    // view does not match the field's type. The quoted name identifies the field in either error.
    view = finder.findRequiredView(source, R.id.iv_card_logo, "field 'ivCardLogo'");
    target.ivCardLogo = finder.castView(view, R.id.iv_card_logo, "field 'ivCardLogo'");
    view = finder.findRequiredView(source, R.id.tv_card_bankName, "field 'tvCardBankName'");
    target.tvCardBankName = finder.castView(view, R.id.tv_card_bankName, "field 'tvCardBankName'");
    view = finder.findRequiredView(source, R.id.tv_the_card_username, "field 'tvTheCardUsername'");
    target.tvTheCardUsername = finder.castView(view, R.id.tv_the_card_username, "field 'tvTheCardUsername'");
    view = finder.findRequiredView(source, R.id.tv_the_card_status, "field 'tvTheCardStatus'");
    target.tvTheCardStatus = finder.castView(view, R.id.tv_the_card_status, "field 'tvTheCardStatus'");
  }

  /**
   * Nulls all four fields so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.ivCardLogo = null;
    target.tvCardBankName = null;
    target.tvTheCardUsername = null;
    target.tvTheCardStatus = null;
  }
}
