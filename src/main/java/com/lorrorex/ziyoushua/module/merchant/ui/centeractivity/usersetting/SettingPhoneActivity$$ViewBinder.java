/*
 * Connects SettingPhoneActivity's three view fields to its inflated layout and clears them again.
 * bind looks up each id in the source view and casts it to the field's type, and unbind sets the
 * same fields back to null.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class SettingPhoneActivity$$ViewBinder<T extends SettingPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, and the quoted field name
    // goes into that error message.
    view = finder.findRequiredView(source, R.id.back_setting_phone, "field 'backSettingPhone'");
    target.backSettingPhone = finder.castView(view, R.id.back_setting_phone, "field 'backSettingPhone'");
    view = finder.findRequiredView(source, R.id.bt_change_phone, "field 'btChangePhone'");
    target.btChangePhone = finder.castView(view, R.id.bt_change_phone, "field 'btChangePhone'");
    view = finder.findRequiredView(source, R.id.tv_setting_old_phone, "field 'tvSettingOldPhone'");
    target.tvSettingOldPhone = finder.castView(view, R.id.tv_setting_old_phone, "field 'tvSettingOldPhone'");
  }

  @Override public void unbind(T target) {
    target.backSettingPhone = null;
    target.btChangePhone = null;
    target.tvSettingOldPhone = null;
  }
}
