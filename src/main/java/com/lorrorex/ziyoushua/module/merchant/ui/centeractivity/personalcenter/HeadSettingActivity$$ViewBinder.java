/*
 * Binds the four views of HeadSettingActivity by resource id into the target's fields. unbind
 * clears them again, so the activity stops holding references to its views.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class HeadSettingActivity$$ViewBinder<T extends HeadSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required: if the id is missing, the finder fails and names the field from the
    // description string. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_head_set, "field 'ivHeadSet'");
    target.ivHeadSet = finder.castView(view, R.id.iv_head_set, "field 'ivHeadSet'");
    view = finder.findRequiredView(source, R.id.bt_photos, "field 'btPhotos'");
    target.btPhotos = finder.castView(view, R.id.bt_photos, "field 'btPhotos'");
    view = finder.findRequiredView(source, R.id.bt_take_photo, "field 'btTakePhoto'");
    target.btTakePhoto = finder.castView(view, R.id.bt_take_photo, "field 'btTakePhoto'");
    view = finder.findRequiredView(source, R.id.back_head_set, "field 'backHeadSet'");
    target.backHeadSet = finder.castView(view, R.id.back_head_set, "field 'backHeadSet'");
  }

  @Override public void unbind(T target) {
    target.ivHeadSet = null;
    target.btPhotos = null;
    target.btTakePhoto = null;
    target.backHeadSet = null;
  }
}
