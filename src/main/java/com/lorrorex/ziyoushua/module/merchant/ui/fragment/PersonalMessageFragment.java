/*
 * Collects a real name, an ID number and four identity photos, and lets the user go on only once
 * all six are present and the number passes a format check. Creating the view binds the fields,
 * shows the next button disabled, attaches one text watcher to both edit fields and sets the click
 * listeners. Tapping a photo slot opens the picture dialog and records the slot in tab;
 * onActivityResult later decodes the photo, stores it through AddPicUtil, shows it in that slot
 * and calls onJudge, which toggles the button. A valid tap notifies the host and saves the name
 * and number.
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

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.Constants;
import com.lorrorex.ziyoushua.interfaces.AbstractAppFragment;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter.MerchantLookTemplateActivity;
import com.lorrorex.ziyoushua.support.image.ImageUtility;
import com.lorrorex.ziyoushua.support.util.AddPicUtil;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人信息填写
 */
public class PersonalMessageFragment extends AbstractAppFragment {
    /**
     * These fields are assigned directly by the generated view binder, so they must not be made
     * private, and they hold views only between ButterKnife.bind and ButterKnife.unbind.
     */
    @Bind(R.id.tv_real_username)
    TextView tvRealUsername;
    @Bind(R.id.et_real_name)
    EditText etRealName;
    @Bind(R.id.rl_real_name)
    RelativeLayout rlRealName;
    @Bind(R.id.tv_id_number)
    TextView tvIdNumber;
    @Bind(R.id.et_id_number)
    EditText etIdNumber;
    @Bind(R.id.rl_id_number)
    RelativeLayout rlIdNumber;
    @Bind(R.id.tv_add_id_right)
    TextView tvAddIdRight;
    @Bind(R.id.iv_id_right_photo)
    ImageView ivIdRightPhoto;
    @Bind(R.id.tv_add_id_wrong)
    TextView tvAddIdWrong;
    @Bind(R.id.iv_id_wrong_photo)
    ImageView ivIdWrongPhoto;
    @Bind(R.id.tv_add_hand_right)
    TextView tvAddHandRight;
    @Bind(R.id.iv_hand_right_photo)
    ImageView ivHandRightPhoto;
    @Bind(R.id.iv_hand_right_icon)
    ImageView ivHandRightIcon;
    @Bind(R.id.tv_add_hand_oblique)
    TextView tvAddHandOblique;
    @Bind(R.id.iv_id_oblique_photo)
    ImageView ivIdObliquePhoto;
    @Bind(R.id.bt_personal_message_next)
    Button btPersonalMessageNext;
    @Bind(R.id.rl_add_id_right)
    RelativeLayout rlAddIdRight;
    @Bind(R.id.rl_add_id_wrong)
    RelativeLayout rlAddIdWrong;
    @Bind(R.id.rl_add_hand_right)
    RelativeLayout rlAddHandRight;
    @Bind(R.id.rl_add_hand_oblique)
    RelativeLayout rlAddHandOblique;
    @Bind(R.id.tv_look_norm)
    TextView tvLookNorm;
    /**
     * Set by the host through setOnButtonClick; while it is null, tapping next does nothing at
     * all, not even the ID check.
     */
    private OnButtonClick onButtonClick;
    /**
     * 上传照片工具类
     */
    private AddPicUtil addPicUtil;
    //选取的照片
    private Bitmap selectPic;
    //透视效果图分类  1:身份证正面   2:身份证反面  3:手拿身份证正面  4:手拿身份证反面
    private int tab;

    /**
     * Accepts exactly 15 digits, exactly 18 digits, or 17 digits followed by X or x. With
     * isCorrect's full match, "12345678901234567X" passes by the third branch, while a 16-digit
     * string or one containing a space fails every branch.
     */
    private String idNumberCorrect = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: ButterKnife.bind must fill the fields before initView, initData and
        // onListener touch them, or those calls would hit null views.
        View view = inflater.inflate(R.layout.fragment_personal_message, container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();

        onListener();
        return view;
    }

    /**
     * Puts the next button in its disabled look and state; onJudge calls this whenever any
     * condition is unmet, so it also serves as the reset.
     */
    private void initView() {
        btPersonalMessageNext.setTextColor(getResources().getColor(R.color.button_next_off));
        btPersonalMessageNext.setBackgroundResource(R.drawable.button_gray_selector);
        btPersonalMessageNext.setEnabled(false);
    }

