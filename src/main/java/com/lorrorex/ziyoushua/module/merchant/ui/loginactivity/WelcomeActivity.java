/*
 * Full-screen splash screen that shows one image for a second and then sends the user on. An
 * AlphaAnimation from 1 to 1 changes nothing on screen and serves only as a one-second timer. Its
 * end callback reads shared preferences to pick the next screen: gesture verification if a gesture
 * password is stored for the saved mobile and the logout flag is not "1", otherwise
 * LoginMainActivity. In both cases this activity finishes after starting the next one.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.loginactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting.LoginGestureVerifyActivity;
import com.lorrorex.ziyoushua.support.util.SharedUtil;

public class WelcomeActivity extends AbstractAppActivity {

    @Bind(R.id.iv_welcome_pic)
    ImageView ivWelcomePic;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        initData();
    }


    private void initData()
    {
        // Equal start and end alpha leave the image unchanged; the 1000 ms duration is the splash
        // delay.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 1);
        alphaAnimation.setDuration(1000);
        ivWelcomePic.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                //欢迎图延时后跳转
                //跳转之前判断一下是否设置了手势登录密码
                String mobile = SharedUtil.getShared(WelcomeActivity.this, "mobile", "");
                //退出登录标识
                String exitId = SharedUtil.getShared(WelcomeActivity.this, "exitId", "");
                // The gesture key is the mobile with "GesturePwd" appended, so mobile "abc" reads
                // "abcGesturePwd"; with no saved mobile it reads plain "GesturePwd". An empty
                // stored value, or exitId "1", goes to the else branch.
                if (!"".equals(SharedUtil.getShared(WelcomeActivity.this, (mobile + "GesturePwd"), "")) && !"1".equals(exitId))
                {
                    Intent intent = new Intent();
                    intent.setClass(WelcomeActivity.this, LoginGestureVerifyActivity.class);
                    // Tags this launch with loginWay "1" for the gesture screen.
                    intent.putExtra("loginWay", "1");
                    startActivity(intent);
                    //跳转时的动画
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    // Finishing here removes the splash screen from the back stack.
                    finish();

                } else
                {
                    startActivity(new Intent(WelcomeActivity.this, LoginMainActivity.class));
                    //跳转时的动画
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
    }
}
