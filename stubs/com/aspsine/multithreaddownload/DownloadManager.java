/*
 * The library keeps download records in its own database. This stub keeps them in
 * SharedPreferences instead: the file path under the tag, and the expected length under the tag
 * plus ".length".
 */
package com.aspsine.multithreaddownload;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for MultiThreadDownload's download manager (the library is not served by a registry):
 * one HTTP download per tag on a pool of worker threads, resumable after a pause, with every
 * CallBack call delivered on the main thread.
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    Context context;
    DownloadConfiguration configuration;
    private ExecutorService executor;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return instance;
    }

    public void init(Context context, DownloadConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
        executor = Executors.newFixedThreadPool(configuration.maxThreadNum);
    }

    /** Starts the download unless one with this tag is already running. */
    public void download(DownloadRequest request, String tag, CallBack callBack) {
        if (tasks.containsKey(tag)) {
            return;
        }
        DownloadTask task = new DownloadTask(this, request, tag, callBack);
        tasks.put(tag, task);
        callBack.onStarted();
        executor.execute(task);
    }

    public boolean isRunning(String tag) {
        return tasks.containsKey(tag);
    }

    /** Stops the download and keeps its partial file for a later resume. */
    public void pause(String tag) {
        stop(tag, DownloadTask.PAUSE);
    }

    public void pauseAll() {
        for (String tag : tasks.keySet()) {
            pause(tag);
        }
    }

    /** Stops the download and deletes its partial file. */
    public void cancel(String tag) {
        stop(tag, DownloadTask.CANCEL);
    }

    public void cancelAll() {
        for (String tag : tasks.keySet()) {
            cancel(tag);
        }
    }

    private void stop(String tag, int how) {
        DownloadTask task = tasks.get(tag);
        if (task != null) {
            task.stop = how;
        }
    }

    /** The state of an unfinished download, or null when there is none. */
    public DownloadInfo getDownloadInfo(String tag) {
        SharedPreferences records = records();
        File partial = new File(records.getString(tag, "") + ".tmp");
        long length = records.getLong(tag + ".length", 0);
        return partial.isFile() && length > 0 ? new DownloadInfo(partial.length(), length) : null;
    }

    SharedPreferences records() {
        return context.getSharedPreferences("multithreaddownload", Context.MODE_PRIVATE);
    }
}