    private void initData() {
        // Created here, before any slot can be tapped, because every photo listener and
        // onActivityResult call into it.
        addPicUtil = new AddPicUtil(getActivity(), this);
        //监听editText改变
        TextChange tc = new TextChange();
        // One watcher serves both fields, since its only job is to rerun onJudge after an edit to
        // either.
        etRealName.addTextChangedListener(tc);
        etIdNumber.addTextChangedListener(tc);
    }

    private void onListener() {
//下一步-------------------------------
        btPersonalMessageNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is enabled once both fields are non-empty, but non-empty does not
                // mean a valid number, so the format is checked again here; on failure a toast is
                // shown and nothing is forwarded or stored. On success the host listener runs
                // first and the two values are written under "realName" and "identityNo"
                // afterwards.
                if (onButtonClick != null) {
                    //正则判断输入的身份证号码是否有误
                    if (!isCorrect(idNumberCorrect, etIdNumber.getText().toString())) {
                        ToastUtility.showShort(getActivity(), "身份证号码有误!");
                    } else {
                        onButtonClick.onClick(btPersonalMessageNext);
                        //将 姓名和身份证号码暂时存储
                        SharedUtil.putShared(getActivity(), "realName", etRealName.getText().toString());
                        SharedUtil.putShared(getActivity(), "identityNo", etIdNumber.getText().toString());
                    }
                }
            }
        });
//添加身份证正面---------------------------------
        rlAddIdRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only tab is set here; onActivityResult reads it when the photo comes back to
                // decide which slot to fill, so each slot's listener must set its own number from
                // 1 to 4.
                addPicUtil.addPicDialog();
                //透视效果图分类  1:身份证正面   2:身份证反面  3:手拿身份证正面  4:手拿身份证反面
                tab = 1;
            }
        });
// 添加身份证反面---------------------------------
        rlAddIdWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPicUtil.addPicDialog();
                //透视效果图分类  1:身份证正面   2:身份证反面  3:手拿身份证正面  4:手拿身份证反面
                tab = 2;
            }
        });
//添加手拿身份证正面---------------------------------
        rlAddHandRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPicUtil.addPicDialog();
                //透视效果图分类  1:身份证正面   2:身份证反面  3:手拿身份证正面  4:手拿身份证反面
                tab = 3;
            }
        });
//添加手拿身份证反面---------------------------------
        rlAddHandOblique.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPicUtil.addPicDialog();
                //透视效果图分类  1:身份证正面   2:身份证反面  3:手拿身份证正面  4:手拿身份证反面
                tab = 4;
            }
        });
