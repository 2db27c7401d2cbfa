/*
 * Sends one file and optional text fields to a URL as a multipart/form-data POST on AsyncTask's
 * shared thread pool. uploadFile returns at once, and every callback from the background task runs
 * on a pool thread, not the main thread. The shared instance keeps one listener, and uploadFile
 * reads it at call time, so setOnUploadProcessListener must be called first. The body is written
 * as each text field as its own part, then the file part streamed in 4096-byte chunks, then the
 * closing boundary. The response code decides between success and server error.
 */
package com.dalvalio.util;

import android.os.AsyncTask;

import com.dalvalio.config.Configs;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads one file with form fields as multipart/form-data, off the main thread, and reports to
 * its listener: initUpload(file size), onUploadProcess(bytes sent so far) and
 * onUploadDone(code, the server's answer or the error).
 */
public class UploadUtil {

    /** The server took the file; the message is its answer. */
    private static final int UPLOAD_SUCCESS_CODE = 1;
    /**
     * Reported on the calling thread, before any work starts, when the file is null or does not
     * exist.
     */
    private static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
    /**
     * Used for a non-200 answer and for any exception raised while connecting, writing or reading.
     */
    private static final int UPLOAD_SERVER_ERROR_CODE = 3;

    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static UploadUtil instance;
    private OnUploadProcessListener listener;

    public interface OnUploadProcessListener {
        void onUploadDone(int responseCode, String message);

        void onUploadProcess(int uploadSize);

        void initUpload(int fileSize);
    }

    public static UploadUtil getInstance() {
        if (instance == null) {
            instance = new UploadUtil();
        }
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener listener) {
        this.listener = listener;
    }

    public void uploadFile(final File file, final String fileKey, final String requestURL, final Map<String, String> params) {
        // Copied here so the background task keeps the listener that was set at call time, even if
        // a later call replaces it.
        final OnUploadProcessListener l = listener;
        if (file == null || !file.exists()) {
            l.onUploadDone(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // A random UUID is used as the boundary, so it is unlikely to appear inside the field
            // values or the file bytes.
            String boundary = UUID.randomUUID().toString();
            HttpURLConnection conn = null;
            DataOutputStream out = null;
            InputStream in = null;
            try {
                conn = (HttpURLConnection) new URL(requestURL).openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(Configs.NetConnectTimeout);
                conn.setReadTimeout(Configs.NetReadTimeout);
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                out = new DataOutputStream(conn.getOutputStream());
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        // Each part is written as "--boundary", a header naming the field, a blank
                        // line, the value and CRLF, all as UTF-8.
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                                + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                    }
                }
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                // The size is reported as an int, and the progress totals that follow count up to
                // it.
                l.initUpload((int) file.length());
                in = new FileInputStream(file);
                byte[] buffer = new byte[4096];
                int n, sent = 0;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    // Called after every chunk with the running total. For example, a 10000-byte
                    // file reports 4096, 8192 and then 10000.
                    l.onUploadProcess(sent);
                }
                in.close();
                // The trailing "--" after the boundary marks the end of the last part.
                out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
                out.flush();
                out.close();
                // Only 200 counts as success. Reading the response code waits for the server's
                // status line.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    l.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + conn.getResponseCode());
                    return;
                }
                l.onUploadDone(UPLOAD_SUCCESS_CODE, FileUtils.readText(conn.getInputStream()));
            } catch (Exception e) {
                l.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：error=" + e.getMessage());
            } finally {
                // Closed again here because an exception can leave the streams open. A failure on
                // a second close is ignored.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }
}
