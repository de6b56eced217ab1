package com.aspsine.multithreaddownload;

/**
 * Stand-in for MultiThreadDownload's DownloadException: why a download failed.
 */
public class DownloadException extends Exception {
    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
