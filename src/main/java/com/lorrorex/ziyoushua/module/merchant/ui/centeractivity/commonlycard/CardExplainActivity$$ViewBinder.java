/*
 * Binds the back_card_explain view to CardExplainActivity.backCardExplain when ButterKnife binds
 * the activity, and clears that field again in unbind.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.commonlycard;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class CardExplainActivity$$ViewBinder<T extends CardExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this id, findRequiredView fails with the quoted field description rather
    // than leaving the field null.
    view = finder.findRequiredView(source, R.id.back_card_explain, "field 'backCardExplain'");
    target.backCardExplain = finder.castView(view, R.id.back_card_explain, "field 'backCardExplain'");
  }

  @Override public void unbind(T target) {
    target.backCardExplain = null;
  }
}
