/*
 * Carries one notification builder plus the texts and save path copied from NotificationFactory.
 * It keeps standard progress and text off a custom RemoteViews layout.
 */
package com.norvania.library.updater;

import android.app.Notification;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

class NotificationHolder {
    NotificationCompat.Builder builder;
    String completeTicker;
    String failureTicker;
    String downloadingTitle;
    String failedText;
    String apkPath;
    RemoteViews remoteViews;

    /**
     * Each call builds a new Notification from the builder's current state, so callers notify
     * again after every change.
     */
    public Notification build() {
        return builder.build();
    }

    // 使用自定义布局时不更新进度
    public void updateProgress(int max, int progress, boolean indeterminate) {
        if (remoteViews == null) {
            builder.setProgress(max, progress, indeterminate);
        }
    }

    // 使用自定义布局时不更新文字
    public void updateText(String text) {
        if (remoteViews == null) {
            builder.setContentText(text);
        }
    }
}
