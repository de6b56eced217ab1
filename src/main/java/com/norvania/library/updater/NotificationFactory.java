/*
 * Collects the default settings for the update download notification from the app's icon, label
 * and storage state, then copies them into a fresh NotificationHolder on each build call. The
 * constructor fills in the defaults. build creates a new NotificationCompat builder and either
 * installs the custom RemoteViews or sets the large icon, preparing text and an indeterminate
 * progress bar. The tickers, texts and save path are handed on to the holder so the download
 * callback can read them later.
 */
package com.norvania.library.updater;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

public class NotificationFactory {
    /**
     * 状态栏小图标
     */
    private int smallIcon = -1;
    /**
     * 下载中的状态通知栏的左图标
     */
    private Bitmap largeIcon;

    /**
     * Ticker文本
     */
    private String completeTicker;
    /**
     * 状态栏文字
     */
    private String title;
    /**
     * 准备中的文字描述
     */
    private String preparingText;
    /**
     * 下载中的文字描述
     */
    private String downloadingTitle;
    /**
     * 下载失败ticker
     */
    private String failureTicker;
    /**
     * 自定义通知布局
     */
    private RemoteViews remoteViews;
    /** 下载失败时的通告文字 */
    private String failedText;
    /** 安装包保存目录 */
    private String apkPath;
    /** 通告栏点击后跳转的intent */
    private PendingIntent contentIntent;

    /**
     * Package-private, so only this package creates a factory; completeTicker, failureTicker and
     * remoteViews stay null after construction.
     */
    NotificationFactory(Context context) {
        smallIcon = context.getApplicationInfo().icon;
        largeIcon = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
        title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();


        preparingText = "准备下载";
        downloadingTitle = "下载中";
        failedText = "下载失败";

        apkPath = getStorageDirectory(context);
        // Wraps an empty Intent with request code 0 and no flags, so the notification always has a
        // content intent.
        contentIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
    }

    public NotificationHolder build(Context context) {
        NotificationHolder holder = new NotificationHolder();
        holder.builder = new NotificationCompat.Builder(context);
        holder.builder.setContentTitle(title);
        holder.builder.setSmallIcon(smallIcon);
        // A custom layout replaces the standard content, so the large icon, text and progress bar
        // are set only when no layout is given.
        if (remoteViews != null) {
            holder.builder.setContent(remoteViews);
        } else {
            holder.builder.setLargeIcon(largeIcon);
            holder.builder.setContentText(preparingText);
            // Max 0, progress 0 and indeterminate true show a moving bar until the first progress
            // update replaces it.
            holder.builder.setProgress(0, 0, true);
        }
        holder.remoteViews = remoteViews;
        holder.builder.setContentIntent(contentIntent);

        holder.completeTicker = completeTicker;
        holder.failureTicker = failureTicker;
        holder.downloadingTitle = downloadingTitle;

        holder.failedText = failedText;
        holder.apkPath = apkPath;
        return holder;
    }

    /**
     * Uses the external storage root when its state equals MEDIA_MOUNTED and the app's private
     * files directory otherwise; subclasses may override it to choose another folder.
     */
    protected String getStorageDirectory(Context context) {
        return  Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?  Environment.getExternalStorageDirectory().getAbsolutePath() :
                context.getFilesDir().getAbsolutePath();
    }
}
