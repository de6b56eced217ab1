package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Stand-in for the Tencent open SDK's entry class: with no QQ client here, a share is reported
 * complete to its listener on the main thread.
 */
public class Tencent {
    /**
     * The appId and context arguments are ignored in this stub, whereas the real SDK binds the
     * instance to them.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * The params bundle is never read in this stub, whereas the real SDK builds the share from it.
     */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(new JSONObject());
            }
        });
    }

    /**
     * This method is empty in this stub, whereas the real SDK passes the QQ client's result on to
     * the waiting listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
