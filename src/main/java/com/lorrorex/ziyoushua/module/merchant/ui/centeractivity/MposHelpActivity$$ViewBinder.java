/*
 * Connects MposHelpActivity's back image to the view with id back_mpos_help in the source.
 * findRequiredView fails with the quoted description if that view is absent, and unbind sets the
 * field back to null.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class MposHelpActivity$$ViewBinder<T extends MposHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_mpos_help, "field 'backMposHelp'");
    target.backMposHelp = finder.castView(view, R.id.back_mpos_help, "field 'backMposHelp'");
  }

  @Override
  public void unbind(T target) {
    target.backMposHelp = null;
  }
}