/** 查看规范——————————————————————————————————*/
        tvLookNorm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the template screen as a separate activity; nothing is passed to it and no
                // result is expected back.
                startActivity(new Intent(getActivity(), MerchantLookTemplateActivity.class));

            }
        });
    }

    /**
     * 处理选取照片、拍照和剪切的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on requestCode: 1 passes the returned Uri to cropPhoto, 2 reads the photo
        // from the Constants.TAKE_PHOTO file, and 3 handles the crop result. For 1 and 2 any
        // result other than RESULT_OK is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == getActivity().RESULT_OK) {
                    //调用剪切功能
                    addPicUtil.cropPhoto(data.getData());
                }
                break;
            case 2:
                if (resultCode == getActivity().RESULT_OK) {
                    // The photo is decoded from the file path, not from the intent, with 800 and
                    // 600 as size arguments; a null result skips the whole slot update, so no slot
                    // changes and the button keeps its state.
                    selectPic = ImageUtility.decodeBitmapFromSDCard(Constants.TAKE_PHOTO, 800, 600);
                    if (selectPic != null) {
                        // A portrait image is turned by 270 degrees so it lies landscape; for
                        // example a 600×800 bitmap becomes 800×600. Square and landscape images
                        // are left as they are.
                        if (selectPic.getHeight() > selectPic.getWidth()) {//图片旋转
                            Matrix mtx = new Matrix();
                            mtx.postRotate(270);
                            Bitmap adjustedBitmap = Bitmap.createBitmap(selectPic, 0, 0, selectPic.getWidth(), selectPic.getHeight(), mtx, true);
                            // createBitmap may hand back the same object; recycling only when it
                            // returns a different one releases the unrotated copy without leaving
                            // selectPic pointing at a freed bitmap.
                            if (adjustedBitmap != selectPic) {
                                selectPic.recycle();
                                selectPic = adjustedBitmap;
                            }
                        }
                        //透视效果图分类  1:身份证正面   2:身份证反面  3:手拿身份证正面  4:手拿身份证反面
                        switch (tab) {
                            // Each case saves the bitmap to its own file constant through
                            // setPicToView, then swaps the slot's hint text for the image view;
                            // that image being VISIBLE is exactly what onJudge counts as the photo
                            // being present. A tab of 0, as before any slot is tapped, matches no
                            // case and the photo is not placed.
                            case 1:
                                addPicUtil.setPicToView(selectPic, Constants.ID_RIGHT_PIC);
                                //将图片显示在imageView上
                                ivIdRightPhoto.setVisibility(View.VISIBLE);
                                tvAddIdRight.setVisibility(View.GONE);
                                ivIdRightPhoto.setImageBitmap(selectPic);
                                //判断按钮是否可用
                                onJudge();
                                break;
                            case 2:
                                addPicUtil.setPicToView(selectPic, Constants.ID_WRONG_PIC);
                                //将图片显示在imageView上
                                ivIdWrongPhoto.setVisibility(View.VISIBLE);
                                tvAddIdWrong.setVisibility(View.GONE);
                                ivIdWrongPhoto.setImageBitmap(selectPic);
                                //判断按钮是否可用
                                onJudge();
                                break;
                            case 3:
                                addPicUtil.setPicToView(selectPic, Constants.HAND_RIGHT_PIC);
                                //将图片显示在imageView上
                                ivHandRightPhoto.setVisibility(View.VISIBLE);
                                tvAddHandRight.setVisibility(View.GONE);
                                ivHandRightPhoto.setImageBitmap(selectPic);
                                //判断按钮是否可用
                                onJudge();
                                break;
                            case 4:
                                addPicUtil.setPicToView(selectPic, Constants.ID_OBLIQUEPIC);
                                //将图片显示在imageView上
                                ivIdObliquePhoto.setVisibility(View.VISIBLE);
                                tvAddHandOblique.setVisibility(View.GONE);
                                ivIdObliquePhoto.setImageBitmap(selectPic);
                                //判断按钮是否可用
                                onJudge();
                                break;

                        }
                    }
                }
                break;
            case 3://剪切
                if (data != null) {
                    selectPic = AddPicUtil.getBitmapFromUri(Uri.parse(Constants.IMAGE_FILE_LOCATION), getActivity());
                    if (selectPic != null) {
                    }
                }

                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field through the binder's unbind; they stay null until the next
        // onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    public OnButtonClick getOnButtonClick() {
        return onButtonClick;
    }

    /**
     * The host must call this for the next button to have any effect; a later call replaces the
     * earlier listener.
     */
    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    /**
     * Receives the next button itself as its argument, and only after the ID number has passed the
     * format check.
     */
    public interface OnButtonClick {
        void onClick(View v);
    }

    // 判断下一步按钮 是否可以点击,只有所有编辑框都有内容,且所有照片都已显示时才能点击
    private void onJudge() {
        // Six conditions: both text fields non-empty and all four photo image views VISIBLE.
        // Visibility stands for a photo being present because onActivityResult makes each view
        // visible when it sets a photo; their starting visibility comes from the layout.
        boolean Sign1 = etRealName.getText().length() > 0 ? true : false;
        boolean Sign2 = etIdNumber.getText().length() > 0 ? true : false;
        boolean Sign3 = ivIdRightPhoto.getVisibility() == View.VISIBLE ? true : false;
        boolean Sign4 = ivIdWrongPhoto.getVisibility() == View.VISIBLE ? true : false;
        boolean Sign5 = ivHandRightPhoto.getVisibility() == View.VISIBLE ? true : false;
        boolean Sign6 = ivIdObliquePhoto.getVisibility() == View.VISIBLE ? true : false;


        // Any single missing condition, such as clearing the name after all four photos are set,
        // returns the button to the disabled state through initView.
        if (Sign1 && Sign2 && Sign3 && Sign4 && Sign5 && Sign6) {
            btPersonalMessageNext.setTextColor(getResources().getColor(R.color.button_next_on));
            btPersonalMessageNext.setBackgroundResource(R.drawable.button_white_selector);
            btPersonalMessageNext.setEnabled(true);
        } else {
            initView();
        }
    }

    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every character change, so the button follows the fields at once; deleting
            // the last character of either field disables it again.
            onJudge();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 判断输入字符串是否正确
     *
     * @param rgx 正则格式
     * @param res 需要判断的字符串
     * @return 是否完全匹配
     */
    public static boolean isCorrect(String rgx, String res) {
        // The pattern is compiled on each call. matches() requires the whole string to fit, so
        // with the ID pattern a number followed by a trailing space fails even though its digits
        // are right.
        Pattern p = Pattern.compile(rgx);
        Matcher m = p.matcher(res);
        return m.matches();
    }
}
