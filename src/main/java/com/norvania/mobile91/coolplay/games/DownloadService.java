/*
 * Background service that runs APK downloads through the shared DownloadManager. Callers use the
 * static requestDownload and pauseDownload, which send start intents with an action string and a
 * tag, the download URL. onStartCommand dispatches on the action. Download starts a task saved as
 * the URL's hashCode plus ".apk" in APK_DIR, with a notification listener. Pause toggles between
 * pausing a running task and starting it again.
 */
package com.norvania.mobile91.coolplay.games;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.DownloadRequest;
import com.norvania.mobile91.server.api.AppBean;

public class DownloadService extends Service {
    /**
     * Obtained through getInstance in onCreate, so the same manager is shared beyond this
     * service's lifetime.
     */
    private DownloadManager downloadManager;

    private NotificationManagerCompat notificationManager;

    static final String TAG = DownloadService.class.getSimpleName();

    /**
     * Does nothing when the app or its URL is missing. The tag, not the file name, identifies the
     * task for later pause or cancel calls.
     */
    private void startTask(int notificationId, AppBean app, String currentTag) {
        String url = "";
        if (app != null && !TextUtils.isEmpty(app.downloadUrl)) {
            url = app.downloadUrl;
        }
        if (!TextUtils.isEmpty(url)) {
            //todo 转移至实体类
            String fileName = url.hashCode() + ".apk";
            DownloadRequest request = new DownloadRequest.Builder()
                    .setTitle(fileName).setUri(url).setFolder(AppInstallChecker.APK_DIR).build();
            downloadManager.download(request, currentTag, new DownloadNotificationListener(notificationId, app, notificationManager, getApplicationContext()));
        }
    }

    /**
     * The tag must be the same URL used in requestDownload to reach the same task.
     */
    public static void pauseDownload(Context context, String tag) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("com.norvania.mobile91.coolplay:action_pause");
        intent.putExtra("extra_tag", tag);
        context.startService(intent);
    }

    /**
     * The whole AppBean is sent so that the notification listener can show and update the app's
     * status.
     */
    public static void requestDownload(Context context, String url, AppBean info) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("com.norvania.mobile91.coolplay:action_download");
        intent.putExtra("extra_tag", url);
        intent.putExtra("extra_app_info", info);
        context.startService(intent);
    }

    private boolean isTaskRunning(String currentTag) {
        return downloadManager.isRunning(currentTag);
    }

    private void pauseAll() {
        downloadManager.pauseAll();
    }

    private void cancelTask(String currentTag) {
        downloadManager.cancel(currentTag);
    }

    private void cancelAll() {
        downloadManager.cancelAll();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = DownloadManager.getInstance();
        notificationManager = NotificationManagerCompat.from(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted service may receive a null intent, which is ignored.
        if (intent != null) {
            final String action = intent.getAction();
            AppBean appBean = (AppBean) intent.getSerializableExtra("extra_app_info");
            String currentTag = intent.getStringExtra("extra_tag");
            // Every task gets notification id 0.
            int notificationId = 0;//暂时不需要区分
            switch (action) {
                case "com.norvania.mobile91.coolplay:action_download": {
                    startTask(notificationId, appBean, currentTag);
                    break;
                }
                case "com.norvania.mobile91.coolplay:action_pause": {//兼做继续
                    // Pause also resumes: a running task is paused, any other is started again
                    // through startTask, which needs the app info in the intent.
                    if (isTaskRunning(currentTag)) {
                        downloadManager.pause(currentTag);
                    } else {
                        startTask(notificationId, appBean, currentTag);
                    }
                    break;
                }
                case "com.norvania.mobile91.coolplay:action_cancel": {
                    cancelTask(currentTag);
                    break;
                }
                case "com.norvania.mobile91.coolplay:action_pause_all": {
                    pauseAll();
                    break;
                }
                case "com.norvania.mobile91.coolplay:action_cancel_all": {
                    cancelAll();
                    break;
                }
            }
        }
        // The default return value from Service keeps the standard restart behaviour.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Pauses every task when the service goes away, since the manager instance outlives it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        downloadManager.pauseAll();
    }

}
