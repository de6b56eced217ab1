/*
 * Decides what a click on a download button does from the bean's current status: pause a running
 * or connecting download, install a finished one, launch an installed app, or otherwise start the
 * download.
 */
package com.norvania.mobile91.coolplay.games;

import android.text.TextUtils;
import android.view.View;

class DownloadButtonClickListener implements View.OnClickListener {
    final CoolDownloadButton button;

    DownloadButtonClickListener(CoolDownloadButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Without an id, a name and a download URL the click does nothing.
        if (button.mAppInfo != null &&
                !TextUtils.isEmpty(button.mAppInfo.id) &&
                !TextUtils.isEmpty(button.mAppInfo.getName()) &&
                !TextUtils.isEmpty(button.mAppInfo.downloadUrl)) {

            if (button.mAppInfo.equalsStatus(DownloadStatus.DOWNLOADING) ||
                    button.mAppInfo.equalsStatus(DownloadStatus.CONNECTING)) {
                button.pause(button.mAppInfo.downloadUrl);

            } else if (button.mAppInfo.equalsStatus(DownloadStatus.COMPLETE)) {

                try {
                    // The argument is the URL's hash code as a string, the same base name
                    // DownloadNotificationListener and DownloadedApkCache use for the saved file;
                    // any exception is swallowed.
                    button.install(String.valueOf(button.mAppInfo.downloadUrl.hashCode()));
                } catch (Exception e) {
                }
            } else if (button.mAppInfo.equalsStatus(DownloadStatus.INSTALLED)) {
                try {
                    AppInstallChecker.launchApp(v.getContext(), button.mAppInfo.packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Every other status, including paused, ready and error, falls through to
                // download.
                button.download(button.mAppInfo);
            }
        }
    }
}
