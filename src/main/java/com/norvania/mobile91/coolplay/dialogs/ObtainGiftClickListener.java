/*
 * Handles both buttons of the obtain-gift dialog. "Sure" installs the already downloaded APK for
 * the app's download URL if one is cached, otherwise it asks DownloadService to download it. Every
 * click, including cancel, then dismisses the dialog.
 */
package com.norvania.mobile91.coolplay.dialogs;

import android.text.TextUtils;
import android.view.View;

import com.norvania.mobile91.R;
import com.norvania.mobile91.coolplay.games.AppInstallChecker;
import com.norvania.mobile91.coolplay.games.DownloadService;
import com.norvania.mobile91.coolplay.games.DownloadedApkCache;

import java.io.File;

class ObtainGiftClickListener implements View.OnClickListener {
    final ObtainGiftDialogFragment fragment;

    ObtainGiftClickListener(ObtainGiftDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.sure: {
                boolean hasApk = DownloadedApkCache.getInstance().hasApk(fragment.app.downloadUrl);
                if (hasApk) {
                    // An empty URL is used when the app or its URL is missing, so hashCode is
                    // never called on null.
                    String url = "";
                    if (fragment.app != null && !TextUtils.isEmpty(fragment.app.downloadUrl)) {
                        url = fragment.app.downloadUrl;
                    }
                    // The file name is the URL's hashCode plus ".apk" in APK_DIR, the same name
                    // DownloadService gives the downloaded file.
                    AppInstallChecker.installApk(v.getContext(), new File(AppInstallChecker.APK_DIR, url.hashCode() + ".apk"));
                } else {
                    //启动下载
                    DownloadService.requestDownload(fragment.getContext(), fragment.app.downloadUrl, fragment.app);
                }
            }
        }
        // Runs after the switch for every button, so cancel only needs this line.
        fragment.dismiss();
    }
}
