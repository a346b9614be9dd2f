/*
 * Connects the back_merchant_protocol view to the activity's backMerchantProtocol field as a
 * TextView, and unbind sets that field back to null.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class MerchantProtocolActivity$$ViewBinder<T extends MerchantProtocolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_merchant_protocol, "field 'backMerchantProtocol'");
    target.backMerchantProtocol = finder.<TextView>castView(view, R.id.back_merchant_protocol, "field 'backMerchantProtocol'");
  }

  @Override public void unbind(T target) {
    target.backMerchantProtocol = null;
  }
}
