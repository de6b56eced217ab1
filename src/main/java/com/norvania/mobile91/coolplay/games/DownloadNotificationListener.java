/*
 * Download callback for one app that mirrors each stage into a system notification and into the
 * shared AppBean, posting an AppEvent so open lists can refresh the matching row. One builder is
 * reused across callbacks, so text, ticker and progress set in an earlier stage stay until a later
 * stage overwrites them. On completion the APK name is derived from the URL's hash code, recorded
 * in DownloadedApkCache and handed to the installer.
 */
package com.norvania.mobile91.coolplay.games;

import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadException;
import com.aspsine.multithreaddownload.util.L;
import com.norvania.mobile91.R;
import com.norvania.mobile91.server.api.AppBean;
import com.norvania.mobile91.utils.EventBusUtils;

import java.io.File;

public class DownloadNotificationListener implements CallBack {
    /**
     * Caller-supplied id; the notification is posted under this value plus 1000, and the cancel
     * uses the same offset so both target one notification.
     */
    private int notificationId;
    private AppBean app;
    private NotificationManagerCompat notificationManager;
    private NotificationCompat.Builder builder;

    /**
     * Time in ms of the last shown progress update; 0 until the first onProgress call.
     */
    private long lastUpdate;
    private Context context;

    public DownloadNotificationListener(int notificationId, AppBean app,
                                        NotificationManagerCompat notificationManager, Context context) {

        this.notificationId = notificationId;
        this.app = app;
        this.notificationManager = notificationManager;
        this.context = context;
        builder = new NotificationCompat.Builder(context);
    }

    private void postAppEvent(AppBean appBean) {
        EventBusUtils.postEvent(new AppEvent(appBean));
    }

    private void showNotification() {
        // Every stage posts under the same id, so each call replaces the previous notification
        // instead of adding another.
        notificationManager.notify(notificationId + 1000, builder.build());
    }

    @Override
    public void onStarted() {
        L.i(DownloadService.TAG, "onStart()");

        // A max of 100 with indeterminate set shows a busy bar until real progress arrives.
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(app.getName())
                .setContentText("开始下载...")
                .setProgress(100, 0, true)
                .setTicker("开始下载 " + app.getName());

        showNotification();
    }

    @Override
    public void onConnecting() {
        L.i(DownloadService.TAG, "onConnecting()");
        builder.setContentText("下载中...")
                .setProgress(100, 0, true);

        showNotification();

        // The status change is posted so subscribers see the connecting state before the first
        // progress update.
        app.setStatus(DownloadStatus.CONNECTING);
        postAppEvent(app);

    }

    @Override
    public void onProgress(long finished, long length, int progress) {
        // Seeding lastUpdate with the first call's time means that call itself is not shown: a
        // first call at t=0 ms gives a difference of 0, and a later call at t=600 ms passes the
        // 500 ms test.
        if (lastUpdate == 0) {
            lastUpdate = System.currentTimeMillis();
        }

        // The bean is updated on every call, so any later event or adapter read sees the newest
        // progress even when the notification is skipped.
        app.setStatus(DownloadStatus.DOWNLOADING);
        app.setProgress(progress);

        // throttle notification and event updates to one per 500 ms
        long now = System.currentTimeMillis();
        if (now - lastUpdate > 500) {
            L.i(DownloadService.TAG, "onProgress()");
            builder.setContentText("下载中...");
            builder.setProgress(100, progress, false);
            showNotification();
            postAppEvent(app);

            lastUpdate = now;
        }
    }

    @Override
    public void onCompleted() {
        L.i(DownloadService.TAG, "onCompleted()");

        builder.setContentText("下载完成");
        // A max of 0 removes the progress bar from the notification.
        builder.setProgress(0, 0, false);
        builder.setTicker(app.getName() + " 下载完成");
        showNotification();

        app.setStatus(DownloadStatus.COMPLETE);
        app.setProgress(100);
        // Named the same way DownloadedApkCache.hasApk looks it up: a URL whose hashCode is -12345
        // becomes -12345.apk.
        String apkName = ((app != null && !TextUtils.isEmpty(app.downloadUrl)) ? app.downloadUrl : "").hashCode() + ".apk";


        // Recording the name lets AppAdapter show the app as complete when the list is loaded
        // again.
        DownloadedApkCache.getInstance().addApk(apkName);
        AppInstallChecker.installApk(context, new File(AppInstallChecker.DOWNLOAD_DIR, apkName));

        postAppEvent(app);
    }

    @Override
    public void onConnected(long length, boolean resume) {
        L.i(DownloadService.TAG, "onConnected()");
        builder.setContentText("下载中...")
                .setProgress(100, 0, true);

        showNotification();
    }

    @Override
    public void onDownloadPaused() {
        L.i(DownloadService.TAG, "onDownloadPaused()");
        builder.setContentText("已暂停");
        builder.setTicker(app.getName() + " 已暂停");
        showNotification();

        app.setStatus(DownloadStatus.PAUSED);
        postAppEvent(app);

    }

    @Override
    public void onDownloadCanceled() {
        L.i(DownloadService.TAG, "onDownloadCanceled()");
        builder.setContentText("已取消");
        builder.setTicker(app.getName() + " 已取消");
        showNotification();

        // The notification just posted is removed at once by cancelling the same id.
        notificationManager.cancel(notificationId + 1000);

        // Back to READY at 0 so a later click falls through to download in
        // DownloadButtonClickListener.
        app.setStatus(DownloadStatus.READY);
        app.setProgress(0);
        postAppEvent(app);
    }

    @Override
    public void onFailed(DownloadException e) {
        L.i(DownloadService.TAG, "onFailed()");

        e.printStackTrace();

        builder.setContentText("下载失败");
        builder.setTicker(app.getName() + " 下载失败");
        // The bar stays at the last recorded progress rather than resetting.
        builder.setProgress(100, app.getProgress(), false);
        showNotification();

        app.setStatus(DownloadStatus.DOWNLOAD_ERROR);
        postAppEvent(app);
    }
}
