package com.norvania.mobile91;

import android.app.Application;
import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.aspsine.multithreaddownload.b_2;
import com.aspsine.multithreaddownload.d_2;
import com.norvania.library.imageloader.a.a.b.c;
import com.norvania.library.imageloader.core.assist.QueueProcessingType;
import com.norvania.library.imageloader.core.g;
import com.norvania.library.imageloader.core.j;
import com.norvania.library.log.LogUtils;
import com.norvania.mobile91.coolplay.DeviceId;
import com.norvania.mobile91.coolplay.games.DownloadedApkCache;
import com.norvania.mobile91.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

/**
 * Sets up the app-wide libraries once per process, in onCreate.
 */
public class MobileApplication extends Application {

    private void initDownloader() {
        b_2 config = new b_2();
        config.a(10);
        config.b(3);
        d_2.a().a(getApplicationContext(), config);
        DownloadedApkCache.getInstance().scan(getApplicationContext());
    }

    private void initImageLoader(Context context) {
        j config = new j(context)
                .a(1)
                .a().a(new c())
                .a(QueueProcessingType.LIFO)
                .b();
        g.a().a(config.c());
        ToastUtils.getInstance().init(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The image loader step also initialises ToastUtils with the application context, so
        // toasts work only after this call.
        initImageLoader(this);
        TCAgent.init(this);
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
        DeviceId.getInstance().generate(this);
        LogUtils.setDebuggable(true);
        // The downloader is configured before the downloaded-APK cache is scanned, and both use
        // the application context.
        initDownloader();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
        g.a().b();
        ShareSDK.stopSDK(this);
    }
}
