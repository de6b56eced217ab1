package com.aspsine.multithreaddownload.util;

import android.util.Log;

/**
 * Stand-in for MultiThreadDownload's log helper.
 */
public class L {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
