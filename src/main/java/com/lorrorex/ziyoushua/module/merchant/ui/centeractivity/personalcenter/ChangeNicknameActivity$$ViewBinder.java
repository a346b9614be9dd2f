/*
 * Connects the nickname screen's back image, save text and input field to the fields of a
 * ChangeNicknameActivity, then clears them. bind resolves each id in source and casts it, and
 * unbind resets all three fields to null.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class ChangeNicknameActivity$$ViewBinder<T extends ChangeNicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_nickname, "field 'backNickname'");
    target.backNickname = finder.castView(view, R.id.back_nickname, "field 'backNickname'");
    view = finder.findRequiredView(source, R.id.tv_nickname_save, "field 'tvNicknameSave'");
    target.tvNicknameSave = finder.castView(view, R.id.tv_nickname_save, "field 'tvNicknameSave'");
    // The input is cast to EditText, so a layout view of another type under this id fails here
    // rather than at first use.
    view = finder.findRequiredView(source, R.id.et_input_nickname, "field 'etInputNickname'");
    target.etInputNickname = finder.castView(view, R.id.et_input_nickname, "field 'etInputNickname'");
  }

  @Override
  public void unbind(T target) {
    target.backNickname = null;
    target.tvNicknameSave = null;
    target.etInputNickname = null;
  }
}
