package com.aspsine.multithreaddownload;

/**
 * Stand-in for MultiThreadDownload's CallBack: the download's steps, each called on the main thread.
 */
public interface CallBack {
    void onStarted();

    void onConnecting();

    void onConnected(long length, boolean isRangeSupport);

    void onProgress(long finished, long length, int percent);

    void onCompleted();

    void onDownloadPaused();

    void onDownloadCanceled();

    void onFailed(DownloadException e);
}
