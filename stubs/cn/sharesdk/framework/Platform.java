/*
 * ShareSDK passes content to each platform's own client and reports errors or cancels. This stub
 * always opens the system chooser, titled with the platform name, and always calls onComplete with
 * an empty map.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's platform: share() hands the title, text, link and image to the system share
 * sheet (ACTION_SEND) and then reports completion to the listener on the main thread.
 */
public class Platform {

    public static final int ACTION_SHARE = 9;

    /** What one share carries; the WeChat platforms' ShareParams fill the fields directly. */
    public static class ShareParams {
        public String title, titleUrl, site, siteUrl, comment, text, url, imageUrl, imagePath;
        public int shareType;

        public void setTitle(String title) { this.title = title; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setSite(String site) { this.site = site; }
        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
        public void setComment(String comment) { this.comment = comment; }
        public void setText(String text) { this.text = text; }
        public void setUrl(String url) { this.url = url; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public void setShareType(int shareType) { this.shareType = shareType; }
    }

    private final Context context;
    private final String name;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public Context getContext() {
        return context;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        String text = params.text == null ? "" : params.text;
        if (params.url != null && !text.contains(params.url)) text = text + " " + params.url;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.title).putExtra(Intent.EXTRA_TEXT, text.trim())
                .putExtra("image", params.imageUrl != null && params.imageUrl.length() > 0 ? params.imageUrl : params.imagePath);
        context.startActivity(Intent.createChooser(send, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }
}
