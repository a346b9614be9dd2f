/*
 * Connects the about-us page's back icon to the activity's backAboutWe field in bind, and sets
 * that field back to null in unbind.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class AboutWeActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.AboutWeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_about_we, "field 'backAboutWe'");
    target.backAboutWe = finder.<ImageView>castView(view, R.id.back_about_we, "field 'backAboutWe'");
  }

  @Override
  public void unbind(T target) {
    target.backAboutWe = null;
  }
}
