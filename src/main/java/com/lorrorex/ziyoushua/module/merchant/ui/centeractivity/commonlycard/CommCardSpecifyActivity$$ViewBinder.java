/*
 * Binds view fields of CommCardSpecifyActivity through ButterKnife's finder and releases them
 * again. bind pairs findRequiredView with castView for each of the thirteen fields, looking up its
 * id in source and assigning the typed view to the target. unbind sets the same thirteen fields
 * back to null. bind must run after the layout is inflated, and the two methods must name the same
 * fields, or a released view stays referenced after unbind.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.commonlycard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class CommCardSpecifyActivity$$ViewBinder<T extends CommCardSpecifyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted "field '…'" description is what ButterKnife puts in its error when an id is absent
   * or the view has the wrong type. Because every lookup is required, one missing id in the layout
   * fails the whole bind rather than leaving a single field null. Adding a field to the activity
   * needs a matching pair here and a matching line in unbind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_com_card_specify, "field 'backComCardSpecify'");
    target.backComCardSpecify = finder.castView(view, R.id.back_com_card_specify, "field 'backComCardSpecify'");
    view = finder.findRequiredView(source, R.id.tv_comm_card_delete, "field 'tvCommCardDelete'");
    target.tvCommCardDelete = finder.castView(view, R.id.tv_comm_card_delete, "field 'tvCommCardDelete'");
    view = finder.findRequiredView(source, R.id.tv_one_card_username, "field 'tvOneCardUsername'");
    target.tvOneCardUsername = finder.castView(view, R.id.tv_one_card_username, "field 'tvOneCardUsername'");
    view = finder.findRequiredView(source, R.id.tv_one_card_number, "field 'tvOneCardNumber'");
    target.tvOneCardNumber = finder.castView(view, R.id.tv_one_card_number, "field 'tvOneCardNumber'");
    view = finder.findRequiredView(source, R.id.iv_bank_card_pic, "field 'ivBankCardPic'");
    target.ivBankCardPic = finder.castView(view, R.id.iv_bank_card_pic, "field 'ivBankCardPic'");
    view = finder.findRequiredView(source, R.id.tv_bank_name_title, "field 'tvBankNameTitle'");
    target.tvBankNameTitle = finder.castView(view, R.id.tv_bank_name_title, "field 'tvBankNameTitle'");
    view = finder.findRequiredView(source, R.id.tv_card_state, "field 'tvCardState'");
    target.tvCardState = finder.castView(view, R.id.tv_card_state, "field 'tvCardState'");
    view = finder.findRequiredView(source, R.id.tv_specify_id, "field 'tvSpecifyId'");
    target.tvSpecifyId = finder.castView(view, R.id.tv_specify_id, "field 'tvSpecifyId'");
    view = finder.findRequiredView(source, R.id.tv_specify_bank, "field 'tvSpecifyBank'");
    target.tvSpecifyBank = finder.castView(view, R.id.tv_specify_bank, "field 'tvSpecifyBank'");
    view = finder.findRequiredView(source, R.id.iv_identity_pic, "field 'ivIdentityPic'");
    target.ivIdentityPic = finder.castView(view, R.id.iv_identity_pic, "field 'ivIdentityPic'");
    view = finder.findRequiredView(source, R.id.tv_fail_reason, "field 'tvFailReason'");
    target.tvFailReason = finder.castView(view, R.id.tv_fail_reason, "field 'tvFailReason'");
    view = finder.findRequiredView(source, R.id.ll_fail_view, "field 'llFailView'");
    target.llFailView = finder.castView(view, R.id.ll_fail_view, "field 'llFailView'");
    view = finder.findRequiredView(source, R.id.rl_fail_view_line, "field 'rlFailViewLine'");
    target.rlFailViewLine = finder.castView(view, R.id.rl_fail_view_line, "field 'rlFailViewLine'");
  }

  /**
   * Clearing every bound reference lets the views be collected once the target is done with them.
   * After this runs, any listener or task that touches one of these fields would find null, so it
   * belongs at teardown only.
   */
  @Override
  public void unbind(T target) {
    target.backComCardSpecify = null;
    target.tvCommCardDelete = null;
    target.tvOneCardUsername = null;
    target.tvOneCardNumber = null;
    target.ivBankCardPic = null;
    target.tvBankNameTitle = null;
    target.tvCardState = null;
    target.tvSpecifyId = null;
    target.tvSpecifyBank = null;
    target.ivIdentityPic = null;
    target.tvFailReason = null;
    target.llFailView = null;
    target.rlFailViewLine = null;
  }
}
