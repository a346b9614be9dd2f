/*
 * Holds the signature bitmap from the application's current MyJiaoYi and frees it when the user
 * leaves by the close button or by Back. Either way the screen then opens MainHomeActivity and
 * finishes. onCreate also starts userDataTask, which requests the user data with the stored token
 * in the background. On success the task copies the result into GlobalContext and shared
 * preferences.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.acquirer.bean.MyJiaoYi;
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;
import com.lorrorex.ziyoushua.module.merchant.dao.UserDataDao;
import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.SharedUtil;

public class Ceshichenggong extends AbstractAppActivity {
    /**
     * Null when the application holds no MyJiaoYi. It is set to null again once recycled, so the
     * null checks keep the bitmap from being recycled twice.
     */
    private Bitmap qianmingbitmap;
    private GlobalContext myApplication;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_ceshichenggong);
        final Button ceshi_jiaoyi_guanbi= (Button) findViewById(R.id.ceshi_jiaoyi_guanbi);
        myApplication = (GlobalContext) getApplication();

        MyJiaoYi myjiaoyi = myApplication.selectmyjiaoyi();
        if (myjiaoyi!=null){
            qianmingbitmap=myjiaoyi.getQianmingbitmap();
        }
        ceshi_jiaoyi_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recycle() releases the bitmap's pixel memory at once, and the bitmap cannot be
                // drawn afterwards, so this runs only when leaving the screen.
                if (qianmingbitmap!=null){
                    Log.e("shifangimage","进来释放");
                    qianmingbitmap.recycle();
                    qianmingbitmap=null;
                    System.gc();
                }
                Intent intent=new Intent(Ceshichenggong.this,MainHomeActivity.class);

                // Only this path adds the "csyes" extra with value "yes"; the Back path starts
                // MainHomeActivity without it.
                intent.putExtra("csyes","yes");
                startActivityForResult(intent, 909);
                finish();
            }
        });
        // Started after the click listener is set; the task uses the activity as its context and
        // reports back through doStuffWithResult.
        new userDataTask(this).execute();
        }

    @Override
    public void onBackPressed() {
        if (qianmingbitmap!=null){
            Log.e("shifangimage","进来释放");
            qianmingbitmap.recycle();
            qianmingbitmap=null;
            System.gc();
        }
        Intent intent=new Intent(this,MainHomeActivity.class);
        startActivity(intent);
        finish();
    }

    private class userDataTask extends LoadingDataAsyncTask<Activity, String, Result<UserData>> {
        public userDataTask(Activity context) {
            super(context);
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        public void onPostExecute(
                AsyncTaskLoaderResult<Result<UserData>> result) {
            super.onPostExecute(result);
        }
        @Override
        public Result<UserData> doTaskInBackground(
                String... values) throws AppException {
            UserDataDao userDataDao = new UserDataDao();
            // Runs off the main thread. It reads the saved token, which defaults to an empty
            // string when none is stored, and sends it in the user-data request.
            String token = SharedUtil.getShared(Ceshichenggong.this,"token","");
            Result<UserData> result = userDataDao.requestUserData(token);
            return result;
        }
        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<UserData>> result) {
            AppException exception = result.exception;
            Result<UserData> data = result.data;
            // When no exception occurred but data is null, the else branch still runs and
            // handleException receives null.
            if (exception == null && data != null) {
                    if (data.isSuccess()) {
                        GlobalContext.getInstance().setUserAllData(data.getDatum());
                        SharedUtil.putShared(Ceshichenggong.this,"imgUrl", data.getDatum().getImgUrl());
                        SharedUtil.putShared(Ceshichenggong.this,"uploadUrl", data.getDatum().getUploadUrl());
                        // Stores sizeUrl with a fixed suffix: a sizeUrl of S is saved as S/80/60.
                        SharedUtil.putShared(Ceshichenggong.this,"sizeUrl", data.getDatum().getSizeUrl()+"/80/60");
                        // The token is kept as a ready-made query string: a token abc becomes
                        // "?token=abc".
                        GlobalContext.getInstance().setToken("?token="+data.getDatum().getToken());
                    } else {
                        // Only the code "33333" leads to restartLogin; any other failure code
                        // leaves the screen as it is.
                        if ("33333".equals(data.getmCode())) {
                            restartLogin();
                        }
                }
            } else {
                handleException(exception);
            }
        }
    }
}
