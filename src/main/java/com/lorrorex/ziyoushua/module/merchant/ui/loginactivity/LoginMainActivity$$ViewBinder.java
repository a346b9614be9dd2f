/*
 * Attaches the login screen's five fields to views in its layout and detaches them again. bind
 * looks up each view by resource id under the given source and casts it into the matching field of
 * the target. unbind sets those same five fields back to null.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.loginactivity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class LoginMainActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.LoginMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // used here must exist in the layout the target has inflated before bind runs.
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    view = finder.findRequiredView(source, R.id.et_login_username, "field 'etLoginUsername'");
    target.etLoginUsername = finder.castView(view, R.id.et_login_username, "field 'etLoginUsername'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'etLoginPassword'");
    target.etLoginPassword = finder.castView(view, R.id.et_login_password, "field 'etLoginPassword'");
    view = finder.findRequiredView(source, R.id.bt_register, "field 'btRegister'");
    target.btRegister = finder.castView(view, R.id.bt_register, "field 'btRegister'");
    view = finder.findRequiredView(source, R.id.tv_find_pwd, "field 'tvFindPwd'");
    target.tvFindPwd = finder.castView(view, R.id.tv_find_pwd, "field 'tvFindPwd'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released once the target is unbound; bind has to
    // run again before any of these fields are used.
    target.btLogin = null;
    target.etLoginUsername = null;
    target.etLoginPassword = null;
    target.btRegister = null;
    target.tvFindPwd = null;
  }
}
