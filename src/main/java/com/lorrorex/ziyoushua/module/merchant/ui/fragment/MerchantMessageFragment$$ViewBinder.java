/*
 * Binds the merchant form's views into the fields of a MerchantMessageFragment and clears them
 * again, following ButterKnife's generated-binder pattern. bind looks up each view by id under the
 * supplied source, casts it to the field's type and assigns it. unbind sets the same 19 fields
 * back to null. The fragment calls ButterKnife.bind when it inflates its layout and
 * ButterKnife.unbind in onDestroyView, which is the order these two methods expect.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

/**
 * Accepts the fragment or any subclass of it, so the field assignments type-check against T
 * without casts at the call site.
 */
public class MerchantMessageFragment$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.fragment.MerchantMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds only the most recently found view; every pair of lines below overwrites it before use.
    View view;
    // findRequiredView fails with an error naming the field description when the id is not in the
    // inflated layout, so each of these views must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.tv_merchant_name, "field 'tvMerchantName'");
    // castView turns a wrong view type into an error that carries the same description, rather
    // than a bare ClassCastException later on.
    target.tvMerchantName = finder.castView(view, R.id.tv_merchant_name, "field 'tvMerchantName'");
    view = finder.findRequiredView(source, R.id.rl_merchant_name, "field 'rlMerchantName'");
    target.rlMerchantName = finder.castView(view, R.id.rl_merchant_name, "field 'rlMerchantName'");
    view = finder.findRequiredView(source, R.id.tv_select_area, "field 'tvSelectArea'");
    target.tvSelectArea = finder.castView(view, R.id.tv_select_area, "field 'tvSelectArea'");
    view = finder.findRequiredView(source, R.id.tv_merchant_address, "field 'tvMerchantAddress'");
    target.tvMerchantAddress = finder.castView(view, R.id.tv_merchant_address, "field 'tvMerchantAddress'");
    view = finder.findRequiredView(source, R.id.rl_id_number, "field 'rlIdNumber'");
    target.rlIdNumber = finder.castView(view, R.id.rl_id_number, "field 'rlIdNumber'");
    view = finder.findRequiredView(source, R.id.bt_merchant_message_back, "field 'btMerchantMessageBack'");
    target.btMerchantMessageBack = finder.castView(view, R.id.bt_merchant_message_back, "field 'btMerchantMessageBack'");
    view = finder.findRequiredView(source, R.id.bt_merchant_message_next, "field 'btMerchantMessageNext'");
    target.btMerchantMessageNext = finder.castView(view, R.id.bt_merchant_message_next, "field 'btMerchantMessageNext'");
    view = finder.findRequiredView(source, R.id.et_merchant_name, "field 'etMerchantName'");
    target.etMerchantName = finder.castView(view, R.id.et_merchant_name, "field 'etMerchantName'");
    view = finder.findRequiredView(source, R.id.et_merchant_address, "field 'etMerchantAddress'");
    target.etMerchantAddress = finder.castView(view, R.id.et_merchant_address, "field 'etMerchantAddress'");
    view = finder.findRequiredView(source, R.id.rl_city_select, "field 'rlCitySelect'");
    target.rlCitySelect = finder.castView(view, R.id.rl_city_select, "field 'rlCitySelect'");
    view = finder.findRequiredView(source, R.id.tv_business_id, "field 'tvBusinessId'");
    target.tvBusinessId = finder.castView(view, R.id.tv_business_id, "field 'tvBusinessId'");
    view = finder.findRequiredView(source, R.id.et_business_id, "field 'etBusinessId'");
    target.etBusinessId = finder.castView(view, R.id.et_business_id, "field 'etBusinessId'");
    view = finder.findRequiredView(source, R.id.tv_business_pic, "field 'tvBusinessPic'");
    target.tvBusinessPic = finder.castView(view, R.id.tv_business_pic, "field 'tvBusinessPic'");
    view = finder.findRequiredView(source, R.id.iv_business_pic, "field 'ivBusinessPic'");
    target.ivBusinessPic = finder.castView(view, R.id.iv_business_pic, "field 'ivBusinessPic'");
    view = finder.findRequiredView(source, R.id.rl_business_pic, "field 'rlBusinessPic'");
    target.rlBusinessPic = finder.castView(view, R.id.rl_business_pic, "field 'rlBusinessPic'");
    view = finder.findRequiredView(source, R.id.tv_business_door, "field 'tvBusinessDoor'");
    target.tvBusinessDoor = finder.castView(view, R.id.tv_business_door, "field 'tvBusinessDoor'");
    view = finder.findRequiredView(source, R.id.iv_business_door, "field 'ivBusinessDoor'");
    target.ivBusinessDoor = finder.castView(view, R.id.iv_business_door, "field 'ivBusinessDoor'");
    view = finder.findRequiredView(source, R.id.rl_business_door, "field 'rlBusinessDoor'");
    target.rlBusinessDoor = finder.castView(view, R.id.rl_business_door, "field 'rlBusinessDoor'");
    view = finder.findRequiredView(source, R.id.et_business_legal_name, "field 'etBusinessLegalName'");
    target.etBusinessLegalName = finder.castView(view, R.id.et_business_legal_name, "field 'etBusinessLegalName'");
  }

  @Override
  public void unbind(T target) {
    // After this, any code in the fragment that touches these fields outside the bound lifetime
    // gets a NullPointerException.
    target.tvMerchantName = null;
    target.rlMerchantName = null;
    target.tvSelectArea = null;
    target.tvMerchantAddress = null;
    target.rlIdNumber = null;
    target.btMerchantMessageBack = null;
    target.btMerchantMessageNext = null;
    target.etMerchantName = null;
    target.etMerchantAddress = null;
    target.rlCitySelect = null;
    target.tvBusinessId = null;
    target.etBusinessId = null;
    target.tvBusinessPic = null;
    target.ivBusinessPic = null;
    target.rlBusinessPic = null;
    target.tvBusinessDoor = null;
    target.ivBusinessDoor = null;
    target.rlBusinessDoor = null;
    target.etBusinessLegalName = null;
  }
}
