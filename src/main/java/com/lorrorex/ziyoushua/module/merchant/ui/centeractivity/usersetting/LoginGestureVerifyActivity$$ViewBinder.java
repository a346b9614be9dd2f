/*
 * Binds the five views of LoginGestureVerifyActivity from a layout source into its package-private
 * fields and releases them again. bind resolves each id through the Finder, which reports the
 * quoted field name when the view is absent, then casts the view to the field's declared type;
 * unbind sets the same five fields back to null.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class LoginGestureVerifyActivity$$ViewBinder<T extends LoginGestureVerifyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is assigned straight after its own lookup, so a failure stops binding with the
   * earlier fields already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gesture_content_verify, "field 'gestureContentVerify'");
    target.gestureContentVerify = finder.castView(view, R.id.gesture_content_verify, "field 'gestureContentVerify'");
    view = finder.findRequiredView(source, R.id.tv_normal_login, "field 'tvNormalLogin'");
    target.tvNormalLogin = finder.castView(view, R.id.tv_normal_login, "field 'tvNormalLogin'");
    view = finder.findRequiredView(source, R.id.tv_gesture_title, "field 'tvGestureTitle'");
    target.tvGestureTitle = finder.castView(view, R.id.tv_gesture_title, "field 'tvGestureTitle'");
    view = finder.findRequiredView(source, R.id.iv_gesture_head, "field 'ivGestureHead'");
    target.ivGestureHead = finder.castView(view, R.id.iv_gesture_head, "field 'ivGestureHead'");
    view = finder.findRequiredView(source, R.id.tv_gesture_mobile, "field 'tvGestureMobile'");
    target.tvGestureMobile = finder.castView(view, R.id.tv_gesture_mobile, "field 'tvGestureMobile'");
  }

  /**
   * Once this runs, the activity's bound fields must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.gestureContentVerify = null;
    target.tvNormalLogin = null;
    target.tvGestureTitle = null;
    target.ivGestureHead = null;
    target.tvGestureMobile = null;
  }
}
