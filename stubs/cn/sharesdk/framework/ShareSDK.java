/*
 * Here initSDK ignores appKey and stopSDK does nothing, unlike ShareSDK.
 */
package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's entry class (no registry serves it): set-up, tear-down and the platforms,
 * which hand what they share to the system share sheet.
 */
public class ShareSDK {

    private static Context appContext;

    public static void initSDK(Context context, String appKey) {
        appContext = context.getApplicationContext();
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(context, name);
    }

    public static Platform getPlatform(String name) {
        return new Platform(appContext, name);
    }
}
