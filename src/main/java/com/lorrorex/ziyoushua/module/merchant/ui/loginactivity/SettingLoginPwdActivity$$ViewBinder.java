/*
 * Connects the six view fields of SettingLoginPwdActivity to their views in the layout, and
 * releases them again. bind looks up each view by its id in the source, then casts it to the
 * field's declared type and assigns it. The quoted field name is passed with each lookup so that a
 * failure can name the field. unbind sets the same six fields to null, so the target must not use
 * them again until it is bound again.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.loginactivity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class SettingLoginPwdActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.SettingLoginPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view, which must be present, and then uses castView to convert it
    // to the type of the field it fills.
    view = finder.findRequiredView(source, R.id.bt_setting_pwd_confirm, "field 'btSettingPwdConfirm'");
    target.btSettingPwdConfirm = finder.castView(view, R.id.bt_setting_pwd_confirm, "field 'btSettingPwdConfirm'");
    view = finder.findRequiredView(source, R.id.back_setting_login_pwd, "field 'backSettingLoginPwd'");
    target.backSettingLoginPwd = finder.castView(view, R.id.back_setting_login_pwd, "field 'backSettingLoginPwd'");
    view = finder.findRequiredView(source, R.id.et_input_password_one, "field 'etInputPasswordOne'");
    target.etInputPasswordOne = finder.castView(view, R.id.et_input_password_one, "field 'etInputPasswordOne'");
    view = finder.findRequiredView(source, R.id.et_input_password_two, "field 'etInputPasswordTwo'");
    target.etInputPasswordTwo = finder.castView(view, R.id.et_input_password_two, "field 'etInputPasswordTwo'");
    view = finder.findRequiredView(source, R.id.cb_pwd_show_one, "field 'cbPwdShowOne'");
    target.cbPwdShowOne = finder.castView(view, R.id.cb_pwd_show_one, "field 'cbPwdShowOne'");
    view = finder.findRequiredView(source, R.id.cb_pwd_show_two, "field 'cbPwdShowTwo'");
    target.cbPwdShowTwo = finder.castView(view, R.id.cb_pwd_show_two, "field 'cbPwdShowTwo'");
  }

  @Override
  public void unbind(T target) {
    // After these assignments every bound field reads as null.
    target.btSettingPwdConfirm = null;
    target.backSettingLoginPwd = null;
    target.etInputPasswordOne = null;
    target.etInputPasswordTwo = null;
    target.cbPwdShowOne = null;
    target.cbPwdShowTwo = null;
  }
}
