/*
 * Unlike the library, which splits a download across threads, this stub uses one connection per
 * download. A Range request that gets 200 instead of 206 rewrites the .tmp file from byte zero,
 * since the file is then opened without append. onProgress fires only when the whole percent
 * changes, and it stays at 0 when the length is unknown.
 */
package com.aspsine.multithreaddownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for MultiThreadDownload's task: fetches request.uri into folder/title.tmp over one
 * connection, resuming with a Range request, and renames it to folder/title when complete.
 */
class DownloadTask implements Runnable {
    static final int PAUSE = 1;
    static final int CANCEL = 2;

    private final DownloadManager manager;
    private final DownloadRequest request;
    private final String tag;
    private final CallBack callBack;
    volatile int stop;

    DownloadTask(DownloadManager manager, DownloadRequest request, String tag, CallBack callBack) {
        this.manager = manager;
        this.request = request;
        this.tag = tag;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        File file = new File(request.folder, request.title.toString());
        File partial = new File(request.folder, request.title + ".tmp");
        HttpURLConnection connection = null;
        boolean complete = false;
        try {
            post(callBack::onConnecting);
            request.folder.mkdirs();
            long finished = partial.length();
            connection = (HttpURLConnection) new URL(request.uri).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (finished > 0) {
                connection.setRequestProperty("Range", "bytes=" + finished + "-");
            }
            int code = connection.getResponseCode();
            boolean resume = code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !resume) {
                throw new IOException("HTTP " + code + " for " + request.uri);
            }
            if (!resume) {
                finished = 0;
            }
            long length = connection.getContentLength() < 0 ? -1 : finished + connection.getContentLength();
            manager.records().edit().putString(tag, file.getPath()).putLong(tag + ".length", length).apply();
            post(() -> callBack.onConnected(length, resume));
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial, resume)) {
                byte[] buffer = new byte[8192];
                int percent = -1;
                int read = 0;
                while (stop == 0 && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    finished += read;
                    int now = length > 0 ? (int) (finished * 100 / length) : 0;
                    if (now != percent) {
                        percent = now;
                        final long done = finished;
                        post(() -> callBack.onProgress(done, length, now));
                    }
                }
                complete = read == -1;
            }
            if (complete && !partial.renameTo(file)) {
                throw new IOException("cannot rename " + partial);
            }
        } catch (IOException e) {
            if (stop == 0) {
                finish(() -> callBack.onFailed(new DownloadException(e.getMessage(), e)));
                return;
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (complete) {
            manager.records().edit().remove(tag).remove(tag + ".length").apply();
            finish(callBack::onCompleted);
        } else if (stop == CANCEL) {
            partial.delete();
            manager.records().edit().remove(tag).remove(tag + ".length").apply();
            finish(callBack::onDownloadCanceled);
        } else {
            finish(callBack::onDownloadPaused);
        }
    }

    private void post(Runnable step) {
        manager.handler.post(step);
    }

    /** The task stops being running before its last callback arrives. */
    private void finish(Runnable last) {
        manager.tasks.remove(tag);
        post(last);
    }
}
