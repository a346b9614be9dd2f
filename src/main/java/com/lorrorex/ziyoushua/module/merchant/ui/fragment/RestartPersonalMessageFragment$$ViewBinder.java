/*
 * Copies the views of an inflated layout into the fragment's annotated fields and clears them
 * again. bind gets a finder and a source object, looks up each view by its resource id, casts it
 * to the declared field type and stores it on the target; unbind sets the same eighteen fields
 * back to null. Every field assigned in bind must also be cleared in unbind, and bind must run
 * before the fragment reads any of these fields.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

/**
 * The type parameter lets one binder serve the fragment or any subclass of it, because every field
 * is written through T.
 */
public class RestartPersonalMessageFragment$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.fragment.RestartPersonalMessageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids makes bind fail at that id
   * instead of leaving a null field. The quoted text names the field in that failure.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and it only carries the found view to the cast on the
    // next line.
    View view;
    view = finder.findRequiredView(source, R.id.tv_restart_real_username, "field 'tvRestartRealUsername'");
    // castView checks the view against the field's declared type, so a layout that puts a
    // different widget under this id fails here, with the id and the field named in the error.
    target.tvRestartRealUsername = finder.castView(view, R.id.tv_restart_real_username, "field 'tvRestartRealUsername'");
    view = finder.findRequiredView(source, R.id.et_restart_real_name, "field 'etRestartRealName'");
    target.etRestartRealName = finder.castView(view, R.id.et_restart_real_name, "field 'etRestartRealName'");
    view = finder.findRequiredView(source, R.id.tv_restart_id_number, "field 'tvRestartIdNumber'");
    target.tvRestartIdNumber = finder.castView(view, R.id.tv_restart_id_number, "field 'tvRestartIdNumber'");
    view = finder.findRequiredView(source, R.id.et_restart_id_number, "field 'etRestartIdNumber'");
    target.etRestartIdNumber = finder.castView(view, R.id.et_restart_id_number, "field 'etRestartIdNumber'");
    view = finder.findRequiredView(source, R.id.iv_restart_id_right_photo, "field 'ivRestartIdRightPhoto'");
    target.ivRestartIdRightPhoto = finder.castView(view, R.id.iv_restart_id_right_photo, "field 'ivRestartIdRightPhoto'");
    view = finder.findRequiredView(source, R.id.iv_restart_id_right_icon, "field 'ivRestartIdRightIcon'");
    target.ivRestartIdRightIcon = finder.castView(view, R.id.iv_restart_id_right_icon, "field 'ivRestartIdRightIcon'");
    // The container layouts are bound as well as the images, because the fragment attaches its
    // photo-picking click listeners to these containers.
    view = finder.findRequiredView(source, R.id.rl_restart_restart_add_id_right, "field 'rlRestartRestartAddIdRight'");
    target.rlRestartRestartAddIdRight = finder.castView(view, R.id.rl_restart_restart_add_id_right, "field 'rlRestartRestartAddIdRight'");
    view = finder.findRequiredView(source, R.id.iv_restart_id_wrong_photo, "field 'ivRestartIdWrongPhoto'");
    target.ivRestartIdWrongPhoto = finder.castView(view, R.id.iv_restart_id_wrong_photo, "field 'ivRestartIdWrongPhoto'");
    view = finder.findRequiredView(source, R.id.iv_restart_id_wrong_icon, "field 'ivRestartIdWrongIcon'");
    target.ivRestartIdWrongIcon = finder.castView(view, R.id.iv_restart_id_wrong_icon, "field 'ivRestartIdWrongIcon'");
    view = finder.findRequiredView(source, R.id.rl_restart_add_id_wrong, "field 'rlRestartAddIdWrong'");
    target.rlRestartAddIdWrong = finder.castView(view, R.id.rl_restart_add_id_wrong, "field 'rlRestartAddIdWrong'");
    view = finder.findRequiredView(source, R.id.iv_restart_hand_right_photo, "field 'ivRestartHandRightPhoto'");
    target.ivRestartHandRightPhoto = finder.castView(view, R.id.iv_restart_hand_right_photo, "field 'ivRestartHandRightPhoto'");
    view = finder.findRequiredView(source, R.id.iv_restart_hand_right_icon, "field 'ivRestartHandRightIcon'");
    target.ivRestartHandRightIcon = finder.castView(view, R.id.iv_restart_hand_right_icon, "field 'ivRestartHandRightIcon'");
    view = finder.findRequiredView(source, R.id.rl_restart_add_hand_right, "field 'rlRestartAddHandRight'");
    target.rlRestartAddHandRight = finder.castView(view, R.id.rl_restart_add_hand_right, "field 'rlRestartAddHandRight'");
    view = finder.findRequiredView(source, R.id.iv_restart_id_oblique_photo, "field 'ivRestartIdObliquePhoto'");
    target.ivRestartIdObliquePhoto = finder.castView(view, R.id.iv_restart_id_oblique_photo, "field 'ivRestartIdObliquePhoto'");
    view = finder.findRequiredView(source, R.id.iv_restart_hand_oblique_icon, "field 'ivRestartHandObliqueIcon'");
    target.ivRestartHandObliqueIcon = finder.castView(view, R.id.iv_restart_hand_oblique_icon, "field 'ivRestartHandObliqueIcon'");
    view = finder.findRequiredView(source, R.id.rl_restart_add_hand_oblique, "field 'rlRestartAddHandOblique'");
    target.rlRestartAddHandOblique = finder.castView(view, R.id.rl_restart_add_hand_oblique, "field 'rlRestartAddHandOblique'");
    view = finder.findRequiredView(source, R.id.tv_restart_look_norm, "field 'tvRestartLookNorm'");
    target.tvRestartLookNorm = finder.castView(view, R.id.tv_restart_look_norm, "field 'tvRestartLookNorm'");
    // The next button must be bound before bind returns, because the fragment styles and disables
    // it right after binding.
    view = finder.findRequiredView(source, R.id.bt_restart_personal_message_next, "field 'btRestartPersonalMessageNext'");
    target.btRestartPersonalMessageNext = finder.castView(view, R.id.bt_restart_personal_message_next, "field 'btRestartPersonalMessageNext'");
  }

  /**
   * Dropping the references lets the old view hierarchy be garbage-collected while the fragment
   * object lives on. After this call, any access to these fields from the fragment sees null.
   */
  @Override
  public void unbind(T target) {
    target.tvRestartRealUsername = null;
    target.etRestartRealName = null;
    target.tvRestartIdNumber = null;
    target.etRestartIdNumber = null;
    target.ivRestartIdRightPhoto = null;
    target.ivRestartIdRightIcon = null;
    target.rlRestartRestartAddIdRight = null;
    target.ivRestartIdWrongPhoto = null;
    target.ivRestartIdWrongIcon = null;
    target.rlRestartAddIdWrong = null;
    target.ivRestartHandRightPhoto = null;
    target.ivRestartHandRightIcon = null;
    target.rlRestartAddHandRight = null;
    target.ivRestartIdObliquePhoto = null;
    target.ivRestartHandObliqueIcon = null;
    target.rlRestartAddHandOblique = null;
    target.tvRestartLookNorm = null;
    target.btRestartPersonalMessageNext = null;
  }
}
