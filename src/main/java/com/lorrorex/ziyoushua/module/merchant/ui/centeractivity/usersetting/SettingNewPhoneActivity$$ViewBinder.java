/*
 * Binds the back icon, the next button and the phone input of the new-phone screen to fields of
 * SettingNewPhoneActivity, and unbind nulls all three. A missing id or a mismatched view type
 * makes the finder fail during bind, with the field named in its message.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class SettingNewPhoneActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.SettingNewPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_new_phone, "field 'backNewPhone'");
    target.backNewPhone = (ImageView) finder.castView(view, R.id.back_new_phone, "field 'backNewPhone'");
    view = finder.findRequiredView(source, R.id.bt_new_phone_next, "field 'btNewPhoneNext'");
    target.btNewPhoneNext = (Button) finder.castView(view, R.id.bt_new_phone_next, "field 'btNewPhoneNext'");
    view = finder.findRequiredView(source, R.id.et_input_new_phone, "field 'etInputNewPhone'");
    target.etInputNewPhone = (EditText) finder.castView(view, R.id.et_input_new_phone, "field 'etInputNewPhone'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's hold on the views once the binding is released.
    target.backNewPhone = null;
    target.btNewPhoneNext = null;
    target.etInputNewPhone = null;
  }
}
