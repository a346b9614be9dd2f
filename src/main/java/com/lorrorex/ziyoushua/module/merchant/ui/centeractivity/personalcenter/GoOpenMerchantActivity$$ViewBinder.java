/*
 * Connects the open-merchant prompt's back image and button to the fields of a
 * GoOpenMerchantActivity. bind looks up and casts both ids in source, and unbind nulls both
 * fields.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class GoOpenMerchantActivity$$ViewBinder<T extends GoOpenMerchantActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_go_open, "field 'backGoOpen'");
    target.backGoOpen = finder.castView(view, R.id.back_go_open, "field 'backGoOpen'");
    // findRequiredView fails, naming the quoted field, when this id is missing from source.
    view = finder.findRequiredView(source, R.id.bt_go_open_merchant, "field 'btGoOpenMerchant'");
    target.btGoOpenMerchant = finder.castView(view, R.id.bt_go_open_merchant, "field 'btGoOpenMerchant'");
  }

  @Override
  public void unbind(T target) {
    target.backGoOpen = null;
    target.btGoOpenMerchant = null;
  }
}
