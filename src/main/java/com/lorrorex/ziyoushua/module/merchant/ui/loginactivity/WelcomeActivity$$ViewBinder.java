/*
 * Binds WelcomeActivity's single ImageView field to the layout view with its id, which must be
 * present, and unbind sets that field back to null.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.loginactivity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class WelcomeActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_welcome_pic, "field 'ivWelcomePic'");
    target.ivWelcomePic = finder.castView(view, R.id.iv_welcome_pic, "field 'ivWelcomePic'");
  }

  @Override
  public void unbind(T target) {
    target.ivWelcomePic = null;
  }
}
