package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's entry class (no registry serves it): set-up and tear-down only.
 */
public class ShareSDK {

    public static void initSDK(Context context, String appKey) {
    }

    public static void stopSDK(Context context) {
    }
}
