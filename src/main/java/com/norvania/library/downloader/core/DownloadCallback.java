/*
 * Every hook has an empty default, so a listener overrides only the events it needs; DownloadTask
 * posts each call through a main-looper Handler.
 */
package com.norvania.library.downloader.core;

import android.content.Context;

/**
 * Hears one download's start, progress, success and failure, on the main thread.
 */
public abstract class DownloadCallback<T> {

    public void onStart(Context context, DownloadTask<T> task, String url, String path) {
    }

    /**
     * From DownloadTask, reason is always null and total is -1 when the server sends no length.
     * Speed is in bytes per second, and duration is in milliseconds since the task was built.
     */
    public void onProgress(Context context, DownloadTask<T> task, String reason, long total, long downloaded, float speed, long duration) {
    }

    public void onSuccess(Context context, DownloadTask<T> task, String url, T data, long duration) {
    }

    public void onFailure(Context context, DownloadTask<T> task, String refer, Throwable e) {
    }
}
