/*
 * Binds the two views of GestureVerifyActivity for ButterKnife. bind looks up each required view
 * by id, casts it and assigns it to the matching target field. unbind nulls the same two fields.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class GestureVerifyActivity$$ViewBinder<T extends GestureVerifyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the field in the error raised when a required view is missing
   * from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_gesture_verify, "field 'backGestureVerify'");
    target.backGestureVerify = finder.castView(view, R.id.back_gesture_verify, "field 'backGestureVerify'");
    view = finder.findRequiredView(source, R.id.verify_login_pwd, "field 'verifyLoginPwd'");
    target.verifyLoginPwd = finder.castView(view, R.id.verify_login_pwd, "field 'verifyLoginPwd'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity keeps no references to its views.
   */
  @Override public void unbind(T target) {
    target.backGestureVerify = null;
    target.verifyLoginPwd = null;
  }
}
