/*
 * Shows a form for re-entering a merchant's real name, ID number and four photos, prefilled from
 * the merchant data held in GlobalContext. onCreateView binds the views, disables the next button,
 * loads the stored values and thumbnails, and then wires the listeners. Tapping a photo area
 * records a slot in tab and opens the picker; onActivityResult decodes the result, rotates
 * portrait shots, records an upload entry for that slot and shows the image. onJudge runs after
 * every text change and every new photo, and it enables the next button only when both fields have
 * text and all four photo views are visible.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.Constants;
import com.lorrorex.ziyoushua.interfaces.AbstractAppFragment;
import com.lorrorex.ziyoushua.module.merchant.bean.UpLoadTab;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter.MerchantLookTemplateActivity;
import com.lorrorex.ziyoushua.support.asyncdrawable.BitmapDownloader;
import com.lorrorex.ziyoushua.support.image.ImageUtility;
import com.lorrorex.ziyoushua.support.util.AddPicUtil;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RestartPersonalMessageFragment extends AbstractAppFragment {
    /**
     * The binder fills these fields and onDestroyView nulls them, so they are usable only between
     * onCreateView and onDestroyView.
     */
    @Bind(R.id.tv_restart_real_username)
    TextView tvRestartRealUsername;
    @Bind(R.id.et_restart_real_name)
    EditText etRestartRealName;
    @Bind(R.id.tv_restart_id_number)
    TextView tvRestartIdNumber;
    @Bind(R.id.et_restart_id_number)
    EditText etRestartIdNumber;
    @Bind(R.id.iv_restart_id_right_photo)
    ImageView ivRestartIdRightPhoto;
    @Bind(R.id.iv_restart_id_right_icon)
    ImageView ivRestartIdRightIcon;
    @Bind(R.id.rl_restart_restart_add_id_right)
    RelativeLayout rlRestartRestartAddIdRight;
    @Bind(R.id.iv_restart_id_wrong_photo)
    ImageView ivRestartIdWrongPhoto;
    @Bind(R.id.iv_restart_id_wrong_icon)
    ImageView ivRestartIdWrongIcon;
    @Bind(R.id.rl_restart_add_id_wrong)
    RelativeLayout rlRestartAddIdWrong;
    @Bind(R.id.iv_restart_hand_right_photo)
    ImageView ivRestartHandRightPhoto;
    @Bind(R.id.iv_restart_hand_right_icon)
    ImageView ivRestartHandRightIcon;
    @Bind(R.id.rl_restart_add_hand_right)
    RelativeLayout rlRestartAddHandRight;
    @Bind(R.id.iv_restart_id_oblique_photo)
    ImageView ivRestartIdObliquePhoto;
    @Bind(R.id.iv_restart_hand_oblique_icon)
    ImageView ivRestartHandObliqueIcon;
    @Bind(R.id.rl_restart_add_hand_oblique)
    RelativeLayout rlRestartAddHandOblique;
    @Bind(R.id.tv_restart_look_norm)
    TextView tvRestartLookNorm;
    @Bind(R.id.bt_restart_personal_message_next)
    Button btRestartPersonalMessageNext;
    //标识将那个文件放入对应位置
    private int tab;
    private AddPicUtil addPicUtil;
    /**
     * This holds the picture decoded most recently. When rotation produces a new bitmap, the older
     * one is recycled.
     */
    private Bitmap selectPic;
    /**
     * The pattern accepts exactly 15 digits, exactly 18 digits, or 17 digits followed by X or x.
     * For example, 17 digits plus "x" passes, while 16 digits fails. Nothing is trimmed, so a
     * trailing space also fails.
     */
    private String idNumberCorrect = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)";
    /**
     * This stays null until setOnButtonClick is called, and while it is null the next button does
     * nothing, not even the ID check.
     */
    private OnButtonClick onButtonClick;

    /**
     * Binding must come first because the next three calls touch bound views. initView runs before
     * initData, so the button stays disabled until onJudge decides otherwise.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.restart_fragment_personal_message, container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        onListener();
        return view;
    }
    private void initView(){
        btRestartPersonalMessageNext.setTextColor(getResources().getColor(R.color.button_next_off));
        btRestartPersonalMessageNext.setBackgroundResource(R.drawable.button_gray_selector);
        btRestartPersonalMessageNext.setEnabled(false);
    }
    /**
     * The text watcher is attached only after the fields are prefilled, so setText does not
     * trigger it. onJudge is therefore called once explicitly at the end.
     */
    private void initData(){
        etRestartRealName.setText(GlobalContext.getInstance().getMerchantAllData().getRealName());
        etRestartIdNumber.setText(GlobalContext.getInstance().getMerchantAllData().getIdentityNo());
        // Indices 0 to 3 of the merchant's image list feed the IdRight, IdWrong, HandRight and
        // IdOblique views, the same order used for the UpLoadTab indices in onActivityResult.
        BitmapDownloader.getInstance().downContentPic(ivRestartIdRightPhoto,getUrlPic(0));
        BitmapDownloader.getInstance().downContentPic(ivRestartIdWrongPhoto,getUrlPic(1));
        BitmapDownloader.getInstance().downContentPic(ivRestartHandRightPhoto,getUrlPic(2));
        BitmapDownloader.getInstance().downContentPic(ivRestartIdObliquePhoto,getUrlPic(3));
        addPicUtil = new AddPicUtil(getActivity(), this);
        TextChange tc=new TextChange();
        etRestartRealName.addTextChangedListener(tc);
        etRestartIdNumber.addTextChangedListener(tc);
        onJudge();
    }
    /**
     * The URL joins the user's size URL, the literal "/80/60" and the image path at index i. The
     * element is cast to String, so i must lie within the list.
     */
    private String getUrlPic(int i){
        return  GlobalContext.getInstance().getUserAllData().getSizeUrl() +"/80/60"+ (String) GlobalContext.getInstance().getMerchantAllData().getImgs().get(i);
    }
    private void onListener(){
        btRestartPersonalMessageNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClick!=null){
                    // The ID format is checked only on this press and not in onJudge, so a
                    // malformed but non-empty number still enables the button and is rejected here
                    // with a toast.
                    if (!isCorrect(idNumberCorrect,etRestartIdNumber.getText().toString())){
                        ToastUtility.showShort(getActivity(),"身份证号码有误!");
                    }else {
                    // The listener runs before the two values are saved, so anything it reads from
                    // shared storage during this call still holds the earlier values.
                    onButtonClick.onClick(btRestartPersonalMessageNext);
                    SharedUtil.putShared(getActivity(), "realName", etRestartRealName.getText().toString());
                    SharedUtil.putShared(getActivity(), "identityNo", etRestartIdNumber.getText().toString());}
                }
            }
        });
        rlRestartRestartAddIdRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPicUtil.addPicDialog();
                // tab marks which of the four slots the next picked photo fills. If several areas
                // are tapped before a result arrives, only the last tap counts.
                tab = 1;
            }
        });
        rlRestartAddIdWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPicUtil.addPicDialog();
                tab = 2;
            }
        });
        rlRestartAddHandRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPicUtil.addPicDialog();
                tab = 3;
            }
        });
        rlRestartAddHandOblique.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPicUtil.addPicDialog();
                tab = 4;
            }
        });
        tvRestartLookNorm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MerchantLookTemplateActivity.class));

            }
        });
    }
    //回调方法处理图片
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 sends the picked Uri to cropping, and code 2 decodes Constants.TAKE_PHOTO
        // and places it in the slot chosen by tab. Code 3, when data is non-null, decodes the
        // image at Constants.IMAGE_FILE_LOCATION into selectPic.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:{
                if (getActivity().RESULT_OK == resultCode) {
                    addPicUtil.cropPhoto(data.getData());// 裁剪图片
                }
            }
            break;
            case 2: {
                if (getActivity().RESULT_OK == resultCode) {
                    // 800 and 600 are passed as the decode sizes. A null result skips everything
                    // below, so no slot changes.
                    selectPic = ImageUtility.decodeBitmapFromSDCard(Constants.TAKE_PHOTO, 800, 600);
                    if (selectPic != null) {
                        // A picture that is taller than wide is turned 270 degrees: a 600×800
                        // bitmap becomes 800×600. Square and landscape pictures are left as they
                        // are.
                        if (selectPic.getHeight() > selectPic.getWidth()) {
                            Matrix mtx = new Matrix();
                            mtx.postRotate(270);
                            Bitmap adjustedBitmap = Bitmap.createBitmap(selectPic, 0, 0, selectPic.getWidth(),
                                    selectPic.getHeight(), mtx, true);
                            // createBitmap can return the source itself, so the old bitmap is
                            // recycled only when it is a different object. This keeps the bitmap
                            // about to be shown from being recycled.
                            if (adjustedBitmap != selectPic) {
                                selectPic.recycle();
                                selectPic = adjustedBitmap;
                            }
                        }
                        // Each slot records an UpLoadTab with its constant and index tab−1, saves
                        // the picture through setPicToView and makes the view visible. The visible
                        // view is what onJudge counts for that slot.
                        switch (tab) {
                            case 1: {
                                GlobalContext.getInstance().getUpLoadTabList().add(new UpLoadTab(Constants.ID_RIGHT_PIC, 0));
                                addPicUtil.setPicToView(selectPic,Constants.ID_RIGHT_PIC);
                                ivRestartIdRightPhoto.setVisibility(View.VISIBLE);
                                ivRestartIdRightPhoto.setImageBitmap(selectPic);
                                onJudge();
                            }
                            break;
                            case 2: {
                                GlobalContext.getInstance().getUpLoadTabList().add(new UpLoadTab(Constants.ID_WRONG_PIC, 1));
                                addPicUtil.setPicToView(selectPic,Constants.ID_WRONG_PIC);
                                ivRestartIdWrongPhoto.setVisibility(View.VISIBLE);
                                ivRestartIdWrongPhoto.setImageBitmap(selectPic);
                                onJudge();
                            }
                            break;
                            case 3: {
                                GlobalContext.getInstance().getUpLoadTabList().add(new UpLoadTab(Constants.HAND_RIGHT_PIC, 2));
                                addPicUtil.setPicToView(selectPic,Constants.HAND_RIGHT_PIC);
                                ivRestartHandRightPhoto.setVisibility(View.VISIBLE);
                                ivRestartHandRightPhoto.setImageBitmap(selectPic);
                                onJudge();
                            }
                            break;
                            case 4: {
                                GlobalContext.getInstance().getUpLoadTabList().add(new UpLoadTab(Constants.ID_OBLIQUEPIC, 3));
                                addPicUtil.setPicToView(selectPic,Constants.ID_OBLIQUEPIC);
                                ivRestartIdObliquePhoto.setVisibility(View.VISIBLE);
                                ivRestartIdObliquePhoto.setImageBitmap(selectPic);
                                onJudge();
                            }
                            break;
                            // tab is still 0 if no area has been tapped since creation. In that
                            // case the picture is decoded and rotated but never recorded or shown.
                            default:
                                break;
                        }
                    }
                }
            }
            break;
            case 3:
                if (data != null) {
                    Uri mImageFileUri = Uri.parse(Constants.IMAGE_FILE_LOCATION);
                    selectPic = AddPicUtil.getBitmapFromUri(mImageFileUri, getActivity());
                    if (selectPic != null) {
                    }
                }
                break;
            default:break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, so neither the listeners nor onJudge may run after this.
        ButterKnife.unbind(this);
    }

    public OnButtonClick getOnButtonClick() {
        return onButtonClick;
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }
    public interface OnButtonClick{
        void onClick(View view);
    }
    /**
     * For example, if the name and number are filled but the IdOblique view is not visible, Sign6
     * is false and initView restores the disabled look. Only length is tested, so a single space
     * counts as text.
     */
    private void onJudge() {
        boolean Sign1,Sign2,Sign3,Sign4,Sign5,Sign6;
        if (etRestartRealName.getText().length() > 0) {
            Sign1 = true;
        } else { Sign1 = false; }
        if (etRestartIdNumber.getText().length() > 0) {
            Sign2 = true;
        } else { Sign2 = false; }
        if (ivRestartIdRightPhoto.getVisibility() == View.VISIBLE) {
            Sign3 = true;
        } else { Sign3 = false; }
        if (ivRestartIdWrongPhoto.getVisibility() == View.VISIBLE) {
            Sign4 = true;
        } else { Sign4 = false; }
        if (ivRestartHandRightPhoto.getVisibility() == View.VISIBLE) {
            Sign5 = true;
        } else { Sign5 = false; }
        if (ivRestartIdObliquePhoto.getVisibility() == View.VISIBLE) {
            Sign6 = true;
        } else { Sign6 = false; }
        if (Sign1 && Sign2 && Sign3 && Sign4 && Sign5 && Sign6) {
            btRestartPersonalMessageNext.setTextColor(getResources().getColor(R.color.button_next_on));
            btRestartPersonalMessageNext.setBackgroundResource(R.drawable.button_white_selector);
            btRestartPersonalMessageNext.setEnabled(true);
        } else {
            initView();
        }
    }

    /**
     * matches() requires the whole input to match, and the pattern is compiled again on each call.
     */
    public static boolean isCorrect(String rgx,String res){
        Pattern p = Pattern.compile(rgx);
        Matcher m = p.matcher(res);
        return m.matches();
    }
    /**
     * One instance watches both fields, and only onTextChanged acts, re-running onJudge on every
     * edit.
     */
    class TextChange implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            onJudge();
        }
        @Override
        public void afterTextChanged(Editable s)
        {
        }
    }
}
