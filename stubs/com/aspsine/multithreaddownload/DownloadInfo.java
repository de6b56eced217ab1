package com.aspsine.multithreaddownload;

/**
 * Stand-in for MultiThreadDownload's DownloadInfo: how far an unfinished download has come.
 */
public class DownloadInfo {
    private final long finished;
    private final long length;

    DownloadInfo(long finished, long length) {
        this.finished = finished;
        this.length = length;
    }

    public int getProgress() {
        return (int) (finished * 100 / length);
    }
}
