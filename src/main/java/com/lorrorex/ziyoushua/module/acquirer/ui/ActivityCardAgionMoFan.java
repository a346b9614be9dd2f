/*
 * Shows two card images and lets the user tap either one to see it enlarged in a dialog that
 * scales in and fades out when tapped. onCreate hides the action bar, sets the layout and sends
 * taps on both image views to chakanManimage, which builds the dialog around the tapped view's
 * drawable. The dialog closes only after its fade animation has ended.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;

public class ActivityCardAgionMoFan extends AbstractAppActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        this.setContentView(R.layout.activity_activity_card_agion_mo_fan);
        final ImageView card_agion_image_one= (ImageView) this. findViewById(R.id.card_agion_image_one);
        final ImageView card_agion_image_two= (ImageView) this. findViewById(R.id.card_agion_image_two);
        card_agion_image_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chakanManimage(card_agion_image_one);
            }
        });
        card_agion_image_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chakanManimage(card_agion_image_two);
            }
        });
    }
    /**
     * Puts the drawable the tapped view is already showing into the enlarged view, so no image is
     * loaded again. The scale-in animation starts on the inflated view before the dialog is shown.
     */
    public void chakanManimage(final ImageView imageView) {
        View v = View.inflate(ActivityCardAgionMoFan.this, R.layout.dialog_head_setting, null);
        ImageView iv = (ImageView) v.findViewById(R.id.iv_big_head);
        iv.setImageDrawable(imageView.getDrawable());
        final Dialog dialog = new AlertDialog.Builder(ActivityCardAgionMoFan.this,R.style.Dialog_BigHead).create();
        v.startAnimation(AnimationUtils.loadAnimation(ActivityCardAgionMoFan.this, R.anim.headscalestart));
        dialog.show();
        // The view is set after show() because AlertDialog installs its own layout when it is
        // first created, so a view set before show() would be replaced.
        dialog.setContentView(v);
        //渐隐动画
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AnimationSet(false) lets each added animation keep its own interpolator; this
                // set holds only the fade-out.
                AnimationSet as = new AnimationSet(false);
                as.addAnimation(AnimationUtils.loadAnimation(ActivityCardAgionMoFan.this, R.anim.headalphaend));
                as.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {}
                    // Cancelling here, rather than in the click itself, keeps the dialog on screen
                    // until the fade has finished.
                    public void onAnimationEnd(Animation animation) {
                        dialog.cancel();
                    }
                    public void onAnimationRepeat(Animation animation) {}
                });
                v.startAnimation(as);
            }
        });
    }
    /**
     * Has the public void (View) signature that a layout's android:onClick attribute requires, and
     * simply closes the screen.
     */
    public void back(View view){
        finish();
    }
}
