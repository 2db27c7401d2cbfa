/*
 * Stand-in for es.voghdev.pdfviewpager.library.RemotePDFViewPager (PdfViewPager, not served): a
 * ViewPager that first downloads the PDF at its URL into the app's cache folder (named as
 * FileUtil.extractFileNameFromURL names it) and reports the download to its listener on the main
 * thread: progress as it goes, then onSuccess with the file's path or onFailure with the error.
 */
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class RemotePDFViewPager extends ViewPager {

    public RemotePDFViewPager(Context context, String url, DownloadFile.Listener listener) {
        super(context);
        File destination = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url));
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                download(url, destination, (progress, total) ->
                        main.post(() -> listener.onProgressUpdate(progress, total)));
                main.post(() -> listener.onSuccess(url, destination.getAbsolutePath()));
            } catch (Exception e) {
                main.post(() -> listener.onFailure(e));
            }
        }).start();
    }

    private interface Progress {
        void update(int progress, int total);
    }

    private static void download(String url, File destination, Progress progress) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[8192];
                int done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    progress.update(done, total > 0 ? total : done);
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
