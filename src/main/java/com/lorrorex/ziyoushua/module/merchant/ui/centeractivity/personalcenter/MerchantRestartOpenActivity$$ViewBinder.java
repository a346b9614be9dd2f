/*
 * Connects each view of the merchant restart-open layout to its field on the activity. bind looks
 * up every required id in the source, casts it to the field's type where that type is narrower
 * than View, and stores it. unbind then nulls the same eight fields, so the activity stops holding
 * those views.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class MerchantRestartOpenActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter.MerchantRestartOpenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_merchant_open, "field 'backMerchantOpen'");
    target.backMerchantOpen = (TextView) finder.castView(view, R.id.back_merchant_open, "field 'backMerchantOpen'");
    view = finder.findRequiredView(source, R.id.tv_personal_message, "field 'tvPersonalMessage'");
    target.tvPersonalMessage = (TextView) finder.castView(view, R.id.tv_personal_message, "field 'tvPersonalMessage'");
    view = finder.findRequiredView(source, R.id.tv_merchant_message, "field 'tvMerchantMessage'");
    target.tvMerchantMessage = (TextView) finder.castView(view, R.id.tv_merchant_message, "field 'tvMerchantMessage'");
    view = finder.findRequiredView(source, R.id.tv_bank_id, "field 'tvBankId'");
    target.tvBankId = (TextView) finder.castView(view, R.id.tv_bank_id, "field 'tvBankId'");
    view = finder.findRequiredView(source, R.id.ll_merchant_content, "field 'llMerchantContent'");
    target.llMerchantContent = (LinearLayout) finder.castView(view, R.id.ll_merchant_content, "field 'llMerchantContent'");
    view = finder.findRequiredView(source, R.id.view_one_triangle, "field 'viewOneTriangle'");
    // Both triangle fields are declared as plain View, so no cast step is needed.
    target.viewOneTriangle = view;
    view = finder.findRequiredView(source, R.id.view_two_triangle, "field 'viewTwoTriangle'");
    target.viewTwoTriangle = view;
    view = finder.findRequiredView(source, R.id.ll_three_open, "field 'llThreeOpen'");
    target.llThreeOpen = (LinearLayout) finder.castView(view, R.id.ll_three_open, "field 'llThreeOpen'");
  }

  @Override
  public void unbind(T target) {
    target.backMerchantOpen = null;
    target.tvPersonalMessage = null;
    target.tvMerchantMessage = null;
    target.tvBankId = null;
    target.llMerchantContent = null;
    target.viewOneTriangle = null;
    target.viewTwoTriangle = null;
    target.llThreeOpen = null;
  }
}
