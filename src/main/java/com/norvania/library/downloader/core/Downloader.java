/*
 * Lazily builds one fixed thread pool on the first download and submits every DownloadTask to it.
 * Tasks beyond the pool size wait inside the executor until a thread frees.
 */
package com.norvania.library.downloader.core;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs downloads on worker threads, at most maxConcurrentTasks at once.
 */
public class Downloader {

    private int maxConcurrentTasks = 3;
    private ExecutorService executor;

    public void setMaxConcurrentTasks(int maxConcurrentTasks) {
        // Read only when the pool is created, so a call after the first download has no effect.
        this.maxConcurrentTasks = maxConcurrentTasks;
    }

    public DownloadTask<File> download(Context context, String url, String path, DownloadCallback<File> callback) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(maxConcurrentTasks);
        }
        DownloadTask<File> task = new DownloadTask<File>(context, url, path, callback);
        executor.execute(task);
        return task;
    }
}
