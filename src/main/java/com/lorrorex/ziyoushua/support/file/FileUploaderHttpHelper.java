/*
 * Holds only a callback interface for upload progress, covering the transferred size, waiting on
 * the server, and completion.
 */
package com.lorrorex.ziyoushua.support.file;

public class FileUploaderHttpHelper {
    public static interface ProgressListener {
        void transferred(long size);

        void waitServerResponse();

        void completed();
    }

}
