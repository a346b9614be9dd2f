/*
 * Asks a returning user to draw their stored gesture instead of typing a password, then reloads
 * the app version and user data before moving on. initData fills the masked mobile and avatar from
 * shared preferences, and setUpViews attaches a GestureContentView loaded with the gesture stored
 * under the mobile plus "GesturePwd". A correct gesture starts VersionTask, whose success starts
 * userDataTask; the loading dialog opened by the first task is closed by the second. Three wrong
 * gestures, or tapping normal login, erase the stored gesture and send the user to
 * LoginMainActivity.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.usersetting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;
import com.lorrorex.ziyoushua.module.merchant.bean.Version;
import com.lorrorex.ziyoushua.module.merchant.dao.UserDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.VersionDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.GestureContentView;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.GestureDrawline;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.LoginMainActivity;
import com.lorrorex.ziyoushua.support.asyncdrawable.BitmapDownloader;
import com.lorrorex.ziyoushua.support.file.FileLocationMethod;
import com.lorrorex.ziyoushua.support.file.FileManager;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.image.ImageUtility;
import com.lorrorex.ziyoushua.support.util.MyActivityManager;
import com.lorrorex.ziyoushua.support.util.SharedUtil;

/**
 * 手势登录界面
 */
public class LoginGestureVerifyActivity extends AbstractAppActivity implements View.OnClickListener {
    @Bind(R.id.gesture_content_verify)
    FrameLayout gestureContentVerify;
    @Bind(R.id.tv_normal_login)
    TextView tvNormalLogin;
    @Bind(R.id.tv_gesture_title)
    TextView tvGestureTitle;
    @Bind(R.id.iv_gesture_head)
    ImageView ivGestureHead;
    @Bind(R.id.tv_gesture_mobile)
    TextView tvGestureMobile;

