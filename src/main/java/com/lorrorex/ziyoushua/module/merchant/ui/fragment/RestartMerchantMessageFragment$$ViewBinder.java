/*
 * Connects the merchant restart form's layout views to the matching fields of a
 * RestartMerchantMessageFragment, and releases them again. bind looks up each of the eighteen
 * views by resource id in the given source, casts it to the field's declared type and assigns it.
 * unbind sets the same eighteen fields to null. bind must run before the fragment touches any of
 * these fields, and after unbind they all stay null until bind runs again.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

/**
 * T is bounded by the fragment class so that bind and unbind can write its package-private view
 * fields directly. ButterKnife finds this binder through the fragment's class name followed by
 * "$$ViewBinder".
 */
public class RestartMerchantMessageFragment$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.fragment.RestartMerchantMessageFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * source is whatever holds the views, here the fragment's inflated root view, and finder decides
   * how ids are resolved against it. Every lookup is required: if an id is absent,
   * findRequiredView fails with an error naming the field from the description string. A layout
   * missing any of these ids therefore breaks binding at once instead of leaving a null field.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local reference is reused for every lookup and only carries the found view into the
    // cast on the following line.
    View view;
    view = finder.findRequiredView(source, R.id.tv_restart_merchant_name, "field 'tvRestartMerchantName'");
    // castView casts to the field's type, inferred from the assignment target. A view of a
    // different class under this id makes this step fail, again naming the field.
    target.tvRestartMerchantName = finder.castView(view, R.id.tv_restart_merchant_name, "field 'tvRestartMerchantName'");
    view = finder.findRequiredView(source, R.id.et_restart_merchant_name, "field 'etRestartMerchantName'");
    target.etRestartMerchantName = finder.castView(view, R.id.et_restart_merchant_name, "field 'etRestartMerchantName'");
    view = finder.findRequiredView(source, R.id.tv_restart_select_area, "field 'tvRestartSelectArea'");
    target.tvRestartSelectArea = finder.castView(view, R.id.tv_restart_select_area, "field 'tvRestartSelectArea'");
    view = finder.findRequiredView(source, R.id.iv_restart_select_area_icon, "field 'ivRestartSelectAreaIcon'");
    target.ivRestartSelectAreaIcon = finder.castView(view, R.id.iv_restart_select_area_icon, "field 'ivRestartSelectAreaIcon'");
    view = finder.findRequiredView(source, R.id.rl_restart_city_select, "field 'rlRestartCitySelect'");
    target.rlRestartCitySelect = finder.castView(view, R.id.rl_restart_city_select, "field 'rlRestartCitySelect'");
    view = finder.findRequiredView(source, R.id.tv_restart_merchant_address, "field 'tvRestartMerchantAddress'");
    target.tvRestartMerchantAddress = finder.castView(view, R.id.tv_restart_merchant_address, "field 'tvRestartMerchantAddress'");
    view = finder.findRequiredView(source, R.id.et_restart_merchant_address, "field 'etRestartMerchantAddress'");
    target.etRestartMerchantAddress = finder.castView(view, R.id.et_restart_merchant_address, "field 'etRestartMerchantAddress'");
    view = finder.findRequiredView(source, R.id.bt_restart_merchant_message_back, "field 'btRestartMerchantMessageBack'");
    target.btRestartMerchantMessageBack = finder.castView(view, R.id.bt_restart_merchant_message_back, "field 'btRestartMerchantMessageBack'");
    view = finder.findRequiredView(source, R.id.bt_restart_merchant_message_next, "field 'btRestartMerchantMessageNext'");
    target.btRestartMerchantMessageNext = finder.castView(view, R.id.bt_restart_merchant_message_next, "field 'btRestartMerchantMessageNext'");
    view = finder.findRequiredView(source, R.id.tv_restart_business_id, "field 'tvRestartBusinessId'");
    target.tvRestartBusinessId = finder.castView(view, R.id.tv_restart_business_id, "field 'tvRestartBusinessId'");
    view = finder.findRequiredView(source, R.id.et_restart_business_id, "field 'etRestartBusinessId'");
    target.etRestartBusinessId = finder.castView(view, R.id.et_restart_business_id, "field 'etRestartBusinessId'");
    view = finder.findRequiredView(source, R.id.tv_restart_business_pic, "field 'tvRestartBusinessPic'");
    target.tvRestartBusinessPic = finder.castView(view, R.id.tv_restart_business_pic, "field 'tvRestartBusinessPic'");
    view = finder.findRequiredView(source, R.id.iv_restart_business_pic, "field 'ivRestartBusinessPic'");
    target.ivRestartBusinessPic = finder.castView(view, R.id.iv_restart_business_pic, "field 'ivRestartBusinessPic'");
    view = finder.findRequiredView(source, R.id.rl_restart_business_pic, "field 'rlRestartBusinessPic'");
    target.rlRestartBusinessPic = finder.castView(view, R.id.rl_restart_business_pic, "field 'rlRestartBusinessPic'");
    view = finder.findRequiredView(source, R.id.tv_restart_business_door, "field 'tvRestartBusinessDoor'");
    target.tvRestartBusinessDoor = finder.castView(view, R.id.tv_restart_business_door, "field 'tvRestartBusinessDoor'");
    view = finder.findRequiredView(source, R.id.iv_restart_business_door, "field 'ivRestartBusinessDoor'");
    target.ivRestartBusinessDoor = finder.castView(view, R.id.iv_restart_business_door, "field 'ivRestartBusinessDoor'");
    view = finder.findRequiredView(source, R.id.rl_restart_business_door, "field 'rlRestartBusinessDoor'");
    target.rlRestartBusinessDoor = finder.castView(view, R.id.rl_restart_business_door, "field 'rlRestartBusinessDoor'");
    view = finder.findRequiredView(source, R.id.et_restart_legal_name, "field 'etRestartLegalName'");
    target.etRestartLegalName = finder.castView(view, R.id.et_restart_legal_name, "field 'etRestartLegalName'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the fragment keeps no view references
   * once its view is torn down. The fragment reaches this through ButterKnife.unbind in
   * onDestroyView.
   */
  public void unbind(T target) {
    target.tvRestartMerchantName = null;
    target.etRestartMerchantName = null;
    target.tvRestartSelectArea = null;
    target.ivRestartSelectAreaIcon = null;
    target.rlRestartCitySelect = null;
    target.tvRestartMerchantAddress = null;
    target.etRestartMerchantAddress = null;
    target.btRestartMerchantMessageBack = null;
    target.btRestartMerchantMessageNext = null;
    target.tvRestartBusinessId = null;
    target.etRestartBusinessId = null;
    target.tvRestartBusinessPic = null;
    target.ivRestartBusinessPic = null;
    target.rlRestartBusinessPic = null;
    target.tvRestartBusinessDoor = null;
    target.ivRestartBusinessDoor = null;
    target.rlRestartBusinessDoor = null;
    target.etRestartLegalName = null;
  }
}
