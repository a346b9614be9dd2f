/*
 * Lets the user take a photo or pick one from the gallery through a dialog, crop an image with the
 * system crop action, and save bitmaps as JPEG on external storage. Each activity is launched for
 * a result from either the fragment or the activity, with request codes 1 for the gallery, 2 for
 * the camera and 3 for cropping. Methods without the Activity suffix start through the fragment
 * and need the two-argument constructor. Every crop writes to the one imageUri, so each crop
 * replaces the last.
 */
package com.lorrorex.ziyoushua.support.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.Constants;
import com.lorrorex.ziyoushua.interfaces.AbstractAppFragment;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogCard;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照, 选照片
 */
public class AddPicUtil {
    /**
     * Set only by the two-argument constructor; cropPhoto and addPicDialog call through it, so
     * they need that constructor.
     */
    private AbstractAppFragment fragment;//拍照,选择图片
    private Activity activity;
    /**
     * Kept in a field so the click listener can dismiss its own dialog; each dialog call replaces
     * it.
     */
    private AlertDialogCard cardPhoto;

    public AddPicUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 构造方法
     * @param activity
     * @param fragment
     */
    public AddPicUtil(Activity activity, AbstractAppFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Parsed once per instance; both crop methods send their output here.
     */
    private Uri imageUri = Uri.parse(Constants.IMAGE_FILE_LOCATION);

    /**
     * 裁剪图像
     *
     * @param uri
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Aspect 856:532 is about 1.61 and the 713x445 output is about 1.60, so the requested size
        // matches the crop box shape.
        intent.putExtra("aspectX", 856);
        intent.putExtra("aspectY", 532);
        intent.putExtra("outputX", 713);
        intent.putExtra("outputY", 445);
        // With an output URI and return-data false, the cropped image goes to the file rather than
        // into the result Intent.
        intent.putExtra("output", imageUri);
        intent.putExtra("return-data", false);
        // Started from the fragment, so code 3 is delivered to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, 3);
    }

    /**
     * 裁剪图像
     *
     * @param uri
     */
    public void cropPhotoActivity(Uri uri) {
        // Same crop as cropPhoto, but with a smaller 595x371 output (about 1.60) and started from
        // the activity, so it works with the one-argument constructor.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 856);
        intent.putExtra("aspectY", 532);
        intent.putExtra("outputX", 595);
        intent.putExtra("outputY", 371);
        intent.putExtra("output", imageUri);
        intent.putExtra("return-data", false);
        activity.startActivityForResult(intent, 3);
    }

    /**
     * 设置照片头像
     *
     * @param picBitmap
     */
    public void setPicToView(Bitmap picBitmap, String picName) {
        // Nothing is written when external storage is not mounted, and the caller is not told.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Constants.path_card);
            // Creates any missing directories; an existing directory is fine and the result is
            // ignored.
            file.mkdirs();
            // The name is joined to path_card with no separator added, so path_card has to end in
            // one for the file to sit inside that directory.
            String fileName = Constants.path_card + picName;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(fileName);
                picBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Runs even if compress throws, so an opened stream is always flushed and closed.
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * 设置照片头像
     *
     * @param picBitmap
     */
    public void setOneView(Bitmap picBitmap) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Writes to the fixed TAKE_PHOTO path without creating directories, overwriting any
            // earlier file there.
            String fileName = Constants.TAKE_PHOTO;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(fileName);
                picBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * 照片对话框
     */
    public void addPicDialog() {
        cardPhoto = new AlertDialogCard(activity, R.style.selectCardDialog, new AlertDialogCard.LeaveMyDialogListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_take_photo://拍照
                        //拍照
                        Intent cameraIntent = null;
                        // Saving a 1x1 bitmap first creates or truncates the TAKE_PHOTO file, so
                        // the path handed to the camera already exists.
                        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                        setOneView(bitmap);
                        cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 指定调用相机拍照后照片的储存路径
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constants.TAKE_PHOTO)));
                        cardPhoto.dismiss();
                        // Request code 2. With EXTRA_OUTPUT set, the camera writes the photo to
                        // TAKE_PHOTO rather than returning it in the result Intent.
                        fragment.startActivityForResult(cameraIntent, 2);
                        break;
                    case R.id.tv_photos://相册
                        //选择照片
                        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*"); // 设置文件类型
                        cardPhoto.dismiss();
                        fragment.startActivityForResult(intentFromGallery, 1);
                        break;
                    // This choice only closes the dialog and starts nothing.
                    case R.id.tv_remove:
                        cardPhoto.dismiss();
                        break;
                    default:
                        break;
                }
            }

        });

        cardPhoto.show();
    }

    /**
     * 照片对话框
     */
    public void addPicDialogActivity() {
        // Same dialog as addPicDialog, but the camera and gallery are started from the activity,
        // so it works with the one-argument constructor.
        cardPhoto = new AlertDialogCard(activity, R.style.selectCardDialog, new AlertDialogCard.LeaveMyDialogListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_take_photo://拍照
                        //拍照
                        Intent cameraIntent = null;
                        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                        setOneView(bitmap);
                        cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 指定调用相机拍照后照片的储存路径
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constants.TAKE_PHOTO)));
                        cardPhoto.dismiss();
                        activity.startActivityForResult(cameraIntent, 2);
                        break;
                    case R.id.tv_photos://相册
                        //选择照片
                        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*"); // 设置文件类型
                        cardPhoto.dismiss();
                        activity.startActivityForResult(intentFromGallery, 1);
                        break;
                    case R.id.tv_remove:
                        cardPhoto.dismiss();
                        break;
                    default:
                        break;
                }
            }

        });

        cardPhoto.show();
    }

    /**
     * 从Uri中取出bitmap
     *
     * @param uri
     * @return
     */
    public static Bitmap getBitmapFromUri(Uri uri, Activity getActivity) {
        Bitmap temBitmap = null;
        // Any failure, such as a missing file or an unreadable stream, is printed and null is
        // returned, so callers must check for null.
        try {
            temBitmap = MediaStore.Images.Media.getBitmap(getActivity.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temBitmap;
    }
}
