/*
 * Wires the fragment's layout views into its fields and clears them again. bind looks up 21 view
 * ids in the given source, casts each found view to the field's declared type and assigns it
 * straight to the target, which works because those fields are not private and sit in this same
 * package. unbind sets the same 21 fields back to null. ButterKnife.bind calls bind after the
 * layout is inflated and ButterKnife.unbind calls unbind when the view is destroyed, so the fields
 * hold views only between those two calls.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

/**
 * The type parameter lets one binder fill the fragment or any subclass of it, since every
 * assignment only needs the fields declared on PersonalMessageFragment.
 */
public class PersonalMessageFragment$$ViewBinder<T extends PersonalMessageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so if the inflated layout lacks any of these ids the bind
   * stops with an error naming the field from the description string, instead of leaving a null
   * field to fail later. The one local view is reused because each result is stored in its field
   * at once.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView narrows the found View to the field's declared type, for example a TextView for
    // tvRealUsername or an EditText for etRealName; a layout element of another type makes the
    // cast fail here rather than at first use.
    view = finder.findRequiredView(source, R.id.tv_real_username, "field 'tvRealUsername'");
    target.tvRealUsername = finder.castView(view, R.id.tv_real_username, "field 'tvRealUsername'");
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.et_real_name, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.rl_real_name, "field 'rlRealName'");
    target.rlRealName = finder.castView(view, R.id.rl_real_name, "field 'rlRealName'");
    view = finder.findRequiredView(source, R.id.tv_id_number, "field 'tvIdNumber'");
    target.tvIdNumber = finder.castView(view, R.id.tv_id_number, "field 'tvIdNumber'");
    view = finder.findRequiredView(source, R.id.et_id_number, "field 'etIdNumber'");
    target.etIdNumber = finder.castView(view, R.id.et_id_number, "field 'etIdNumber'");
    view = finder.findRequiredView(source, R.id.rl_id_number, "field 'rlIdNumber'");
    target.rlIdNumber = finder.castView(view, R.id.rl_id_number, "field 'rlIdNumber'");
    view = finder.findRequiredView(source, R.id.tv_add_id_right, "field 'tvAddIdRight'");
    target.tvAddIdRight = finder.castView(view, R.id.tv_add_id_right, "field 'tvAddIdRight'");
    view = finder.findRequiredView(source, R.id.iv_id_right_photo, "field 'ivIdRightPhoto'");
    target.ivIdRightPhoto = finder.castView(view, R.id.iv_id_right_photo, "field 'ivIdRightPhoto'");
    view = finder.findRequiredView(source, R.id.tv_add_id_wrong, "field 'tvAddIdWrong'");
    target.tvAddIdWrong = finder.castView(view, R.id.tv_add_id_wrong, "field 'tvAddIdWrong'");
    view = finder.findRequiredView(source, R.id.iv_id_wrong_photo, "field 'ivIdWrongPhoto'");
    target.ivIdWrongPhoto = finder.castView(view, R.id.iv_id_wrong_photo, "field 'ivIdWrongPhoto'");
    view = finder.findRequiredView(source, R.id.tv_add_hand_right, "field 'tvAddHandRight'");
    target.tvAddHandRight = finder.castView(view, R.id.tv_add_hand_right, "field 'tvAddHandRight'");
    view = finder.findRequiredView(source, R.id.iv_hand_right_photo, "field 'ivHandRightPhoto'");
    target.ivHandRightPhoto = finder.castView(view, R.id.iv_hand_right_photo, "field 'ivHandRightPhoto'");
    view = finder.findRequiredView(source, R.id.iv_hand_right_icon, "field 'ivHandRightIcon'");
    target.ivHandRightIcon = finder.castView(view, R.id.iv_hand_right_icon, "field 'ivHandRightIcon'");
    view = finder.findRequiredView(source, R.id.tv_add_hand_oblique, "field 'tvAddHandOblique'");
    target.tvAddHandOblique = finder.castView(view, R.id.tv_add_hand_oblique, "field 'tvAddHandOblique'");
    view = finder.findRequiredView(source, R.id.iv_id_oblique_photo, "field 'ivIdObliquePhoto'");
    target.ivIdObliquePhoto = finder.castView(view, R.id.iv_id_oblique_photo, "field 'ivIdObliquePhoto'");
    // The next button and the four rl_add_* containers bound below are the views the fragment
    // attaches click listeners to, so they must be filled before its onListener runs.
    view = finder.findRequiredView(source, R.id.bt_personal_message_next, "field 'btPersonalMessageNext'");
    target.btPersonalMessageNext = finder.castView(view, R.id.bt_personal_message_next, "field 'btPersonalMessageNext'");
    view = finder.findRequiredView(source, R.id.rl_add_id_right, "field 'rlAddIdRight'");
    target.rlAddIdRight = finder.castView(view, R.id.rl_add_id_right, "field 'rlAddIdRight'");
    view = finder.findRequiredView(source, R.id.rl_add_id_wrong, "field 'rlAddIdWrong'");
    target.rlAddIdWrong = finder.castView(view, R.id.rl_add_id_wrong, "field 'rlAddIdWrong'");
    view = finder.findRequiredView(source, R.id.rl_add_hand_right, "field 'rlAddHandRight'");
    target.rlAddHandRight = finder.castView(view, R.id.rl_add_hand_right, "field 'rlAddHandRight'");
    view = finder.findRequiredView(source, R.id.rl_add_hand_oblique, "field 'rlAddHandOblique'");
    target.rlAddHandOblique = finder.castView(view, R.id.rl_add_hand_oblique, "field 'rlAddHandOblique'");
    view = finder.findRequiredView(source, R.id.tv_look_norm, "field 'tvLookNorm'");
    target.tvLookNorm = finder.castView(view, R.id.tv_look_norm, "field 'tvLookNorm'");
  }

  /**
   * Releases the view references so the fragment no longer holds the destroyed view tree; any code
   * that reads these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.tvRealUsername = null;
    target.etRealName = null;
    target.rlRealName = null;
    target.tvIdNumber = null;
    target.etIdNumber = null;
    target.rlIdNumber = null;
    target.tvAddIdRight = null;
    target.ivIdRightPhoto = null;
    target.tvAddIdWrong = null;
    target.ivIdWrongPhoto = null;
    target.tvAddHandRight = null;
    target.ivHandRightPhoto = null;
    target.ivHandRightIcon = null;
    target.tvAddHandOblique = null;
    target.ivIdObliquePhoto = null;
    target.btPersonalMessageNext = null;
    target.rlAddIdRight = null;
    target.rlAddIdWrong = null;
    target.rlAddHandRight = null;
    target.rlAddHandOblique = null;
    target.tvLookNorm = null;
  }
}
