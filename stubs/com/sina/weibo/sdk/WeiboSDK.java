package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.api.IWeiboAPI;

/** Stand-in for the Sina Weibo SDK (old v2 API) entry class. */
public class WeiboSDK {
    /**
     * The app key is ignored in this stub, whereas the real SDK registers the app under it.
     */
    public static IWeiboAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboAPI();
    }
}
