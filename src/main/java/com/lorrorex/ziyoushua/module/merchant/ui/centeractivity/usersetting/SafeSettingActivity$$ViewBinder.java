/*
 * Binds the six views of SafeSettingActivity from a layout source into its package-private fields
 * and releases them. bind resolves each id with findRequiredView, which reports the quoted field
 * name when the view is absent, then casts the view to the declared field type; unbind sets those
 * same six fields back to null.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class SafeSettingActivity$$ViewBinder<T extends SafeSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is assigned straight after its own lookup, so a failed lookup stops binding with
   * only the earlier fields set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_safe_setting, "field 'backSafeSetting'");
    target.backSafeSetting = finder.castView(view, R.id.back_safe_setting, "field 'backSafeSetting'");
    view = finder.findRequiredView(source, R.id.tv_gesture_enabled, "field 'tvGestureEnabled'");
    target.tvGestureEnabled = finder.castView(view, R.id.tv_gesture_enabled, "field 'tvGestureEnabled'");
    view = finder.findRequiredView(source, R.id.rl_gesture_pwd, "field 'rlGesturePwd'");
    target.rlGesturePwd = finder.castView(view, R.id.rl_gesture_pwd, "field 'rlGesturePwd'");
    view = finder.findRequiredView(source, R.id.bt_update_gesture, "field 'btUpdateGesture'");
    target.btUpdateGesture = finder.castView(view, R.id.bt_update_gesture, "field 'btUpdateGesture'");
    view = finder.findRequiredView(source, R.id.update_line_one, "field 'updateLineOne'");
    target.updateLineOne = finder.castView(view, R.id.update_line_one, "field 'updateLineOne'");
    view = finder.findRequiredView(source, R.id.update_line_two, "field 'updateLineTwo'");
    target.updateLineTwo = finder.castView(view, R.id.update_line_two, "field 'updateLineTwo'");
  }

  /**
   * Once this runs, the activity's bound fields must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.backSafeSetting = null;
    target.tvGestureEnabled = null;
    target.rlGesturePwd = null;
    target.btUpdateGesture = null;
    target.updateLineOne = null;
    target.updateLineTwo = null;
  }
}
