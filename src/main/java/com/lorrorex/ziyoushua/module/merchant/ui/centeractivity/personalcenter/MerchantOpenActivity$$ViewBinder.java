/*
 * Connects the seven @Bind fields of MerchantOpenActivity to views in the layout source. bind
 * looks up each id with findRequiredView and stores the view on the target, casting it to the
 * field's type where that type is narrower than View. unbind sets the same seven fields back to
 * null, so the activity no longer holds those views once it is unbound.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class MerchantOpenActivity$$ViewBinder<T extends MerchantOpenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a missing id using the description string, which names the field
    // that could not be filled.
    view = finder.findRequiredView(source, R.id.back_merchant_open, "field 'backMerchantOpen'");
    // castView takes its result type from the assigned field, here TextView, so no explicit type
    // argument is needed.
    target.backMerchantOpen = finder.castView(view, R.id.back_merchant_open, "field 'backMerchantOpen'");
    view = finder.findRequiredView(source, R.id.tv_personal_message, "field 'tvPersonalMessage'");
    target.tvPersonalMessage = finder.castView(view, R.id.tv_personal_message, "field 'tvPersonalMessage'");
    view = finder.findRequiredView(source, R.id.tv_merchant_message, "field 'tvMerchantMessage'");
    target.tvMerchantMessage = finder.castView(view, R.id.tv_merchant_message, "field 'tvMerchantMessage'");
    view = finder.findRequiredView(source, R.id.tv_bank_id, "field 'tvBankId'");
    target.tvBankId = finder.castView(view, R.id.tv_bank_id, "field 'tvBankId'");
    view = finder.findRequiredView(source, R.id.ll_merchant_content, "field 'llMerchantContent'");
    target.llMerchantContent = finder.<LinearLayout>castView(view, R.id.ll_merchant_content, "field 'llMerchantContent'");
    view = finder.findRequiredView(source, R.id.view_one_triangle, "field 'viewOneTriangle'");
    // The triangle fields are declared as plain View, so the found view is stored without a cast.
    target.viewOneTriangle = view;
    view = finder.findRequiredView(source, R.id.view_two_triangle, "field 'viewTwoTriangle'");
    target.viewTwoTriangle = view;
  }

  @Override public void unbind(T target) {
    target.backMerchantOpen = null;
    target.tvPersonalMessage = null;
    target.tvMerchantMessage = null;
    target.tvBankId = null;
    target.llMerchantContent = null;
    target.viewOneTriangle = null;
    target.viewTwoTriangle = null;
  }
}
