/*
 * Binds the four views of the new-password screen onto fields of SettingInputPwdActivity, and
 * clears them again, following ButterKnife's ViewBinder contract. bind looks up each view by id in
 * the given source, casts it to the field's type and assigns it, and unbind sets the same four
 * fields back to null.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.ClearEditText;

public class SettingInputPwdActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.SettingInputPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout lacks the id. A missing
    // or renamed view therefore shows up at bind time, not later as a null field.
    view = finder.findRequiredView(source, R.id.back_changepwd, "field 'backChangepwd'");
    target.backChangepwd = (ImageView) finder.castView(view, R.id.back_changepwd, "field 'backChangepwd'");
    view = finder.findRequiredView(source, R.id.bt_update_pwd_next, "field 'btUpdatePwdNext'");
    target.btUpdatePwdNext = (Button) finder.castView(view, R.id.bt_update_pwd_next, "field 'btUpdatePwdNext'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etNewPwd = (ClearEditText) finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.cb_update_pwd_show, "field 'cbUpdatePwdShow'");
    target.cbUpdatePwdShow = (CheckBox) finder.castView(view, R.id.cb_update_pwd_show, "field 'cbUpdatePwdShow'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views once the binding is
    // released.
    target.backChangepwd = null;
    target.btUpdatePwdNext = null;
    target.etNewPwd = null;
    target.cbUpdatePwdShow = null;
  }
}
