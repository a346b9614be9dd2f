package com.lorrorex.ziyoushua.support.file;

import com.lorrorex.ziyoushua.GlobalContext;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件路径: where a downloaded picture is kept. Each FileLocationMethod has its own folder in the
 * app's cache directory; the file is named after the url.
 */
public class FileManager {

    private FileManager() {
    }

    /**
     * The local file for url under method's folder, e.g. cache/avatar_small/&lt;md5 of url&gt;.jpg.
     */
    public static String getFilePathFromUrl(String url, FileLocationMethod method) {
        File dir = new File(GlobalContext.getInstance().getCacheDir(), method.name());
        return new File(dir, md5(url) + extension(url)).getAbsolutePath();
    }

    private static String extension(String url) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot > slash && path.length() - dot <= 5) {
            return path.substring(dot);
        }
        return "";
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
