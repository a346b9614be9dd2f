/*
 * Collects a new gesture in two passes through the GestureContentView callback. firstCode is null
 * until a first drawing of at least MIN_POINTS passes. The next drawing either matches firstCode,
 * which saves it and finishes, or is rejected while firstCode is kept for another try. The reset
 * text clears firstCode so that the next drawing counts as a first pass again. The tip text and
 * the reset button's visibility follow the same state.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.GestureContentView;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.GestureDrawline;
import com.lorrorex.ziyoushua.support.util.SharedUtil;

/**
 * 手势设置: draw a new gesture, draw it again to confirm. The confirmed gesture is saved under
 * the saved "mobile" + "GesturePwd", the key the launch and lock screens read. Started by
 * SafeSettingActivity (turn on) and GestureVerifyActivity (change, after the old gesture).
 */
public class GestureEditActivity extends AbstractAppActivity implements View.OnClickListener {

    // 手势最少连接的点数
    private static final int MIN_POINTS = 4;

    private ImageView backGestureEdit;
    private TextView tvGestureEditTip;
    private TextView tvGestureEditReset;
    private FrameLayout mGestureContainer;
    /**
     * Built in setUpViews and used from its own callback to clear the drawn lines after each
     * input.
     */
    private GestureContentView mGestureContentView;

    // 第一次绘制的手势, null 表示还未绘制
    private String firstCode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_gesture_edit);
        // setUpViews must run first, because setUpListeners attaches click handlers to the views
        // that it finds.
        setUpViews();
        setUpListeners();
    }

    private void setUpViews() {
        backGestureEdit = (ImageView) findViewById(R.id.back_gesture_edit);
        tvGestureEditTip = (TextView) findViewById(R.id.tv_gesture_edit_tip);
        tvGestureEditReset = (TextView) findViewById(R.id.tv_gesture_edit_reset);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container_edit);
        tvGestureEditTip.setText("绘制解锁图案");
        tvGestureEditReset.setVisibility(View.INVISIBLE);

        mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String inputCode) {
                // The code's length is compared with MIN_POINTS, so a 3-character code is refused.
                // firstCode is left as it is, so a short drawing on the second pass does not lose
                // the first one.
                if (inputCode.length() < MIN_POINTS) {
                    showError("最少连接" + MIN_POINTS + "个点，请重新绘制");
                    mGestureContentView.clearDrawlineState(0L);
                    return;
                }
                // First valid drawing: it is stored and the screen asks for it again. Reset
                // becomes visible only from this point on.
                if (firstCode == null) {
                    firstCode = inputCode;
                    tvGestureEditTip.setText("再次绘制解锁图案");
                    tvGestureEditReset.setVisibility(View.VISIBLE);
                    mGestureContentView.clearDrawlineState(0L);
                } else if (firstCode.equals(inputCode)) {
                    // When no "mobile" is stored, the default "" makes the key just "GesturePwd".
                    String mobile = SharedUtil.getShared(GestureEditActivity.this, "mobile", "");
                    SharedUtil.putShared(GestureEditActivity.this, mobile + "GesturePwd", inputCode);
                    mGestureContentView.clearDrawlineState(0L);
                    Toast.makeText(GestureEditActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // On a mismatch firstCode is kept, so the user only has to repeat the second
                    // pass. This path passes 1300L to clearDrawlineState, where the other paths
                    // pass 0L.
                    showError("与上一次绘制不一致，请重新绘制");
                    mGestureContentView.clearDrawlineState(1300L);
                }
            }

            // Only onGestureCodeInput drives this screen; both check callbacks are left empty.
            @Override
            public void checkedSuccess() {
            }

            @Override
            public void checkedFail() {
            }
        });
        mGestureContentView.setParentView(mGestureContainer);
    }

    private void setUpListeners() {
        backGestureEdit.setOnClickListener(this);
        tvGestureEditReset.setOnClickListener(this);
    }

    /**
     * Shows the message in red through an HTML font tag and shakes the tip view using the
     * R.anim.shake animation.
     */
    private void showError(String text) {
        tvGestureEditTip.setText(Html.fromHtml("<font color='#c70c1e'>" + text + "</font>"));
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        tvGestureEditTip.startAnimation(shakeAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_gesture_edit:
                finish();
                break;
            //重新设置
            case R.id.tv_gesture_edit_reset:
                // Clearing firstCode returns the screen to its first-pass state; the tip and the
                // reset button are set back to match.
                firstCode = null;
                tvGestureEditTip.setText("绘制解锁图案");
                tvGestureEditReset.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
