/*
 * Connects ChangePasswordActivity's eight view fields to the views in its layout and later
 * releases them. bind looks up each view by its resource id in the given source, casts it to the
 * field's declared type and stores it on the target. unbind clears the same fields. bind has to
 * run before the activity touches any of these fields, and unbind leaves them null.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class ChangePasswordActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_changepwd, "field 'backChangepwd'");
    target.backChangepwd = finder.castView(view, R.id.back_changepwd, "field 'backChangepwd'");
    view = finder.findRequiredView(source, R.id.bt_changepwd_next, "field 'btChangepwdNext'");
    target.btChangepwdNext = finder.castView(view, R.id.bt_changepwd_next, "field 'btChangepwdNext'");
    view = finder.findRequiredView(source, R.id.et_change_input_code, "field 'etChangeInputCode'");
    target.etChangeInputCode = finder.castView(view, R.id.et_change_input_code, "field 'etChangeInputCode'");
    view = finder.findRequiredView(source, R.id.bt_change_send_code, "field 'btChangeSendCode'");
    target.btChangeSendCode = finder.castView(view, R.id.bt_change_send_code, "field 'btChangeSendCode'");
    view = finder.findRequiredView(source, R.id.tv_change_pwd_mobile, "field 'tvChangePwdMobile'");
    target.tvChangePwdMobile = finder.castView(view, R.id.tv_change_pwd_mobile, "field 'tvChangePwdMobile'");
    view = finder.findRequiredView(source, R.id.tv_send_code_title, "field 'tvSendCodeTitle'");
    target.tvSendCodeTitle = finder.castView(view, R.id.tv_send_code_title, "field 'tvSendCodeTitle'");
    view = finder.findRequiredView(source, R.id.tv_send_hint_one, "field 'tvSendHintOne'");
    target.tvSendHintOne = finder.castView(view, R.id.tv_send_hint_one, "field 'tvSendHintOne'");
    view = finder.findRequiredView(source, R.id.tv_send_hint_three, "field 'tvSendHintThree'");
    target.tvSendHintThree = finder.castView(view, R.id.tv_send_hint_three, "field 'tvSendHintThree'");
  }

  /**
   * Drops every reference that bind set, so the target no longer holds its views. The fields read
   * as null until bind is called again.
   */
  @Override
  public void unbind(T target) {
    target.backChangepwd = null;
    target.btChangepwdNext = null;
    target.etChangeInputCode = null;
    target.btChangeSendCode = null;
    target.tvChangePwdMobile = null;
    target.tvSendCodeTitle = null;
    target.tvSendHintOne = null;
    target.tvSendHintThree = null;
  }
}
