package com.norvania.mobile91.coolplay.games;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.aspsine.multithreaddownload.d_2;
import com.norvania.mobile91.server.api.AppBean;

public class DownloadService extends Service {
    private d_2 downloadManager;

    private NotificationManagerCompat notificationManager;

    static final String TAG = DownloadService.class.getSimpleName();

    private void startTask(int notificationId, AppBean app, String currentTag) {
        String url = "";
        if (app != null && !TextUtils.isEmpty(app.downloadUrl)) {
            url = app.downloadUrl;
        }
        if (!TextUtils.isEmpty(url)) {
            //todo 转移至实体类
            String fileName = url.hashCode() + ".apk";
            com.aspsine.multithreaddownload.e request = new com.aspsine.multithreaddownload.g()
                    .a((CharSequence) fileName).a(url).a(AppInstallChecker.APK_DIR).a();
            downloadManager.a(request, currentTag, new DownloadNotificationListener(notificationId, app, notificationManager, getApplicationContext()));
        }
    }

    public static void pauseDownload(Context context, String tag) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("com.norvania.mobile91.coolplay:action_pause");
        intent.putExtra("extra_tag", tag);
        context.startService(intent);
    }

    public static void requestDownload(Context context, String url, AppBean info) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("com.norvania.mobile91.coolplay:action_download");
        intent.putExtra("extra_tag", url);
        intent.putExtra("extra_app_info", info);
        context.startService(intent);
    }

    private boolean isTaskRunning(String currentTag) {
        return downloadManager.a(currentTag);
    }

    private void pauseAll() {
        downloadManager.b();
    }

    private void cancelTask(String currentTag) {
        downloadManager.b(currentTag);
    }

    private void cancelAll() {
        downloadManager.c();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = d_2.a();
        notificationManager = NotificationManagerCompat.from(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            AppBean appBean = (AppBean) intent.getSerializableExtra("extra_app_info");
            String currentTag = intent.getStringExtra("extra_tag");
            int notificationId = 0;//暂时不需要区分
            switch (action) {
                case "com.norvania.mobile91.coolplay:action_download": {
                    startTask(notificationId, appBean, currentTag);
                    break;
                }
                case "com.norvania.mobile91.coolplay:action_pause": {//兼做继续
                    if (!isTaskRunning(currentTag)) {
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
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloadManager.b();
    }

}
