/*
 * Fills the view fields of a UserCenterActivity from its inflated layout and clears them again,
 * for ButterKnife's binding machinery. bind looks up each of twelve layout ids through the
 * supplied Finder, casts each view to the field's declared type and assigns it; unbind sets the
 * same twelve fields back to null.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity;

import android.view.View;

import com.lorrorex.ziyoushua.R;

/**
 * The type bound lets the assignments below compile against the activity's fields, so those fields
 * must stay non-private: this class writes them directly from the same package.
 */
public class UserCenterActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.UserCenterActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first resolves the id in source, failing with the quoted field description if the
    // layout lacks it, then casts to the field's type; the same description is passed for a failed
    // cast.
    view = finder.findRequiredView(source, R.id.back_user_center, "field 'backUserCenter'");
    target.backUserCenter = finder.castView(view, R.id.back_user_center, "field 'backUserCenter'");
    view = finder.findRequiredView(source, R.id.iv_center_head, "field 'ivCenterHead'");
    target.ivCenterHead = finder.castView(view, R.id.iv_center_head, "field 'ivCenterHead'");
    view = finder.findRequiredView(source, R.id.user_username, "field 'userUsername'");
    target.userUsername = finder.castView(view, R.id.user_username, "field 'userUsername'");
    view = finder.findRequiredView(source, R.id.user_phone_number, "field 'userPhoneNumber'");
    target.userPhoneNumber = finder.castView(view, R.id.user_phone_number, "field 'userPhoneNumber'");
    view = finder.findRequiredView(source, R.id.rl_user_personal, "field 'rlUserPersonal'");
    target.rlUserPersonal = finder.castView(view, R.id.rl_user_personal, "field 'rlUserPersonal'");
    view = finder.findRequiredView(source, R.id.bt_in_card, "field 'btInCard'");
    target.btInCard = finder.castView(view, R.id.bt_in_card, "field 'btInCard'");
    view = finder.findRequiredView(source, R.id.bt_in_setting, "field 'btInSetting'");
    target.btInSetting = finder.castView(view, R.id.bt_in_setting, "field 'btInSetting'");
    view = finder.findRequiredView(source, R.id.bt_in_problems, "field 'btInProblems'");
    target.btInProblems = finder.castView(view, R.id.bt_in_problems, "field 'btInProblems'");
    view = finder.findRequiredView(source, R.id.bt_in_about, "field 'btInAbout'");
    target.btInAbout = finder.castView(view, R.id.bt_in_about, "field 'btInAbout'");
    view = finder.findRequiredView(source, R.id.tv_merchant_open_hint, "field 'tvMerchantOpenHint'");
    target.tvMerchantOpenHint = finder.castView(view, R.id.tv_merchant_open_hint, "field 'tvMerchantOpenHint'");
    view = finder.findRequiredView(source, R.id.tv_exit_id, "field 'tvExitId'");
    target.tvExitId = finder.castView(view, R.id.tv_exit_id, "field 'tvExitId'");
    view = finder.findRequiredView(source, R.id.center_refresh_layout, "field 'centerRefreshLayout'");
    target.centerRefreshLayout = finder.castView(view, R.id.center_refresh_layout, "field 'centerRefreshLayout'");
  }

  /**
   * Drops every reference that bind set, so these fields no longer hold the views after teardown;
   * views the activity reaches through findViewById are not affected.
   */
  @Override
  public void unbind(T target) {
    target.backUserCenter = null;
    target.ivCenterHead = null;
    target.userUsername = null;
    target.userPhoneNumber = null;
    target.rlUserPersonal = null;
    target.btInCard = null;
    target.btInSetting = null;
    target.btInProblems = null;
    target.btInAbout = null;
    target.tvMerchantOpenHint = null;
    target.tvExitId = null;
    target.centerRefreshLayout = null;
  }
}
