/*
 * Connects UserSettingActivity's back icon, its three password and security buttons, the phone row
 * and the phone label to the inflated layout, and clears them in unbind.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class UserSettingActivity$$ViewBinder<T extends UserSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks this id and puts the field name in the
    // message, so each view listed here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.back_user_setting, "field 'backUserSetting'");
    // castView casts the found view to the field's type, so changing a widget's type in the layout
    // makes binding fail here.
    target.backUserSetting = finder.castView(view, R.id.back_user_setting, "field 'backUserSetting'");
    view = finder.findRequiredView(source, R.id.bt_login_pwd, "field 'btLoginPwd'");
    target.btLoginPwd = finder.castView(view, R.id.bt_login_pwd, "field 'btLoginPwd'");
    view = finder.findRequiredView(source, R.id.bt_safe_setting, "field 'btSafeSetting'");
    target.btSafeSetting = finder.castView(view, R.id.bt_safe_setting, "field 'btSafeSetting'");
    view = finder.findRequiredView(source, R.id.rl_phone_number, "field 'rlPhoneNumber'");
    target.rlPhoneNumber = finder.castView(view, R.id.rl_phone_number, "field 'rlPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_setting_phone_number, "field 'tvSettingPhoneNumber'");
    target.tvSettingPhoneNumber = finder.castView(view, R.id.tv_setting_phone_number, "field 'tvSettingPhoneNumber'");
    view = finder.findRequiredView(source, R.id.bt_pay_pwd, "field 'btPayPwd'");
    target.btPayPwd = finder.castView(view, R.id.bt_pay_pwd, "field 'btPayPwd'");
  }

  @Override public void unbind(T target) {
    // Nulls each bound field, the counterpart of bind, so no references to the layout's views
    // remain.
    target.backUserSetting = null;
    target.btLoginPwd = null;
    target.btSafeSetting = null;
    target.rlPhoneNumber = null;
    target.tvSettingPhoneNumber = null;
    target.btPayPwd = null;
  }
}
