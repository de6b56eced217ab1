package com.norvania.mobile91.coolplay.games;

import android.os.Environment;

import java.io.File;

/**
 * Where downloaded APKs are kept, and the app install checks.
 */
public class AppInstallChecker {
    public static final File APK_DIR = new File(Environment.getExternalStorageDirectory(), "norvania/apk");
    public static final File DOWNLOAD_DIR = APK_DIR;
}
