/*
 * Turns download events into updates of the single update notification, id 201, and stops the
 * service once the download ends. It reads and changes the service's shared NotificationHolder, so
 * the service must build that holder before the download begins. On start it shows the ticker.
 * Progress redraws the bar and percentage. Success removes the notification and passes the file to
 * installApk. Failure leaves a failure notice that the user can dismiss.
 */
package com.norvania.library.updater;

import android.content.Context;
import android.text.TextUtils;

import com.norvania.library.downloader.core.DownloadCallback;
import com.norvania.library.downloader.core.DownloadTask;

import java.io.File;

class UpdateProgressCallback extends DownloadCallback<File> {
    final UpdateService service;

    UpdateProgressCallback(UpdateService updateService) {
        service = updateService;
    }

    @Override
    public void onProgress(Context context, DownloadTask<File> task, String reason, long total, long downloaded, float speed, long duration) {
        // Percentage truncated to an int: 512 of 2048 bytes gives 25. A total that is zero or
        // negative reports 0 instead of dividing by it.
        int completeness = total > 0 ? (int) ((downloaded / (float)total) * 100) : 0;
        service.notification.updateProgress(100, completeness, false);
        service.notification.updateText((service.notification.downloadingTitle + "  " + completeness + "%") );
        service.notificationManager.notify(201, service.notification.build());
    }

    @Override
    public void onSuccess(Context c, DownloadTask<File> task, String url, File data, long duration) {
        // Cancelled before installing so the progress notice does not stay after the file is
        // handed to the installer.
        service.notificationManager.cancel(201);
        // 安装
        service.installApk(data);
        service.stopSelf();
    }

    @Override
    public void onFailure(Context c, DownloadTask<File> task, String refer, Throwable e) {
        String ticker = service.notification.failureTicker;
        if (!TextUtils.isEmpty(ticker)) {
            service.notification.builder.setTicker(ticker);
        }
        service.notification.updateProgress(100, 0, false);
        service.notification.updateText(service.notification.failedText);
        // Clearing ongoing and enabling auto-cancel make the failure notice dismissible, unlike
        // the ongoing progress notice the service posts.
        service.notification.builder.setOngoing(false);
        service.notification.builder.setAutoCancel(true);
        service.notificationManager.notify(201, service.notification.build());
        service.stopSelf();
    }

    @Override
    public void onStart(Context context, DownloadTask<File> task, String url, String path) {
        // completeTicker is shown when the download starts. Nothing is posted when it is empty.
        String ticker = service.notification.completeTicker;
        if (!TextUtils.isEmpty(ticker)) {
            service.notification.builder.setTicker(ticker);
            service.notificationManager.notify(201, service.notification.build());
        }
    }
}
