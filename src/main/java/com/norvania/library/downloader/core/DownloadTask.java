/*
 * Streams an HTTP GET body into the file at path on whichever thread runs it. It posts onStart,
 * then throttled onProgress, then one closing onSuccess or onFailure to the main looper.
 * Downloader builds each task and hands it to its executor. The task keeps no state past run
 * except startTime, which is fixed at construction.
 */
package com.norvania.library.downloader.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL to a file (the data T is that File) over HttpURLConnection, reporting to its callback on the main thread.
 */
public class DownloadTask<T> implements Runnable {

    /**
     * One Handler on the main looper is shared by all tasks, so callbacks run in the order they
     * were posted.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    final Context context;
    final String url;
    final String path;
    final DownloadCallback<T> callback;
    /**
     * Set when the task is built, not when run starts, so reported durations include any time
     * spent queued in the executor.
     */
    private final long startTime = System.currentTimeMillis();

    DownloadTask(Context context, String url, String path, DownloadCallback<T> callback) {
        this.context = context;
        this.url = url;
        this.path = path;
        this.callback = callback;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        post(() -> callback.onStart(context, this, url, path));
        File file = new File(path);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status but 200, such as 206 or 404, is thrown into the catch and reported as a
            // failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            // This is -1 when the response has no Content-Length. In that case downloaded never
            // equals total, and only the 200 ms rule triggers reports.
            final long total = connection.getContentLengthLong();
            long downloaded = 0;
            long lastReport = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    downloaded += n;
                    long now = System.currentTimeMillis();
                    // Reports at most every 200 ms, plus once when the last byte of a known length
                    // arrives. Because lastReport starts at 0, the first chunk always reports.
                    if (now - lastReport >= 200 || downloaded == total) {
                        lastReport = now;
                        // Copied into finals because the posted lambda runs later and must see the
                        // values from this moment.
                        final long done = downloaded;
                        final long duration = now - startTime;
                        // Bytes per second: 500000 bytes after 2000 ms gives 250000.
                        final float speed = duration > 0 ? done * 1000f / duration : 0f;
                        post(() -> callback.onProgress(context, this, null, total, done, speed, duration));
                    }
                }
            }
            final long duration = System.currentTimeMillis() - startTime;
            // The cast is unchecked; the data is always the File, which fits Downloader's
            // DownloadTask<File>.
            post(() -> callback.onSuccess(context, this, url, (T) file, duration));
        } catch (final Exception e) {
            // Removes the partial file so a failed download leaves nothing at path. onFailure gets
            // the url as refer.
            file.delete();
            post(() -> callback.onFailure(context, this, url, e));
        } finally {
            if (connection != null) {
                // Runs on success and on failure alike, after the try-with-resources has closed
                // both streams.
                connection.disconnect();
            }
        }
    }
}