    private String userMobile;
    private GestureContentView mGestureContentView;
    /**
     * Retries left, as shown to the user; starting at 2, the third wrong gesture is the one that
     * forces a new login.
     */
    private int times = 2;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;
    private LoadDialog loadDialog = new LoadDialog();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_gesture_login);
        ButterKnife.bind(this);
        // initData must run before setUpViews, because the gesture key is built from userMobile.
        initData();
        setUpListeners();
        setUpViews();
    }

    private void initData() {
        userMobile = SharedUtil.getShared(this,"mobile","");
        String pic = SharedUtil.getShared(this,"pic","");
        String imgUrl = SharedUtil.getShared(this,"imgUrl","");
        // When no mobile is stored the label keeps its layout text, and the gesture key becomes
        // just "GesturePwd".
        if(!userMobile.equals("")){
            tvGestureMobile.setText(getProtectedMobile(userMobile));
        }
        ImageView imageView=new ImageView(this);
        BitmapDownloader.getInstance().downContentPic(imageView, imgUrl+pic);
        try {
            // The head image comes only from the local file for imgUrl+pic; if decoding gives null
            // or throws, ivGestureHead keeps its layout image.
            Bitmap b = ImageUtility.getRoundedCornerPic(FileManager.getFilePathFromUrl(imgUrl + pic, FileLocationMethod.avatar_small), 0, 0, 100);
            if (b != null) {
                ivGestureHead.setImageBitmap(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpListeners() {
        tvNormalLogin.setOnClickListener(this);
    }

    private void setUpViews() {
        mGestureContentView = new GestureContentView(this, true, SharedUtil.getShared(this, userMobile + "GesturePwd", ""), new GestureDrawline.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String inputCode) {
            }

            @Override
            public void checkedSuccess() {
                // Clears the drawn lines with no delay, then starts the version request; the user
                // data request follows only if that succeeds.
                mGestureContentView.clearDrawlineState(0L);
                new VersionTask(LoginGestureVerifyActivity.this).execute();
            }

            @Override
            public void checkedFail() {
                // Trace: times 2 shows 2 left and drops to 1, the next failure shows 1 left and
                // drops to 0, and the third failure finds 0 and logs out.
                if (times == 0) {
                    finish();
                    // Empties the same key setUpViews read the gesture from, so a gesture must be
                    // set again.
                    SharedUtil.putShared(LoginGestureVerifyActivity.this, userMobile + "GesturePwd", "");
                    MyActivityManager.getInstance().finishAllActivity();
                    startActivity(new Intent(LoginGestureVerifyActivity.this, LoginMainActivity.class));
                    Toast.makeText(LoginGestureVerifyActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                } else {
                    // The failed pattern is cleared after 1300 ms, not at once as on success.
                    mGestureContentView.clearDrawlineState(1300L);
                    tvGestureTitle.setVisibility(View.VISIBLE);
                    tvGestureTitle.setText(Html.fromHtml("<font color='#c70c1e'>密码错误,还可输入" + times + "次</font>"));
                    Animation shakeAnimation = AnimationUtils.loadAnimation(LoginGestureVerifyActivity.this, R.anim.shake);
                    tvGestureTitle.startAnimation(shakeAnimation);
                }
                // Runs on both branches, so after the reset times reaches -1 while the activity is
                // already finishing.
                times--;
            }

        });

        mGestureContentView.setParentView(gestureContentVerify);

    }

    /**
     * Masks the middle of an 11-character number: "12345678901" gives "123****8901". Empty, null
     * or shorter input gives ""; longer input keeps only its first 11 characters.
     */
    private String getProtectedMobile(String phoneNumber) {
        //把手机号中间四位替换成*
        String mobile = "";
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
            mobile = "";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(phoneNumber.subSequence(0, 3));
            builder.append("****");
            builder.append(phoneNumber.subSequence(7, 11));
            mobile = builder.toString();
        }
        return mobile;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_normal_login:
                // Same reset as the third wrong gesture: the stored gesture for this mobile is
                // erased before all tracked activities close and the login screen opens.
                SharedUtil.putShared(this,userMobile+"GesturePwd", "");
                MyActivityManager.getInstance().finishAllActivity();
                startActivity(new Intent(this, LoginMainActivity.class));
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//改写方法
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms exit the process; a slower second press only
            // restarts the window and shows the hint again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                MyActivityManager.getInstance().finishAllActivity();
                finish();
                System.exit(0);
            }
            // Consumes every back key-down, so the default back handling never runs here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * First step after a correct gesture: fetches the version in the background and, on success,
     * stores it in GlobalContext and chains userDataTask.
     */
    private class VersionTask extends LoadingDataAsyncTask<Activity, String, Result<Version>> {

        public VersionTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // On success this dialog stays open; userDataTask closes it.
            loadDialog.initDialog("加载中...", LoginGestureVerifyActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<Version>> dataAsyncTaskLoaderResult) {
            super.onPostExecute(dataAsyncTaskLoaderResult);
        }

        @Override
        public Result<Version> doTaskInBackground(String... params) throws AppException {
            VersionDao dao = new VersionDao();
            return dao.requestVersion();
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<Version>> result) {
            final Result<Version> data = result.data;
            final AppException appException = result.exception;
            // An exception or a null result goes to handleException, while a server answer that is
            // not a success shows its message instead.
            if (appException == null && data != null) {
                if (data.isSuccess()) {
                    GlobalContext.getInstance().setVersion(data.getDatum());
//                    登录行为
                    new userDataTask(LoginGestureVerifyActivity.this).execute();
                } else {
                    loadDialog.dismiss();
                    Toast.makeText(LoginGestureVerifyActivity.this, data.getmMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                loadDialog.dismiss();
                handleException(appException);
            }
        }
    }

    /**
     * Second step: loads user data with the stored token and saves it for the rest of the app.
     */
    private class userDataTask extends LoadingDataAsyncTask<Activity, String, Result<UserData>> {

        public userDataTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<UserData>> resultAsyncTaskLoaderResult) {
            super.onPostExecute(resultAsyncTaskLoaderResult);
            // Closes the dialog opened by VersionTask once this task posts its result.
            loadDialog.dismiss();
        }

        @Override
        public Result<UserData> doTaskInBackground(String... params) throws AppException {
            UserDataDao dao = new UserDataDao();
            String token=SharedUtil.getShared(LoginGestureVerifyActivity.this,"token","");
            return dao.requestUserData(token);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<UserData>> result) {
            final AppException appException = result.exception;
            final Result<UserData> data = result.data;
            if (appException == null && data != null) {
                if (data.isSuccess()) {
                    GlobalContext.getInstance().setUserAllData(data.getDatum());
                    SharedUtil.putShared(LoginGestureVerifyActivity.this, "imgUrl", data.getDatum().getImgUrl());
                    SharedUtil.putShared(LoginGestureVerifyActivity.this, "uploadUrl", data.getDatum().getUploadUrl());
                    // The size prefix is saved with "/80/60" appended, and the token is kept in
                    // GlobalContext as a ready query string "?token=" plus the token.
                    SharedUtil.putShared(LoginGestureVerifyActivity.this, "sizeUrl", data.getDatum().getSizeUrl()+"/80/60");
                    GlobalContext.getInstance().setToken("?token="+data.getDatum().getToken());
                    // Only when the launching intent has loginWay "1" does this open
                    // MainHomeActivity; otherwise the activity just finishes.
                    if ("1".equals(getIntent().getStringExtra("loginWay"))){
                        Toast.makeText(LoginGestureVerifyActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setClass(LoginGestureVerifyActivity.this, MainHomeActivity.class);
                        startActivity(intent);
                    }
                } else {
                    loadDialog.dismiss();
                    startActivity(new Intent(LoginGestureVerifyActivity.this,LoginMainActivity.class));
                    MyActivityManager.getInstance().finishAllActivity();
                    Toast.makeText(LoginGestureVerifyActivity.this, data.getmMessage(), Toast.LENGTH_SHORT).show();

                }
                // Finishes after both a successful and a refused answer, but not after an
                // exception, so the user stays on this screen to retry.
                finish();
            } else {
                handleException(appException);
            }
        }
    }
}
