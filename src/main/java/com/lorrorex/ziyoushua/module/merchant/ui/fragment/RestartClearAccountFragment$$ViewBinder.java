/*
 * Copies the views of an inflated RestartClearAccountFragment layout into the fragment's 22 bound
 * fields, and clears them again. bind looks up each view by resource id under the given source and
 * casts it to the field's declared type. unbind sets the same 22 fields back to null. The fragment
 * calls bind right after inflating and unbind when its view is destroyed, so the fields are usable
 * only between those two calls. Any field added to the fragment must be assigned in bind and also
 * cleared in unbind.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

/**
 * The type parameter lets the same binder fill a subclass of the fragment, because every field is
 * written through target.
 */
public class RestartClearAccountFragment$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.fragment.RestartClearAccountFragment> implements butterknife.ButterKnife.ViewBinder<T>
{
    /**
     * Each pair of calls first finds the view under source and fails with the quoted field
     * description when the id is absent. It then casts the view to the target field's type and
     * reports the same description if the view is of another class. The first missing or mistyped
     * view throws, which leaves every later field unset.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // source is the inflated root view that the fragment passes in, and every lookup searches
        // below it.
        view = finder.findRequiredView(source, R.id.tv_restart_account_name, "field 'tvRestartAccountName'");
        target.tvRestartAccountName = finder.castView(view, R.id.tv_restart_account_name, "field 'tvRestartAccountName'");
        view = finder.findRequiredView(source, R.id.tv_restart_clear_bank, "field 'tvRestartClearBank'");
        target.tvRestartClearBank = finder.castView(view, R.id.tv_restart_clear_bank, "field 'tvRestartClearBank'");
        // The bank-number and credit-card inputs are bound as plain EditTexts; the fragment
        // attaches its own watchers and card formatting after binding.
        view = finder.findRequiredView(source, R.id.et_restart_clear_bank, "field 'etRestartClearBank'");
        target.etRestartClearBank = finder.castView(view, R.id.et_restart_clear_bank, "field 'etRestartClearBank'");
        view = finder.findRequiredView(source, R.id.tv_restart_select_bank, "field 'tvRestartSelectBank'");
        target.tvRestartSelectBank = finder.castView(view, R.id.tv_restart_select_bank, "field 'tvRestartSelectBank'");
        view = finder.findRequiredView(source, R.id.iv_restart_select_bank_icon, "field 'ivRestartSelectBankIcon'");
        target.ivRestartSelectBankIcon = finder.castView(view, R.id.iv_restart_select_bank_icon, "field 'ivRestartSelectBankIcon'");
        view = finder.findRequiredView(source, R.id.rl_restart_select_bank, "field 'rlRestartSelectBank'");
        target.rlRestartSelectBank = finder.castView(view, R.id.rl_restart_select_bank, "field 'rlRestartSelectBank'");
        view = finder.findRequiredView(source, R.id.iv_restart_clear_right_photo, "field 'ivRestartClearRightPhoto'");
        target.ivRestartClearRightPhoto = finder.castView(view, R.id.iv_restart_clear_right_photo, "field 'ivRestartClearRightPhoto'");
        view = finder.findRequiredView(source, R.id.iv_restart_clear_right_icon, "field 'ivRestartClearRightIcon'");
        target.ivRestartClearRightIcon = finder.castView(view, R.id.iv_restart_clear_right_icon, "field 'ivRestartClearRightIcon'");
        view = finder.findRequiredView(source, R.id.rl_restart_add_clear_right, "field 'rlRestartAddClearRight'");
        target.rlRestartAddClearRight = finder.castView(view, R.id.rl_restart_add_clear_right, "field 'rlRestartAddClearRight'");
        view = finder.findRequiredView(source, R.id.iv_restart_clear_wrong_photo, "field 'ivRestartClearWrongPhoto'");
        target.ivRestartClearWrongPhoto = finder.castView(view, R.id.iv_restart_clear_wrong_photo, "field 'ivRestartClearWrongPhoto'");
        view = finder.findRequiredView(source, R.id.iv_restart_clear_wrong_icon, "field 'ivRestartClearWrongIcon'");
        target.ivRestartClearWrongIcon = finder.castView(view, R.id.iv_restart_clear_wrong_icon, "field 'ivRestartClearWrongIcon'");
        view = finder.findRequiredView(source, R.id.rl_restart_clear_wrong_photo, "field 'rlRestartClearWrongPhoto'");
        target.rlRestartClearWrongPhoto = finder.castView(view, R.id.rl_restart_clear_wrong_photo, "field 'rlRestartClearWrongPhoto'");
        view = finder.findRequiredView(source, R.id.tv_restart_credit_bank, "field 'tvRestartCreditBank'");
        target.tvRestartCreditBank = finder.castView(view, R.id.tv_restart_credit_bank, "field 'tvRestartCreditBank'");
        view = finder.findRequiredView(source, R.id.et_restart_credit_bank, "field 'etRestartCreditBank'");
        target.etRestartCreditBank = finder.castView(view, R.id.et_restart_credit_bank, "field 'etRestartCreditBank'");
        view = finder.findRequiredView(source, R.id.iv_restart_credit_card_photo, "field 'ivRestartCreditCardPhoto'");
        target.ivRestartCreditCardPhoto = finder.castView(view, R.id.iv_restart_credit_card_photo, "field 'ivRestartCreditCardPhoto'");
        view = finder.findRequiredView(source, R.id.iv_restart_credit_card_icon, "field 'ivRestartCreditCardIcon'");
        target.ivRestartCreditCardIcon = finder.castView(view, R.id.iv_restart_credit_card_icon, "field 'ivRestartCreditCardIcon'");
        view = finder.findRequiredView(source, R.id.rl_restart_add_credit_card, "field 'rlRestartAddCreditCard'");
        target.rlRestartAddCreditCard = finder.castView(view, R.id.rl_restart_add_credit_card, "field 'rlRestartAddCreditCard'");
        // The protocol view is cast to CheckBox, which the fragment relies on for isChecked in its
        // submit-enable check.
        view = finder.findRequiredView(source, R.id.cb_restart_read_protocol, "field 'cbRestartReadProtocol'");
        target.cbRestartReadProtocol = finder.castView(view, R.id.cb_restart_read_protocol, "field 'cbRestartReadProtocol'");
        view = finder.findRequiredView(source, R.id.tv_restart_account_protocol, "field 'tvRestartAccountProtocol'");
        target.tvRestartAccountProtocol = finder.castView(view, R.id.tv_restart_account_protocol, "field 'tvRestartAccountProtocol'");
        view = finder.findRequiredView(source, R.id.bt_restart_clear_account_back, "field 'btRestartClearAccountBack'");
        target.btRestartClearAccountBack = finder.castView(view, R.id.bt_restart_clear_account_back, "field 'btRestartClearAccountBack'");
        // The submit button bound here starts disabled, and the fragment enables it only when
        // every required input is filled.
        view = finder.findRequiredView(source, R.id.bt_restart_submit_verify, "field 'btRestartSubmitVerify'");
        target.btRestartSubmitVerify = finder.castView(view, R.id.bt_restart_submit_verify, "field 'btRestartSubmitVerify'");
        view = finder.findRequiredView(source, R.id.et_restart_account_name, "field 'etRestartAccountName'");
        target.etRestartAccountName = finder.castView(view, R.id.et_restart_account_name, "field 'etRestartAccountName'");
    }

    /**
     * Nulls every field that bind set, in the same order, so the fragment holds no references to a
     * destroyed view hierarchy. After this call the fields must not be touched until bind runs
     * again.
     */
    @Override public void unbind(T target) {
        target.tvRestartAccountName = null;
        target.tvRestartClearBank = null;
        target.etRestartClearBank = null;
        target.tvRestartSelectBank = null;
        target.ivRestartSelectBankIcon = null;
        target.rlRestartSelectBank = null;
        target.ivRestartClearRightPhoto = null;
        target.ivRestartClearRightIcon = null;
        target.rlRestartAddClearRight = null;
        target.ivRestartClearWrongPhoto = null;
        target.ivRestartClearWrongIcon = null;
        target.rlRestartClearWrongPhoto = null;
        target.tvRestartCreditBank = null;
        target.etRestartCreditBank = null;
        target.ivRestartCreditCardPhoto = null;
        target.ivRestartCreditCardIcon = null;
        target.rlRestartAddCreditCard = null;
        target.cbRestartReadProtocol = null;
        target.tvRestartAccountProtocol = null;
        target.btRestartClearAccountBack = null;
        target.btRestartSubmitVerify = null;
        target.etRestartAccountName = null;
    }
}
