package com.aspsine.multithreaddownload;

import android.content.Context;

/**
 * Stand-in for MultiThreadDownload's download manager (the library is not served by a registry).
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    Context context;
    DownloadConfiguration configuration;

    public static DownloadManager getInstance() {
        return instance;
    }

    public void init(Context context, DownloadConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
    }
}
