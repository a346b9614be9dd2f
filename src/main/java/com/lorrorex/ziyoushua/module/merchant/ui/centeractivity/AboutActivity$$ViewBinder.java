/*
 * Connects the About screen's back icon, "about us" button and call row to the activity's fields.
 * bind finds each id as a required view, casts it and stores it in the field; unbind sets all
 * three fields back to null.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class AboutActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_about, "field 'backAbout'");
    target.backAbout = finder.<ImageView>castView(view, R.id.back_about, "field 'backAbout'");
    view = finder.findRequiredView(source, R.id.bt_about_we, "field 'btAboutWe'");
    target.btAboutWe = finder.<Button>castView(view, R.id.bt_about_we, "field 'btAboutWe'");
    // rlCallPhone is cast to RelativeLayout, so the layout element with this id must be of that
    // type.
    view = finder.findRequiredView(source, R.id.rl_call_phone, "field 'rlCallPhone'");
    target.rlCallPhone = finder.<RelativeLayout>castView(view, R.id.rl_call_phone, "field 'rlCallPhone'");
  }

  @Override
  public void unbind(T target) {
    target.backAbout = null;
    target.btAboutWe = null;
    target.rlCallPhone = null;
  }
}
