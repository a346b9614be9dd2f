/*
 * Connects the card-list screen's five layout views to the matching fields of a
 * CommonlyCardActivity, and later drops them. bind looks up each id in source and casts the view
 * to the type of its field. unbind sets the same five fields back to null. ButterKnife.bind in the
 * activity is what runs bind.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.commonlycard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class CommonlyCardActivity$$ViewBinder<T extends CommonlyCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in the failure message, so a layout missing any of these ids stops binding at that
    // view.
    view = finder.findRequiredView(source, R.id.back_com_card, "field 'backComCard'");
    target.backComCard = finder.castView(view, R.id.back_com_card, "field 'backComCard'");
    view = finder.findRequiredView(source, R.id.iv_card_add, "field 'ivCardAdd'");
    target.ivCardAdd = finder.castView(view, R.id.iv_card_add, "field 'ivCardAdd'");
    view = finder.findRequiredView(source, R.id.lv_commonly_card, "field 'lvCommonlyCard'");
    target.lvCommonlyCard = finder.castView(view, R.id.lv_commonly_card, "field 'lvCommonlyCard'");
    view = finder.findRequiredView(source, R.id.ll_no_card_hint, "field 'llNoCardHint'");
    target.llNoCardHint = finder.castView(view, R.id.ll_no_card_hint, "field 'llNoCardHint'");
    view = finder.findRequiredView(source, R.id.iv_card_explain, "field 'ivCardExplain'");
    target.ivCardExplain = finder.castView(view, R.id.iv_card_explain, "field 'ivCardExplain'");
  }

  @Override
  public void unbind(T target) {
    // Once each field is null, the activity no longer holds these views, and any read of a field
    // after unbinding gets null.
    target.backComCard = null;
    target.ivCardAdd = null;
    target.lvCommonlyCard = null;
    target.llNoCardHint = null;
    target.ivCardExplain = null;
  }
}
