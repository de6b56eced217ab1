/*
 * Reflects WebView loading in the browser screen: the progress bar follows the load and is hidden
 * at 100. The first received title fills activity.title when it is still null.
 */
package com.norvania.mobile91.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        // At 100 the bar is hidden without being set; WebViewPageClient.onPageStarted makes it
        // visible again for the next load.
        if (100 == newProgress) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The page's title is what the share sheet sends when the opener passed none.
        if (activity.title == null) activity.title = title;
        super.onReceivedTitle(view, title);
    }
}
