/*
 * Binds the back_look_template view of MerchantLookTemplateActivity to its backLookTemplate field
 * as a TextView, failing with the field description if the view is missing. unbind clears the
 * field.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class MerchantLookTemplateActivity$$ViewBinder<T extends MerchantLookTemplateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_look_template, "field 'backLookTemplate'");
    target.backLookTemplate = finder.castView(view, R.id.back_look_template, "field 'backLookTemplate'");
  }

  @Override public void unbind(T target) {
    target.backLookTemplate = null;
  }
}
