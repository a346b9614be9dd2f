/*
 * Attaches the registration screen's six fields to views in its layout and detaches them again.
 * bind finds each view by resource id under the given source and casts it into the matching field
 * of the target. unbind sets the same six fields back to null.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.loginactivity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class RegisterUserActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.RegisterUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name when an id is absent, so each of these ids
    // must be present in the layout the registration screen inflates before bind is called.
    view = finder.findRequiredView(source, R.id.back_register_user, "field 'backRegisterUser'");
    target.backRegisterUser = finder.castView(view, R.id.back_register_user, "field 'backRegisterUser'");
    view = finder.findRequiredView(source, R.id.bt_register_user_next, "field 'btRegisterUserNext'");
    target.btRegisterUserNext = finder.castView(view, R.id.bt_register_user_next, "field 'btRegisterUserNext'");
    view = finder.findRequiredView(source, R.id.et_input_phone_number, "field 'etInputPhoneNumber'");
    target.etInputPhoneNumber = finder.castView(view, R.id.et_input_phone_number, "field 'etInputPhoneNumber'");
    // The send button bound here is the view that the text watcher, the countdown runnable and the
    // send task all change later, so its field must be set before any of them run.
    view = finder.findRequiredView(source, R.id.bt_send_code, "field 'btSendCode'");
    target.btSendCode = finder.castView(view, R.id.bt_send_code, "field 'btSendCode'");
    view = finder.findRequiredView(source, R.id.et_input_code, "field 'etInputCode'");
    target.etInputCode = finder.castView(view, R.id.et_input_code, "field 'etInputCode'");
    view = finder.findRequiredView(source, R.id.et_input_invite, "field 'etInputInvite'");
    target.etInputInvite = finder.castView(view, R.id.et_input_invite, "field 'etInputInvite'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the view references; any code that touches them afterwards
    // needs bind to run again first.
    target.backRegisterUser = null;
    target.btRegisterUserNext = null;
    target.etInputPhoneNumber = null;
    target.btSendCode = null;
    target.etInputCode = null;
    target.etInputInvite = null;
  }
}
