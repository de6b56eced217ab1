/*
 * Runs as a started, unbound service that downloads an APK from the URL in the download_url extra,
 * shows progress in notification 201 and opens the system installer when done. onCreate prepares a
 * Downloader limited to one concurrent task and gets the notification manager. Each start command
 * checks the URL, rebuilds the notification, then starts the download with a callback that later
 * stops the service. createNotification, createCallback and installApk are protected so subclasses
 * can replace them.
 */
package com.norvania.library.updater;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.norvania.library.downloader.core.DownloadCallback;
import com.norvania.library.downloader.core.Downloader;

import java.io.File;

public class UpdateService extends Service {
    protected NotificationManager notificationManager;
    protected NotificationHolder notification;

    private Downloader downloader;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloader = new Downloader();
        downloader.setMaxConcurrentTasks(1);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String downloadUrl = intent == null ? null : intent.getStringExtra("download_url");
        // Rejects a null intent, a missing or empty extra, and any URL not beginning with http;
        // https passes because it shares that prefix.
        if (TextUtils.isEmpty(downloadUrl) || !downloadUrl.startsWith("http")) {
            stopSelf();
        } else {
            // Must run before startDownload, because getApkPath and the callback both read the
            // notification field assigned here.
            showProgressNotification();
            startDownload(downloadUrl);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    protected NotificationHolder createNotification(NotificationFactory factory) {
        return factory.build(this);
    }

    protected DownloadCallback<File> createCallback() {
        return new UpdateProgressCallback(this);
    }

    private void showProgressNotification() {
        // Cancelling first removes any earlier notice with id 201, such as a failure notice,
        // before the shared holder is replaced.
        notificationManager.cancel(201);
        notification = createNotification(new NotificationFactory(this));
        notification.builder.setOngoing(true);
        notification.builder.setAutoCancel(false);
        notificationManager.notify(201, notification.build());
    }

    private String getApkPath(String url) {
        // The file name comes from the URL's hash, so the same URL always maps to the same file: a
        // hash of -12345 gives -12345.apk.
        String filename = url.hashCode() + ".apk";
        String path = notification.apkPath;
        path = path.endsWith("/") ? path : (path + "/");
        File folder = new File(path);
        // Creates the folder, including missing parents, when it is not already a directory.
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        return path + filename;
    }

    private void startDownload(String downloadUrl) {
        DownloadCallback<File> callback = createCallback();
        downloader.download(this, downloadUrl, getApkPath(downloadUrl), callback);
    }

    /**
     * Points an ACTION_VIEW intent at the file with the APK MIME type; the new-task flag is needed
     * because a Service has no activity task to start into.
     */
    protected void installApk(File file) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        //直接待开一个新页面
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
