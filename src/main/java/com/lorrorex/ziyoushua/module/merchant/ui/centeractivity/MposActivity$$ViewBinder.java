/*
 * Connects MposActivity's back image and help text fields to the views with matching ids in the
 * source. unbind clears both fields again.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class MposActivity$$ViewBinder<T extends MposActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description if either id is missing from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.back_mpos, "field 'backMpos'");
    target.backMpos = finder.castView(view, R.id.back_mpos, "field 'backMpos'");
    view = finder.findRequiredView(source, R.id.tv_mpos_help, "field 'tvMposHelp'");
    target.tvMposHelp = finder.castView(view, R.id.tv_mpos_help, "field 'tvMposHelp'");
  }

  @Override
  public void unbind(T target) {
    target.backMpos = null;
    target.tvMposHelp = null;
  }
}
