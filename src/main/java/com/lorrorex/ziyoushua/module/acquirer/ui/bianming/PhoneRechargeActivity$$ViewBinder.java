/*
 * Binds the recharge screen's seven view fields from a finder source and routes clicks on its five
 * amount buttons to the activity's single onClick handler. bind fills each field with a required
 * lookup plus a cast, in layout-independent order. unbind clears exactly those seven fields. This
 * lets the activity use the fields and the handler only after binding has run.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui.bianming;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrorex.ziyoushua.R;

public class PhoneRechargeActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.acquirer.ui.bianming.PhoneRechargeActivity> implements ButterKnife.ViewBinder<T> {

  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: if the layout under source has no view with this id, ButterKnife fails with
    // the quoted description, so bind never leaves this field null.
    view = finder.findRequiredView(source, R.id.back_phone_recharge, "field 'backPhoneRecharge'");
    target.backPhoneRecharge = finder.castView(view, R.id.back_phone_recharge, "field 'backPhoneRecharge'");
    view = finder.findRequiredView(source, R.id.tv_five, "field 'tvFive' and method 'onClick'");
    target.tvFive = finder.castView(view, R.id.tv_five, "field 'tvFive'");
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the main loop
    // re-enables clicks, so one quick double tap does not start two recharge screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each amount button gets its own listener, but all of them call the same target.onClick,
    // which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_onehundred, "field 'tvOnehundred' and method 'onClick'");
    target.tvOnehundred = finder.castView(view, R.id.tv_onehundred, "field 'tvOnehundred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_twohundred, "field 'tvTwohundred' and method 'onClick'");
    target.tvTwohundred = finder.castView(view, R.id.tv_twohundred, "field 'tvTwohundred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_threehundred, "field 'tvThreehundred' and method 'onClick'");
    target.tvThreehundred = finder.castView(view, R.id.tv_threehundred, "field 'tvThreehundred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forehundred, "field 'tvForehundred' and method 'onClick'");
    target.tvForehundred = finder.castView(view, R.id.tv_forehundred, "field 'tvForehundred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The number field gets no listener; onClick reads its text only at the moment an amount is
    // tapped.
    view = finder.findRequiredView(source, R.id.phone_haoma, "field 'phoneHaoma'");
    target.phoneHaoma = finder.castView(view, R.id.phone_haoma, "field 'phoneHaoma'");
  }

  /**
   * Drops the activity's references to the bound views; the click listeners set in bind stay
   * attached to the views themselves.
   */
  public void unbind(T target) {
    target.backPhoneRecharge = null;
    target.tvFive = null;
    target.tvOnehundred = null;
    target.tvTwohundred = null;
    target.tvThreehundred = null;
    target.tvForehundred = null;
    target.phoneHaoma = null;
  }
}
