package com.norvania.mobile91.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvania.mobile91.utils.NetworkUtils;

class WebViewPageClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link loads in this same WebView; returning true marks the URL as handled here.
        view.loadUrl(url);
        return true;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Without network, the progress bar stays as it is.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        // A new load after an error switches back. clearView blanks the old content before the
        // content layout is shown again; an error in this load shows the failed layout anew.
        if (activity.webContentLayout.getVisibility() == View.GONE &&
                activity.failedLayout.getVisibility() == View.VISIBLE) {
            activity.webView.clearView();
            activity.webContentLayout.setVisibility(View.VISIBLE);
            activity.failedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // onPageStarted reverses this when the next load starts.
        activity.webContentLayout.setVisibility(View.GONE);
        activity.failedLayout.setVisibility(View.VISIBLE);
    }
}
