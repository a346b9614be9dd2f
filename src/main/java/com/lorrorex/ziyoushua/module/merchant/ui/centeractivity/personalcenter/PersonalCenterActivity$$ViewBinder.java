/*
 * Connects the personal center screen's view fields to their layout views for ButterKnife, and
 * clears them again later. bind looks up each id in the given source, casts the view to the type
 * of the target field and stores it on the activity. unbind sets the same eighteen fields back to
 * null. The quoted field names only serve to describe a view that is missing or has the wrong
 * type.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

/**
 * The type bound T lets the binder write the package-private fields of PersonalCenterActivity, and
 * of any subclass of it, directly.
 */
public class PersonalCenterActivity$$ViewBinder<T extends PersonalCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for each lookup, and only the castView result is kept. Its type is
    // inferred from the target field, for example ImageView for backPersonalCenter.
    view = finder.findRequiredView(source, R.id.back_personal_center, "field 'backPersonalCenter'");
    target.backPersonalCenter = finder.castView(view, R.id.back_personal_center, "field 'backPersonalCenter'");
    view = finder.findRequiredView(source, R.id.rl_personal_head, "field 'rlPersonalHead'");
    target.rlPersonalHead = finder.castView(view, R.id.rl_personal_head, "field 'rlPersonalHead'");
    view = finder.findRequiredView(source, R.id.iv_head_personal, "field 'ivHeadPersonal'");
    target.ivHeadPersonal = finder.castView(view, R.id.iv_head_personal, "field 'ivHeadPersonal'");
    view = finder.findRequiredView(source, R.id.tv_personal_phone_number, "field 'tvPersonalPhoneNumber'");
    target.tvPersonalPhoneNumber = finder.castView(view, R.id.tv_personal_phone_number, "field 'tvPersonalPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_update_clear_merchant, "field 'tvUpdateClearMerchant'");
    target.tvUpdateClearMerchant = finder.castView(view, R.id.tv_update_clear_merchant, "field 'tvUpdateClearMerchant'");
    view = finder.findRequiredView(source, R.id.tv_corporation, "field 'tvCorporation'");
    target.tvCorporation = finder.castView(view, R.id.tv_corporation, "field 'tvCorporation'");
    view = finder.findRequiredView(source, R.id.tv_message_id_number, "field 'tvMessageIdNumber'");
    target.tvMessageIdNumber = finder.castView(view, R.id.tv_message_id_number, "field 'tvMessageIdNumber'");
    view = finder.findRequiredView(source, R.id.tv_message_merchant_address, "field 'tvMessageMerchantAddress'");
    target.tvMessageMerchantAddress = finder.castView(view, R.id.tv_message_merchant_address, "field 'tvMessageMerchantAddress'");
    view = finder.findRequiredView(source, R.id.tv_message_open_bank, "field 'tvMessageOpenBank'");
    target.tvMessageOpenBank = finder.castView(view, R.id.tv_message_open_bank, "field 'tvMessageOpenBank'");
    view = finder.findRequiredView(source, R.id.tv_message_clear_id, "field 'tvMessageClearId'");
    target.tvMessageClearId = finder.castView(view, R.id.tv_message_clear_id, "field 'tvMessageClearId'");
    view = finder.findRequiredView(source, R.id.message_user_name, "field 'messageUserName'");
    target.messageUserName = finder.castView(view, R.id.message_user_name, "field 'messageUserName'");
    view = finder.findRequiredView(source, R.id.tv_message_credit_card, "field 'tvMessageCreditCard'");
    target.tvMessageCreditCard = finder.castView(view, R.id.tv_message_credit_card, "field 'tvMessageCreditCard'");
    view = finder.findRequiredView(source, R.id.tv_message_merchant_state, "field 'tvMessageMerchantState'");
    target.tvMessageMerchantState = finder.castView(view, R.id.tv_message_merchant_state, "field 'tvMessageMerchantState'");
    view = finder.findRequiredView(source, R.id.tv_message_merchant_reason, "field 'tvMessageMerchantReason'");
    target.tvMessageMerchantReason = finder.castView(view, R.id.tv_message_merchant_reason, "field 'tvMessageMerchantReason'");
    view = finder.findRequiredView(source, R.id.rl_message_merchant_reason, "field 'rlMessageMerchantReason'");
    target.rlMessageMerchantReason = finder.castView(view, R.id.rl_message_merchant_reason, "field 'rlMessageMerchantReason'");
    view = finder.findRequiredView(source, R.id.tv_fail_reason_line, "field 'tvFailReasonLine'");
    target.tvFailReasonLine = finder.castView(view, R.id.tv_fail_reason_line, "field 'tvFailReasonLine'");
    view = finder.findRequiredView(source, R.id.tv_end_personal, "field 'tvEndPersonal'");
    target.tvEndPersonal = finder.castView(view, R.id.tv_end_personal, "field 'tvEndPersonal'");
    // These eighteen views are the only ones the activity reaches through fields.
    // rl_personal_nickname and tv_liquidation_way are looked up separately with findViewById in
    // onListener.
    view = finder.findRequiredView(source, R.id.tv_one_line, "field 'tvOneLine'");
    target.tvOneLine = finder.castView(view, R.id.tv_one_line, "field 'tvOneLine'");
  }

  /**
   * Drops every view reference that bind set, so the activity no longer holds its views. The order
   * matches bind but does not matter, since each line is an independent assignment.
   */
  @Override
  public void unbind(T target) {
    target.backPersonalCenter = null;
    target.rlPersonalHead = null;
    target.ivHeadPersonal = null;
    target.tvPersonalPhoneNumber = null;
    target.tvUpdateClearMerchant = null;
    target.tvCorporation = null;
    target.tvMessageIdNumber = null;
    target.tvMessageMerchantAddress = null;
    target.tvMessageOpenBank = null;
    target.tvMessageClearId = null;
    target.messageUserName = null;
    target.tvMessageCreditCard = null;
    target.tvMessageMerchantState = null;
    target.tvMessageMerchantReason = null;
    target.rlMessageMerchantReason = null;
    target.tvFailReasonLine = null;
    target.tvEndPersonal = null;
    target.tvOneLine = null;
  }
}
