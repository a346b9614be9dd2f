/*
 * Connects each widget of the clearing-account layout to the matching field of a
 * ClearAccountFragment, and later clears those fields again. bind looks up every id in the given
 * source and casts the view it finds to the field's declared type. unbind sets the same twenty-six
 * fields back to null. ButterKnife.bind on the fragment drives bind when the view is created, and
 * ButterKnife.unbind drives unbind, so the fields hold views only between those two calls.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

/**
 * Type parameter T lets the same binder serve ClearAccountFragment and any subclass of it, since
 * it only touches fields declared there.
 */
public class ClearAccountFragment$$ViewBinder<T extends ClearAccountFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the root view the fragment inflated and passed to ButterKnife.bind. Every
   * lookup is required. If the layout lacks any of these ids, or holds a view of another type,
   * binding stops with an error that quotes the field description, such as "field
   * 'tvAccountName'". The single local view is reused for each id in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView takes its return type from the field being assigned, so tv_account_name must be a
    // TextView or a subclass of it, and the same holds for each later pair.
    view = finder.findRequiredView(source, R.id.tv_account_name, "field 'tvAccountName'");
    target.tvAccountName = finder.castView(view, R.id.tv_account_name, "field 'tvAccountName'");
    view = finder.findRequiredView(source, R.id.rl_merchant_name, "field 'rlMerchantName'");
    target.rlMerchantName = finder.castView(view, R.id.rl_merchant_name, "field 'rlMerchantName'");
    view = finder.findRequiredView(source, R.id.tv_clear_bank, "field 'tvClearBank'");
    target.tvClearBank = finder.castView(view, R.id.tv_clear_bank, "field 'tvClearBank'");
    view = finder.findRequiredView(source, R.id.et_clear_bank, "field 'etClearBank'");
    target.etClearBank = finder.castView(view, R.id.et_clear_bank, "field 'etClearBank'");
    view = finder.findRequiredView(source, R.id.rl_id_number, "field 'rlIdNumber'");
    target.rlIdNumber = finder.castView(view, R.id.rl_id_number, "field 'rlIdNumber'");
    view = finder.findRequiredView(source, R.id.tv_select_bank, "field 'tvSelectBank'");
    target.tvSelectBank = finder.castView(view, R.id.tv_select_bank, "field 'tvSelectBank'");
    view = finder.findRequiredView(source, R.id.iv_select_bank_icon, "field 'ivSelectBankIcon'");
    target.ivSelectBankIcon = finder.castView(view, R.id.iv_select_bank_icon, "field 'ivSelectBankIcon'");
    view = finder.findRequiredView(source, R.id.tv_add_clear_right, "field 'tvAddClearRight'");
    target.tvAddClearRight = finder.castView(view, R.id.tv_add_clear_right, "field 'tvAddClearRight'");
    view = finder.findRequiredView(source, R.id.iv_clear_right_photo, "field 'ivClearRightPhoto'");
    target.ivClearRightPhoto = finder.castView(view, R.id.iv_clear_right_photo, "field 'ivClearRightPhoto'");
    view = finder.findRequiredView(source, R.id.tv_clear_wrong_photo, "field 'tvClearWrongPhoto'");
    target.tvClearWrongPhoto = finder.castView(view, R.id.tv_clear_wrong_photo, "field 'tvClearWrongPhoto'");
    view = finder.findRequiredView(source, R.id.iv_clear_wrong_photo, "field 'ivClearWrongPhoto'");
    target.ivClearWrongPhoto = finder.castView(view, R.id.iv_clear_wrong_photo, "field 'ivClearWrongPhoto'");
    view = finder.findRequiredView(source, R.id.tv_add_credit_card, "field 'tvAddCreditCard'");
    target.tvAddCreditCard = finder.castView(view, R.id.tv_add_credit_card, "field 'tvAddCreditCard'");
    view = finder.findRequiredView(source, R.id.iv_credit_card_photo, "field 'ivCreditCardPhoto'");
    target.ivCreditCardPhoto = finder.castView(view, R.id.iv_credit_card_photo, "field 'ivCreditCardPhoto'");
    view = finder.findRequiredView(source, R.id.bt_clear_account_back, "field 'btClearAccountBack'");
    target.btClearAccountBack = finder.castView(view, R.id.bt_clear_account_back, "field 'btClearAccountBack'");
    view = finder.findRequiredView(source, R.id.bt_submit_verify, "field 'btSubmitVerify'");
    target.btSubmitVerify = finder.castView(view, R.id.bt_submit_verify, "field 'btSubmitVerify'");
    view = finder.findRequiredView(source, R.id.et_real_id_name, "field 'etRealIdName'");
    target.etRealIdName = finder.castView(view, R.id.et_real_id_name, "field 'etRealIdName'");
    view = finder.findRequiredView(source, R.id.rl_select_bank, "field 'rlSelectBank'");
    target.rlSelectBank = finder.castView(view, R.id.rl_select_bank, "field 'rlSelectBank'");
    view = finder.findRequiredView(source, R.id.rl_add_clear_right, "field 'rlAddClearRight'");
    target.rlAddClearRight = finder.castView(view, R.id.rl_add_clear_right, "field 'rlAddClearRight'");
    view = finder.findRequiredView(source, R.id.rl_clear_wrong_photo, "field 'rlClearWrongPhoto'");
    target.rlClearWrongPhoto = finder.castView(view, R.id.rl_clear_wrong_photo, "field 'rlClearWrongPhoto'");
    view = finder.findRequiredView(source, R.id.rl_add_credit_card, "field 'rlAddCreditCard'");
    target.rlAddCreditCard = finder.castView(view, R.id.rl_add_credit_card, "field 'rlAddCreditCard'");
    // cb_read_protocol must be a CheckBox, because the fragment attaches a checked-change listener
    // to it right after binding.
    view = finder.findRequiredView(source, R.id.cb_read_protocol, "field 'cbReadProtocol'");
    target.cbReadProtocol = finder.castView(view, R.id.cb_read_protocol, "field 'cbReadProtocol'");
    view = finder.findRequiredView(source, R.id.tv_account_protocol, "field 'tvAccountProtocol'");
    target.tvAccountProtocol = finder.castView(view, R.id.tv_account_protocol, "field 'tvAccountProtocol'");
    view = finder.findRequiredView(source, R.id.et_credit_bank, "field 'etCreditBank'");
    target.etCreditBank = finder.castView(view, R.id.et_credit_bank, "field 'etCreditBank'");
    view = finder.findRequiredView(source, R.id.rl_credit_number, "field 'rlCreditNumber'");
    target.rlCreditNumber = finder.castView(view, R.id.rl_credit_number, "field 'rlCreditNumber'");
    // sl_view must be a ScrollView to fit slView's declared type.
    view = finder.findRequiredView(source, R.id.sl_view, "field 'slView'");
    target.slView = finder.castView(view, R.id.sl_view, "field 'slView'");
    view = finder.findRequiredView(source, R.id.rl_account_type, "field 'rlAccountType'");
    target.rlAccountType = finder.castView(view, R.id.rl_account_type, "field 'rlAccountType'");
  }

  /**
   * Nulling every field drops the fragment's hold on the destroyed view tree. Any callback that
   * runs later, such as an async task result, sees these fields as null.
   */
  @Override public void unbind(T target) {
    target.tvAccountName = null;
    target.rlMerchantName = null;
    target.tvClearBank = null;
    target.etClearBank = null;
    target.rlIdNumber = null;
    target.tvSelectBank = null;
    target.ivSelectBankIcon = null;
    target.tvAddClearRight = null;
    target.ivClearRightPhoto = null;
    target.tvClearWrongPhoto = null;
    target.ivClearWrongPhoto = null;
    target.tvAddCreditCard = null;
    target.ivCreditCardPhoto = null;
    target.btClearAccountBack = null;
    target.btSubmitVerify = null;
    target.etRealIdName = null;
    target.rlSelectBank = null;
    target.rlAddClearRight = null;
    target.rlClearWrongPhoto = null;
    target.rlAddCreditCard = null;
    target.cbReadProtocol = null;
    target.tvAccountProtocol = null;
    target.etCreditBank = null;
    target.rlCreditNumber = null;
    target.slView = null;
    target.rlAccountType = null;
  }
}
