/*
 * Binds the back icon, the PasswordInputView for the pay password and the next button onto fields
 * of SettingPayPwdActivity, and unbind nulls the same three fields. The view at et_pay_pwd is cast
 * to the custom PasswordInputView type, so the layout must supply one there or bind fails.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.PasswordInputView;

public class SettingPayPwdActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.SettingPayPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_setting_pay_pwd, "field 'backSettingPayPwd'");
    target.backSettingPayPwd = (ImageView) finder.castView(view, R.id.back_setting_pay_pwd, "field 'backSettingPayPwd'");
    view = finder.findRequiredView(source, R.id.et_pay_pwd, "field 'etPayPwd'");
    target.etPayPwd = (PasswordInputView) finder.castView(view, R.id.et_pay_pwd, "field 'etPayPwd'");
    view = finder.findRequiredView(source, R.id.bt_setting_pay_next, "field 'btSettingPayNext'");
    target.btSettingPayNext = (Button) finder.castView(view, R.id.bt_setting_pay_next, "field 'btSettingPayNext'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null releases the activity's references to the views after unbinding.
    target.backSettingPayPwd = null;
    target.etPayPwd = null;
    target.btSettingPayNext = null;
  }
}
