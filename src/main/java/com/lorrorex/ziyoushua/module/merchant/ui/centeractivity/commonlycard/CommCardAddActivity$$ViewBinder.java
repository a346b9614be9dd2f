/*
 * Wires the views of CommCardAddActivity's inflated layout into its fields and clears them again.
 * bind looks up each of the eighteen views by resource id through the Finder, requires it to
 * exist, casts it to the field's declared type and stores it on the target. unbind sets the same
 * eighteen fields back to null. ButterKnife.bind locates this class by the activity's class name
 * plus $$ViewBinder, so every @Bind field in the activity needs a matching pair of lines here, and
 * a matching null line in unbind.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.commonlycard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

/**
 * T is bounded by CommCardAddActivity so the direct assignments compile against its
 * package-private fields, which means this class has to stay in the same package as the activity.
 */
public class CommCardAddActivity$$ViewBinder<T extends CommCardAddActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object handed to ButterKnife.bind, here the activity itself. Each
     * findRequiredView call fails with the quoted field description if the id is absent from the
     * inflated layout. A layout edit that drops or renames a view therefore fails at bind time,
     * not later as a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View local is reused for every lookup; it only carries the found view into the typed
        // castView call that follows.
        View view;
        view = finder.findRequiredView(source, R.id.back_add_card, "field 'backAddCard'");
        // castView converts to the type inferred from the field being assigned, so a layout view
        // whose class does not match the field's type fails here, reported with the same
        // description.
        target.backAddCard = finder.castView(view, R.id.back_add_card, "field 'backAddCard'");
        view = finder.findRequiredView(source, R.id.tv_card_username, "field 'tvCardUsername'");
        target.tvCardUsername = finder.castView(view, R.id.tv_card_username, "field 'tvCardUsername'");
        view = finder.findRequiredView(source, R.id.et_card_username, "field 'etCardUsername'");
        target.etCardUsername = finder.castView(view, R.id.et_card_username, "field 'etCardUsername'");
        view = finder.findRequiredView(source, R.id.tv_card_id, "field 'tvCardId'");
        target.tvCardId = finder.castView(view, R.id.tv_card_id, "field 'tvCardId'");
        view = finder.findRequiredView(source, R.id.et_card_id, "field 'etCardId'");
        target.etCardId = finder.castView(view, R.id.et_card_id, "field 'etCardId'");
        view = finder.findRequiredView(source, R.id.tv_add_card_photo, "field 'tvAddCardPhoto'");
        target.tvAddCardPhoto = finder.castView(view, R.id.tv_add_card_photo, "field 'tvAddCardPhoto'");
        view = finder.findRequiredView(source, R.id.bt_add_card_next, "field 'btAddCardNext'");
        target.btAddCardNext = finder.castView(view, R.id.bt_add_card_next, "field 'btAddCardNext'");
        view = finder.findRequiredView(source, R.id.rl_card_photo, "field 'rlCardPhoto'");
        target.rlCardPhoto = finder.castView(view, R.id.rl_card_photo, "field 'rlCardPhoto'");
        view = finder.findRequiredView(source, R.id.iv_card_photo, "field 'ivCardPhoto'");
        target.ivCardPhoto = finder.castView(view, R.id.iv_card_photo, "field 'ivCardPhoto'");
        view = finder.findRequiredView(source, R.id.tv_add_bank_name, "field 'tvAddBankName'");
        target.tvAddBankName = finder.castView(view, R.id.tv_add_bank_name, "field 'tvAddBankName'");
        view = finder.findRequiredView(source, R.id.rl_add_bank_name, "field 'rlAddBankName'");
        target.rlAddBankName = finder.castView(view, R.id.rl_add_bank_name, "field 'rlAddBankName'");
        view = finder.findRequiredView(source, R.id.tv_card_title, "field 'tvCardTitle'");
        target.tvCardTitle = finder.castView(view, R.id.tv_card_title, "field 'tvCardTitle'");
        view = finder.findRequiredView(source, R.id.iv_bank_icon_right, "field 'ivBankIconRight'");
        target.ivBankIconRight = finder.castView(view, R.id.iv_bank_icon_right, "field 'ivBankIconRight'");
        view = finder.findRequiredView(source, R.id.iv_card_icon_right, "field 'ivCardIconRight'");
        target.ivCardIconRight = finder.castView(view, R.id.iv_card_icon_right, "field 'ivCardIconRight'");
        view = finder.findRequiredView(source, R.id.et_comm_id_number, "field 'etCommIdNumber'");
        target.etCommIdNumber = finder.castView(view, R.id.et_comm_id_number, "field 'etCommIdNumber'");
        view = finder.findRequiredView(source, R.id.tv_add_id_pic, "field 'tvAddIdPic'");
        target.tvAddIdPic = finder.castView(view, R.id.tv_add_id_pic, "field 'tvAddIdPic'");
        view = finder.findRequiredView(source, R.id.iv_id_pic, "field 'ivIdPic'");
        target.ivIdPic = finder.castView(view, R.id.iv_id_pic, "field 'ivIdPic'");
        view = finder.findRequiredView(source, R.id.rl_id_photo, "field 'rlIdPhoto'");
        target.rlIdPhoto = finder.castView(view, R.id.rl_id_photo, "field 'rlIdPhoto'");
    }

    /**
     * Clears every field that bind set so the activity no longer holds view references after
     * unbinding. Any field added to bind needs a matching line here or it keeps its stale view.
     */
    @Override
    public void unbind(T target) {
        target.backAddCard = null;
        target.tvCardUsername = null;
        target.etCardUsername = null;
        target.tvCardId = null;
        target.etCardId = null;
        target.tvAddCardPhoto = null;
        target.btAddCardNext = null;
        target.rlCardPhoto = null;
        target.ivCardPhoto = null;
        target.tvAddBankName = null;
        target.rlAddBankName = null;
        target.tvCardTitle = null;
        target.ivBankIconRight = null;
        target.ivCardIconRight = null;
        target.etCommIdNumber = null;
        target.tvAddIdPic = null;
        target.ivIdPic = null;
        target.rlIdPhoto = null;
    }
}
