package com.lorrorex.ziyoushua.support.http;

import java.io.File;

/**
 * One file part of a multipart upload: the local file and the file name sent with it. Without a
 * name the file's own name is used.
 */
public class FormFile {
    private String filePath;
    private String fileName;

    public FormFile(String filePath, String fileName) {
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        if (fileName == null || fileName.length() == 0) {
            return new File(filePath).getName();
        }
        return fileName;
    }
}
