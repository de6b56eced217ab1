package com.norvania.mobile91.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvania.mobile91.R;

/**
 * shouldOverrideUrlLoading sets imageTapped for each link, and onPageStarted then reads it to
 * choose the target screen.
 */
class ArticleDetailWebViewClient extends WebViewClient {
    final ArticleDetailActivity activity;

    ArticleDetailWebViewClient(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // An image URL opens the atlas at its index in imageUrls. An image not in the list opens
        // nothing.
        if (activity.imageTapped) {
            int index = activity.imageUrls.indexOf(url);
            if (index != -1) {
                Intent intent = new Intent(activity,
                        ArticleAtlasActivity.class);
                intent.putStringArrayListExtra("IMAGE_URL_KEY", activity.imageUrls);
                intent.putExtra("EXTRA_CURRENT_POSITION_KEY", index);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            }
        } else if (!TextUtils.equals("http://manager.portal.example/", url)) {
            Intent intent = new Intent(activity,
                    WebViewActivity.class);
            intent.putExtra("WEBVIEW_URL_KEY", url);
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Stops the current load. imageTapped is set on every link, so the previous value never
        // carries over.
        view.stopLoading();
        // 链接含 baidu91jpg 时为文章图片
        activity.imageTapped = url.contains("baidu91jpg");
        // The target screen opens here and the article stays in this WebView.
        onPageStarted(view, url, null);
        return true;
    }
}
