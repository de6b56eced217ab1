/*
 * Process-wide record of APK file names in the download directory, named by the hash code of their
 * download URL. scan rebuilds the list from disk, addApk records a newly finished download and
 * hasApk answers lookups from AppAdapter. scan must run before the other two, since the list is
 * created only there.
 */
package com.norvania.mobile91.coolplay.games;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class DownloadedApkCache {
    private static DownloadedApkCache instance = null;
    private ArrayList<String> apkNames;

    private DownloadedApkCache() {
    }


    public static DownloadedApkCache getInstance() {
        // Created on first call, without synchronization.
        if (instance == null) {
            instance = new DownloadedApkCache();
        }
        return instance;
    }

    private boolean isValidApk(Context context, String apkPath) {
        android.content.pm.PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath,
                android.content.pm.PackageManager.GET_ACTIVITIES);
        // A file counts only if getPackageArchiveInfo can parse it as a package archive; files it
        // cannot parse are left out.
        return info != null;
    }

    public void scan(Context context) {
        // Each scan replaces the whole list, dropping any name whose file is no longer on disk.
        apkNames = new ArrayList<>();
        AppInstallChecker.DOWNLOAD_DIR.mkdirs();
        for (File file : AppInstallChecker.DOWNLOAD_DIR.listFiles()) {
            String apkPath = file.getAbsolutePath();
            if (file.isFile() && isValidApk(context, apkPath)) {
                apkNames.add(file.getName());
            }
        }
    }

    public void addApk(String apkName) {
        apkNames.add(apkName);
    }

    public boolean hasApk(String downloadUrl) {
        // The URL is hashed the same way DownloadNotificationListener names the file, so a URL
        // with hashCode 42 matches 42.apk; an empty URL is never found.
        return !TextUtils.isEmpty(downloadUrl) && apkNames.contains(downloadUrl.hashCode() + ".apk");
    }
}
