/*
 * Download states, each with a numeric code and the button label shown for it; several states
 * share one label.
 */
package com.norvania.mobile91.coolplay.games;

public enum DownloadStatus {
    READY(0, "下载"),
    CONNECTING(1, "暂停"),
    CONNECT_ERROR(2, "下载"),
    DOWNLOADING(3, "暂停"),
    PAUSED(4, "继续"),
    DOWNLOAD_ERROR(5, "下载"),
    COMPLETE(6, "安装"),
    INSTALLED(7, "打开");

    public int code;
    public String hint;

    DownloadStatus(int code, String text) {
        this.code = code;
        this.hint = text;
    }
}
