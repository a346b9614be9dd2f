/*
 * Binds the four views of the merchant verification screen into the target activity's fields and
 * releases them again. bind looks each view up by resource id through the finder's required
 * lookup, then casts it to the field's declared type. The quoted description names the field in
 * any lookup or cast error. unbind nulls the same four fields so the activity no longer holds
 * those views.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.loginactivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class AuthenticationActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.AuthenticationActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View) finder.findRequiredView(source, R.id.bt_authen_next, "field 'btAuthenNext'");
    target.btAuthenNext = ((Button)finder.castView(view, R.id.bt_authen_next, "field 'btAuthenNext'"));
    View view1 = (View) finder.findRequiredView(source, R.id.back_authentication, "field 'backAuthentication'");
    target.backAuthentication = ((ImageView)finder.castView(view1, R.id.back_authentication, "field 'backAuthentication'"));
    View view2 = (View) finder.findRequiredView(source, R.id.et_input_sn_id, "field 'etInputSnId'");
    target.etInputSnId = ((EditText)finder.castView(view2, R.id.et_input_sn_id, "field 'etInputSnId'"));
    View view3 = (View) finder.findRequiredView(source, R.id.et_input_clearing_id, "field 'etInputClearingId'");
    target.etInputClearingId = ((EditText)finder.castView(view3, R.id.et_input_clearing_id, "field 'etInputClearingId'"));
  }

  @Override
  public void unbind(T target)
  {
    // Must clear exactly the fields set in bind; a field added there and left out here stays
    // referenced after unbinding.
    target.btAuthenNext = null;
    target.backAuthentication = null;
    target.etInputSnId = null;
    target.etInputClearingId = null;
  }
}
