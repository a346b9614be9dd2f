/*
 * The three request methods share open(), which applies the "app.server" redirect and the
 * timeouts, and the two that return a reply body share readBody(). readBody rejects statuses
 * outside 200..299 and decodes the body as UTF-8. Every IOException, including a malformed URL, is
 * turned into the timeout AppException, and each connection is disconnected in a finally block.
 * The singleton keeps no state between calls.
 */
package com.lorrorex.ziyoushua.support.http;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.support.file.FileUploaderHttpHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 网络请求: JSON posts, multipart uploads and file downloads over HttpURLConnection.
 * <p>
 * When the system property "app.server" is set (e.g. http://127.0.0.1:8123), it replaces the
 * scheme, host and port of every URL; path and query stay. Network errors and non-2xx replies
 * become an AppException with the timeout text. A reply body is passed on as it is, including
 * the server's own error codes.
 */
public class HttpUtility {
    /**
     * Milliseconds: 15 s to connect and 30 s for each read.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;
    private static final String CHARSET = "UTF-8";

    private static HttpUtility httpUtility = new HttpUtility();

    private HttpUtility() {
    }

    public static HttpUtility getInstance() {
        return httpUtility;
    }

    /**
     * POSTs json as application/json and returns the reply body (never null).
     */
    public String executePostJsonTask(String url, String json) throws AppException {
        HttpURLConnection conn = null;
        try {
            // A null json sends an empty body. The bytes are built before connecting so that their
            // exact length is known for fixed-length streaming.
            byte[] body = (json == null ? "" : json).getBytes(CHARSET);
            conn = open(url);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // The declared length must equal the bytes written; writing a different number makes
            // the connection throw an IOException.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            // The request stream is closed before the reply is read; readBody's AppException is
            // not an IOException, so it passes through the catch unchanged.
            out.close();
            return readBody(conn);
        } catch (IOException e) {
            throw timeout();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Sends params and files as multipart/form-data, one "file" part per FormFile in order, and
     * returns the reply body. Null entries are skipped; a file that does not exist fails the
     * whole upload, because callers read the returned urls back by position.
     */
    public String executeUploadTask(String url, Map<String, String> params, FormFile[] files,
                                    FileUploaderHttpHelper.ProgressListener listener) throws AppException {
        // All files are checked before any connection is opened, so a missing file never leaves a
        // half-sent request.
        for (FormFile formFile : files) {
            if (formFile != null && !new File(formFile.getFilePath()).isFile()) {
                throw new AppException("图片不存在，请重新选择: " + formFile.getFileName());
            }
        }
        // A fresh random boundary for each request, for example "----" followed by 32 hex
        // characters.
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Chunked mode, because the total size of the parts and files is not computed in
            // advance.
            conn.setChunkedStreamingMode(8 * 1024);
            OutputStream out = conn.getOutputStream();
            // Counts part headers and file bytes. The CRLF after each file and the closing
            // boundary are not counted, so the last value reported is a few bytes below the full
            // body size.
            long transferred = 0;
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("--").append(boundary).append("\r\n");
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n");
                    sb.append("Content-Type: text/plain; charset=UTF-8\r\n\r\n");
                    // The value is written as it is; StringBuilder turns a null value into the
                    // text "null".
                    sb.append(entry.getValue()).append("\r\n");
                    byte[] part = sb.toString().getBytes(CHARSET);
                    out.write(part);
                    transferred += part.length;
                }
            }
            byte[] buffer = new byte[8 * 1024];
            // Every file goes under the same field name "file", in array order.
            for (FormFile formFile : files) {
                if (formFile == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("--").append(boundary).append("\r\n");
                sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"")
                        .append(formFile.getFileName()).append("\"\r\n");
                sb.append("Content-Type: ").append(contentType(formFile.getFilePath())).append("\r\n\r\n");
                byte[] head = sb.toString().getBytes(CHARSET);
                out.write(head);
                transferred += head.length;
                InputStream in = new FileInputStream(formFile.getFilePath());
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        transferred += len;
                        if (listener != null) {
                            // Reported after each buffer with the running total; for example, 300
                            // bytes of params, a 150-byte header and the first 8192 file bytes
                            // give 8642.
                            listener.transferred(transferred);
                        }
                    }
                } finally {
                    in.close();
                }
                // The CRLF ends the file's data before the next boundary line.
                out.write("\r\n".getBytes(CHARSET));
            }
            // The closing boundary ends with "--", which marks the last part.
            out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
            out.close();
            if (listener != null) {
                // Sent once all bytes are written, before readBody blocks waiting for the reply.
                listener.waitServerResponse();
            }
            String body = readBody(conn);
            if (listener != null) {
                // Reached only on success; an IOException or a non-2xx status skips completed.
                listener.completed();
            }
            return body;
        } catch (IOException e) {
            throw timeout();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * GETs url into the file at path. The file appears only once it is complete, so two downloads
     * of the same url never leave a partly written file.
     */
    public void executeDownloadTask(String url, String path) throws AppException {
        HttpURLConnection conn = null;
        File target = new File(path);
        // Stays null until the temp file exists, so the catch deletes only a file that this call
        // created.
        File temp = null;
        try {
            conn = open(url);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            // Checked before any file is created, so a failed reply leaves nothing on disk.
            if (code < 200 || code >= 300) {
                throw timeout();
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                // The mkdirs result is ignored; if the folder still does not exist, createTempFile
                // throws an IOException, which ends as the timeout AppException.
                dir.mkdirs();
            }
            // The temp file sits in the target's own folder, so the rename at the end stays within
            // one directory.
            temp = File.createTempFile(target.getName(), ".tmp", dir);
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8 * 1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                // Both streams are closed even when the copy fails partway.
                out.close();
                in.close();
            }
            // A failed rename is turned into an IOException so that the catch below removes the
            // temp file.
            if (!temp.renameTo(target)) {
                throw new IOException("rename failed: " + path);
            }
        } catch (IOException e) {
            // Any IOException after the temp file was created deletes it, so no partial file stays
            // behind.
            if (temp != null) {
                temp.delete();
            }
            throw timeout();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private HttpURLConnection open(String url) throws IOException {
        // The redirect is applied before the URL is parsed and opened.
        HttpURLConnection conn = (HttpURLConnection) new URL(redirect(url)).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        // Caching is off, so every call reaches the server.
        conn.setUseCaches(false);
        return conn;
    }

    /**
     * Puts the "app.server" setting in place of the url's scheme, host and port.
     */
    private String redirect(String url) throws IOException {
        // The property is read on every call, so changing it affects the next request.
        String server = System.getProperty("app.server");
        if (server == null || server.trim().length() == 0) {
            return url;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // getFile gives the path and query without any fragment. A malformed url throws
        // MalformedURLException, which is an IOException.
        return server + new URL(url).getFile();
    }

    private String readBody(HttpURLConnection conn) throws IOException, AppException {
        int code = conn.getResponseCode();
        // Statuses such as 404 or 500 become the timeout AppException, and their body is
        // discarded.
        if (code < 200 || code >= 300) {
            throw timeout();
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        // Always decoded as UTF-8, whatever charset the reply declares.
        return new String(bos.toByteArray(), CHARSET);
    }

    /**
     * Chosen by extension without regard to case: "A.JPG" gives image/jpeg, and anything that is
     * not png, jpg or jpeg gives application/octet-stream.
     */
    private static String contentType(String filePath) {
        String name = filePath.toLowerCase();
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    /**
     * Builds a new exception on each call, with its message taken from R.string.timeout.
     */
    private static AppException timeout() {
        return new AppException(GlobalContext.getInstance().getString(R.string.timeout));
    }
}
