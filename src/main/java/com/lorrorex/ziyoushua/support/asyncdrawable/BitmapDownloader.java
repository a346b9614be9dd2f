package com.lorrorex.ziyoushua.support.asyncdrawable;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.support.file.FileLocationMethod;
import com.lorrorex.ziyoushua.support.file.FileManager;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.image.ImageUtility;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片异步下载: loads a picture by url into an ImageView. The file is cached at the path
 * FileManager gives for avatar_small, where the avatar screens read it back.
 */
public class BitmapDownloader {
    private static final int MAX_WIDTH = 1200;
    private static final int MAX_HEIGHT = 1000;

    private static BitmapDownloader instance = new BitmapDownloader();

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BitmapDownloader() {
    }

    public static BitmapDownloader getInstance() {
        return instance;
    }

    /**
     * Nothing is kept per theme, so there is nothing to refresh.
     */
    public static void refreshThemePictureBackground() {
    }

    /**
     * Shows the picture at url in view, downloading it first unless it is cached. On failure the
     * view keeps what it shows.
     */
    public void downContentPic(final ImageView view, final String url) {
        if (view == null || url == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String path = FileManager.getFilePathFromUrl(url, FileLocationMethod.avatar_small);
                if (!new File(path).isFile()) {
                    try {
                        HttpUtility.getInstance().executeDownloadTask(url, path);
                    } catch (AppException e) {
                        return;
                    }
                }
                final Bitmap bitmap = ImageUtility.decodeBitmapFromSDCard(path, MAX_WIDTH, MAX_HEIGHT);
                if (bitmap == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
