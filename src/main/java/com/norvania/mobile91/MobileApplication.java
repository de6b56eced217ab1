/*
 * Sets up app-wide services when the process starts: the image loader and toast helper, analytics
 * with uncaught-exception reporting, the sharing SDK, a device id, debug logging, and the
 * multi-thread downloader with its cache of downloaded APKs. onTerminate stops the sharing SDK and
 * clears the image memory cache.
 */
package com.norvania.mobile91;

import android.app.Application;
import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.aspsine.multithreaddownload.DownloadConfiguration;
import com.aspsine.multithreaddownload.DownloadManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.norvania.library.log.LogUtils;
import com.norvania.mobile91.coolplay.DeviceId;
import com.norvania.mobile91.coolplay.games.DownloadedApkCache;
import com.norvania.mobile91.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

public class MobileApplication extends Application {

    private void initDownloader() {
        DownloadConfiguration config = new DownloadConfiguration();
        config.setMaxThreadNum(10);
        config.setThreadNum(3);
        DownloadManager.getInstance().init(getApplicationContext(), config);
        // The APK cache is scanned only after DownloadManager.init has received the thread
        // configuration above.
        DownloadedApkCache.getInstance().scan(getApplicationContext());
    }

    private void initImageLoader(Context context) {
        // LIFO order runs the most recently queued image task first, only one decoded size per
        // image is kept in the memory cache, and disk cache file names are MD5 hashes of the image
        // key.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.MIN_PRIORITY)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
        ToastUtils.getInstance().init(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ToastUtils is initialized inside initImageLoader, so it is ready before the analytics,
        // sharing and downloader setup that follows.
        initImageLoader(this);
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
        DeviceId.getInstance().generate(this);
        LogUtils.setDebuggable(true);
        initDownloader();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
        ImageLoader.getInstance().clearMemoryCache();
        ShareSDK.stopSDK(this);
    }
}
