/*
 * Binds the five views of the password recovery screen into the target activity's fields and
 * releases them again. For each field, bind makes a required lookup through the finder by resource
 * id and then casts the view to the field's type, in this order: the back icon, the phone and code
 * inputs, and then the two buttons. The quoted strings name the field in any error. unbind nulls
 * every field it set.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.loginactivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class FindLoginPwdActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.FindLoginPwdActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View) finder.findRequiredView(source, R.id.back_find_login_pwd, "field 'backFindLoginPwd'");
    target.backFindLoginPwd = ((ImageView)finder.castView(view, R.id.back_find_login_pwd, "field 'backFindLoginPwd'"));

    View view1 = (View) finder.findRequiredView(source, R.id.et_find_phone_number, "field 'etFindPhoneNumber'");
    target.etFindPhoneNumber = ((EditText)finder.castView(view1, R.id.et_find_phone_number, "field 'etFindPhoneNumber'"));

    View view2 = (View) finder.findRequiredView(source, R.id.et_find_input_code, "field 'etFindInputCode'");
    target.etFindInputCode = ((EditText)finder.castView(view2, R.id.et_find_input_code, "field 'etFindInputCode'"));

    View view3 = (View) finder.findRequiredView(source, R.id.bt_find_send_code, "field 'btFindSendCode'");
    target.btFindSendCode = ((Button)finder.castView(view3, R.id.bt_find_send_code, "field 'btFindSendCode'"));

    View view4 = (View) finder.findRequiredView(source, R.id.bt_find_pwd_next, "field 'btFindPwdNext'");
    target.btFindPwdNext = ((Button)finder.castView(view4, R.id.bt_find_pwd_next, "field 'btFindPwdNext'"));
  }

  @Override
  public void unbind(T target)
  {
    // Clears the same five fields that bind assigns; the two lists must stay in step.
    target.backFindLoginPwd = null;
    target.etFindPhoneNumber = null;
    target.etFindInputCode = null;
    target.btFindSendCode = null;
    target.btFindPwdNext = null;
  }
}
