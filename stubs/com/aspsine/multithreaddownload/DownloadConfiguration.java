package com.aspsine.multithreaddownload;

/**
 * Stand-in for MultiThreadDownload's configuration (the library is not served by a registry):
 * how many downloads may run at once and how many threads each may use.
 */
public class DownloadConfiguration {
    int maxThreadNum = 10;
    /**
     * Never read in this stub, whereas the library splits each download across threadNum threads.
     */
    int threadNum = 3;

    public void setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = maxThreadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }
}
