/*
 * Connects SettingPhoneCodeActivity's back icon, next button, code input and number label to its
 * inflated layout, and nulls them again in unbind.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class SettingPhoneCodeActivity$$ViewBinder<T extends SettingPhoneCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing from the layout, naming the field in the message.
    // castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.back_phone_code, "field 'backPhoneCode'");
    target.backPhoneCode = finder.castView(view, R.id.back_phone_code, "field 'backPhoneCode'");
    view = finder.findRequiredView(source, R.id.bt_phone_code_next, "field 'btPhoneCodeNext'");
    target.btPhoneCodeNext = finder.castView(view, R.id.bt_phone_code_next, "field 'btPhoneCodeNext'");
    view = finder.findRequiredView(source, R.id.et_input_new_code, "field 'etInputNewCode'");
    target.etInputNewCode = finder.castView(view, R.id.et_input_new_code, "field 'etInputNewCode'");
    view = finder.findRequiredView(source, R.id.tv_old_mobile, "field 'tvOldMobile'");
    target.tvOldMobile = finder.castView(view, R.id.tv_old_mobile, "field 'tvOldMobile'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the activity's references to the layout's views once it is
    // unbound.
    target.backPhoneCode = null;
    target.btPhoneCodeNext = null;
    target.etInputNewCode = null;
    target.tvOldMobile = null;
  }
}
