/*
 * Handles the in-app browser buttons. History back and forward act only when the WebView has
 * history in that direction. Refresh and a tap on the failed layout both reload, and more opens
 * the share dialog with the current url and title.
 */
package com.norvania.mobile91.ui.activity;

import android.view.View;

import com.norvania.mobile91.R;
import com.norvania.mobile91.ui.dialogs.SubjectShareDialogFragment;

class WebViewClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                activity.finish();
                break;
            case R.id.web_history_back:
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                }
                break;
            case R.id.web_history_forward:
                if (activity.webView.canGoForward()) {
                    activity.webView.goForward();
                }
                break;
            case R.id.web_refresh:
            case R.id.failed_layout:
                // After reloading from the failed layout, WebViewPageClient.onPageStarted swaps
                // the content layout back in.
                activity.webView.reload();
                break;
            case R.id.more_btn:
                SubjectShareDialogFragment.
                        show(activity.getSupportFragmentManager(), activity.url, activity.title);
                break;
        }
    }
}
