/*
 * Lets the user see their avatar enlarged and replace it with a picture from the gallery or the
 * camera. Either source goes through the system crop activity, and the returned 150x150 bitmap is
 * saved as textHead.jpg under Constants.path. UpLoadImageTask uploads that file and stores the
 * returned URL in headPicUrl. UpdateUserHeadPicTask then sends that URL to the server as the
 * user's headPic field. The two tasks must run in that order because the second reads headPicUrl
 * set by the first. On final success, the global user data and shared preferences are updated and
 * the avatar is reloaded.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.common.Constants;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.merchant.bean.ImageUpLoad;
import com.lorrorex.ziyoushua.module.merchant.bean.UpdateUserData;
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;
import com.lorrorex.ziyoushua.module.merchant.dao.ImageUpLoadDao;
import com.lorrorex.ziyoushua.module.merchant.dao.UpdateUserDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.LoadDialog;
import com.lorrorex.ziyoushua.support.asyncdrawable.BitmapDownloader;
import com.lorrorex.ziyoushua.support.http.FormFile;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HeadSettingActivity extends AbstractAppActivity {

    @Bind(R.id.iv_head_set)
    ImageView ivHeadSet;
    @Bind(R.id.bt_photos)
    Button btPhotos;
    @Bind(R.id.bt_take_photo)
    Button btTakePhoto;
    @Bind(R.id.back_head_set)
    ImageView backHeadSet;
    /**
     * Holds the last bitmap returned by the crop activity; it is set only in the crop-result
     * branch of onActivityResult.
     */
    private Bitmap head;// 头像Bitmap
    /**
     * Written by the upload task on success and read by the update task's background work, so it
     * must be set before that task is started.
     */
    private String headPicUrl;
    /**
     * One dialog shared by both tasks: the upload task shows it in onPreExecute, and each task
     * dismisses it in onPostExecute.
     */
    private LoadDialog loadDialog = new LoadDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_head_setting);
        // bind must follow setContentView, because the binder looks the views up in the layout
        // that call inflates.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Loads the stored avatar into ivHeadSet by joining the global image URL prefix with the
     * user's headPic. It does nothing if the user data, the user or headPic is null, which leaves
     * the layout's own image in place. It is called again after a successful update to show the
     * new picture.
     */
    private void initView() {
        UserData instance = GlobalContext.getInstance().getUserAllData();
        if (null != instance) {
            UserData.UserEntity userEntity = instance.getUser();
            if (userEntity != null) {
                if (null == userEntity.getHeadPic()) {
                    return;
                } else {
                    BitmapDownloader.getInstance().downContentPic(ivHeadSet, instance.getImgUrl() + userEntity.getHeadPic());
                }
            }
        }
    }

    /**
     * Dispatches on the clicked view's id. Back finishes the activity, and the avatar opens an
     * enlarged preview dialog. The two buttons start a gallery pick (request 1) or a camera
     * capture (request 2), whose results onActivityResult handles; other ids are ignored.
     */
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.back_head_set:
                finish();
                break;
            case R.id.iv_head_set:
                final View dialogV = View.inflate(this, R.layout.dialog_head_setting, null);
                ImageView imageView = (ImageView) dialogV.findViewById(R.id.iv_big_head);
                // The preview reuses whatever drawable the small avatar currently shows, so
                // nothing is downloaded again.
                imageView.setImageDrawable(ivHeadSet.getDrawable());
                final Dialog dialog = new AlertDialog.Builder(this, R.style.Dialog_BigHead).create();
                Animation animation = AnimationUtils.loadAnimation(HeadSettingActivity.this, R.anim.headscalestart);
                dialogV.startAnimation(animation);
                dialog.show();
                // setContentView comes after show because AlertDialog installs its own layout when
                // it is first shown, which would replace a view set earlier.
                dialog.setContentView(dialogV);
                dialogV.setOnClickListener(new View.OnClickListener() {
                    //点击大图后大图消失
                    @Override
                    public void onClick(View v) {
                        AnimationSet as = new AnimationSet(false);
                        Animation animation1 = AnimationUtils.loadAnimation(HeadSettingActivity.this, R.anim.headalphaend);
                        as.addAnimation(animation1);
                        as.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The dialog is cancelled only when the fade-out ends, so the
                                // animation is seen before the preview disappears.
                                dialog.cancel();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        dialogV.startAnimation(as);
                    }
                });
                break;
            case R.id.bt_photos:
                Intent picture = new Intent("android.intent.action.PICK", null);// 从手机获取图片
                picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 1 marks a gallery pick in onActivityResult.
                startActivityForResult(picture, 1);
                break;
            case R.id.bt_take_photo:
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 打开照相机
                // The camera writes the photo to demo.jpg in external storage instead of returning
                // it, so the request-2 branch reads that same path.
                camera.putExtra(MediaStore.EXTRA_OUTPUT,//调用照相机接口
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "demo.jpg")));
                startActivityForResult(camera, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 and 2 send the chosen image to cropPhoto, and code 3 is the crop result. For
        // codes 1 and 2, results other than RESULT_OK are dropped.
        switch (requestCode) {
            case 1:// 获得图片返回数据
                if (resultCode == RESULT_OK) {
                    // data.getData() is the content URI of the image picked in the gallery.
                    cropPhoto(data.getData());
                }
                break;
            case 2:// 相机拍照返回数据
                if (resultCode == RESULT_OK) {// 裁剪图片
                    File temp = new File(Environment.getExternalStorageDirectory() + "/demo.jpg");
                    cropPhoto(Uri.fromFile(temp));// 裁剪图片
                }

                break;
            case 3:// 图片剪完后
                // Branch 3 checks only that data is present, not resultCode. The cropped bitmap
                // comes back as the "data" extra because cropPhoto asks for return-data.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    head = extras.getParcelable("data");
                    if (head != null) {
                        /**
                         * 上传服务器代码
                         */
                        File headFile = new File(Constants.path + "textHead" + ".jpg");
                        // Deleting first means a file left from an earlier attempt cannot pass the
                        // exists check below when setPicToView writes nothing this time.
                        headFile.delete();
                        setPicToView(head, "textHead");// 传递参数1为头像Bitmap，参数2为图片名称
                        // Starts only if setPicToView wrote the file, since the task uploads the
                        // file written there under the same name.
                        if (headFile.exists()) {
                            new UpLoadImageTask(this).execute();
                        }
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the system crop activity for a square crop (aspect 1:1) scaled to 150x150 pixels, with
     * the result returned under request code 3. Because return-data is true, the bitmap comes back
     * inside the result intent's extras rather than as a file.
     */
    public void cropPhoto(Uri uri) {
        Intent i = new Intent("com.android.camera.action.CROP");
        i.setDataAndType(uri, "image/*");
        i.putExtra("crop", "true");
        i.putExtra("aspectX", 1);
        i.putExtra("aspectY", 1);
        i.putExtra("outputX", 150);
        i.putExtra("outputY", 150);
        i.putExtra("return-data", true);
        startActivityForResult(i, 3);
    }

    /**
     * 保存图片至SD卡文件
     */
    private void setPicToView(Bitmap mBitmap, String filename) {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        FileOutputStream b = null;
        File file = new File(Constants.path);
        // The result of mkdirs is ignored: it is false when the folder already exists, and if the
        // folder cannot be created, opening the stream below throws FileNotFoundException.
        file.mkdirs();// 创建文件夹
        String fileName = Constants.path + filename + ".jpg";
        try {
            b = new FileOutputStream(fileName);
            if (!mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b)) {// 把数据写入文件
                new File(fileName).delete();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Flush and close run whether or not compression succeeded; b stays null only when
            // opening the file failed.
            if (b != null) {
                try {
                    b.flush();
                    b.close();
                } catch (IOException e) {
                    new File(fileName).delete();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uploads the saved textHead.jpg and, on success, chains the profile update that records the
     * new picture.
     */
    private class UpLoadImageTask extends LoadingDataAsyncTask<Activity, String, Result<ImageUpLoad>> {

        public UpLoadImageTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Only this task opens loadDialog; UpdateUserHeadPicTask only dismisses it.
            loadDialog.initDialog("上传中...", HeadSettingActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<ImageUpLoad>> loaderResult) {
            super.onPostExecute(loaderResult);
            loadDialog.dismiss();
        }

        @Override
        public Result<ImageUpLoad> doTaskInBackground(String... params) throws AppException {
            // Uploads the same path that setPicToView wrote, using the form name textHead; the
            // params passed to execute are not used.
            FormFile formFile[] = {new FormFile(Constants.path + "textHead" + ".jpg", "textHead")};
            ImageUpLoadDao imageUpLoadDao = new ImageUpLoadDao();
            return imageUpLoadDao.requestUpLoad(formFile, null);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<ImageUpLoad>> loaderResult) {
            Result<ImageUpLoad> resultData = loaderResult.data;
            AppException exception = loaderResult.exception;
            // The result is used only when there is no exception and the data is non-null;
            // otherwise the loader's exception goes to handleException.
            if (exception == null && resultData != null) {
                if (resultData.isSuccess()) {
                    Log.e("Tag", resultData.getDatum().getList().get(0).getUrl());
                    // One file is sent, and the URL of the list's first entry is kept in
                    // headPicUrl before the update task starts, since that task reads it.
                    headPicUrl = resultData.getDatum().getList().get(0).getUrl();
                    new UpdateUserHeadPicTask(HeadSettingActivity.this).execute();
                } else {
                    // A result code equal to "33333" leads to restartLogin; any other failure
                    // shows the server's message in a toast.
                    if ("33333".equals(resultData.getmCode())) {
                        restartLogin();
                    } else {
                        ToastUtility.showShort(HeadSettingActivity.this, resultData.getmMessage());
                    }
                }
            } else {
                handleException(exception);
            }
        }
    }

    /**
     * Sends the URL in headPicUrl to the server as the user's headPic field.
     */
    private class UpdateUserHeadPicTask extends LoadingDataAsyncTask<Activity, String, Result<UpdateUserData>> {
        public UpdateUserHeadPicTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<UpdateUserData>> loaderResult) {
            super.onPostExecute(loaderResult);
            loadDialog.dismiss();
        }

        @Override
        public Result<UpdateUserData> doTaskInBackground(String... params) throws AppException {
            // headPic is the name of the user field that this request changes.
            String update_data_key = "headPic";//修改头像的字段名
            String headPic = headPicUrl;
            UpdateUserDataDao updateData = new UpdateUserDataDao();
            return updateData.requestUpdateData(update_data_key, headPic);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<UpdateUserData>> loaderResult) {
            Result<UpdateUserData> resultData = loaderResult.data;
            AppException exception = loaderResult.exception;
            if (exception == null && resultData != null) {
                if (resultData.isSuccess()) {
                    // The new URL replaces headPic in the global user data and is kept in shared
                    // preferences under "pic". initView then reloads the avatar from imgUrl +
                    // headPicUrl.
                    GlobalContext.getInstance().getUserAllData().getUser().setHeadPic(headPicUrl);
                    SharedUtil.putShared(HeadSettingActivity.this, "pic", headPicUrl);
                    initView();
                    ToastUtility.showShort(HeadSettingActivity.this, "上传成功");
                } else {
                    if ("33333".equals(resultData.getmCode())) {
                        restartLogin();
                    } else {
                        ToastUtility.showShort(HeadSettingActivity.this, resultData.getmMessage());
                    }
                }
            } else {
                handleException(exception);
            }
        }
    }
}
