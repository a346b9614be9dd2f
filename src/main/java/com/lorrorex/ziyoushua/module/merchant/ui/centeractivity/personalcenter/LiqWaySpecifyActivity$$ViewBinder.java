/*
 * Binds the back_specify view of LiqWaySpecifyActivity to its backSpecify field as an ImageView,
 * failing with the field description if the view is missing. unbind clears the field.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class LiqWaySpecifyActivity$$ViewBinder<T extends LiqWaySpecifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_specify, "field 'backSpecify'");
    target.backSpecify = finder.castView(view, R.id.back_specify, "field 'backSpecify'");
  }

  @Override public void unbind(T target) {
    target.backSpecify = null;
  }
}
