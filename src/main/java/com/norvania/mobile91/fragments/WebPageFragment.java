/*
 * Loads a web page into a pull-to-refresh WebView, with the address read from the arguments under
 * "mobile_91_web_url". Every load goes through loadPage, which falls back to the bundled 404 page
 * when the address is empty or no network is available. The refresh view calls back into
 * onRefresh, which reloads the current address or, when a local file page is shown, steps back to
 * an earlier http page. The view is built once and cached in rootView.
 */
package com.norvania.mobile91.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.norvania.library.utils.common.CommonUtils;
import com.norvania.library.utils.network.NetworkUtils;
import com.norvania.mobile91.AppSettings;
import com.norvania.mobile91.R;
import com.norvania.mobile91.ui.pulltorefresh.OnRefreshListener;
import com.norvania.mobile91.ui.pulltorefresh.PullToRefreshWebView;

public class WebPageFragment extends EnableChangeThemeFragment implements OnRefreshListener {

    PullToRefreshWebView refreshView;
    private View rootView;
    private WebView webView;
    private WebViewClient webViewClient = new WebPageViewClient(this);

    /**
     * Besides loading the 404 page, this ends the pull-to-refresh animation; it is
     * package-private, so other classes in this package can call it.
     */
    final void showErrorPage() {
        webView.stopLoading();
        webView.loadUrl("file:///android_asset/404.html");
        refreshView.onRefreshComplete();
    }

    private void loadPage(String url) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (TextUtils.isEmpty(url)) {
                showErrorPage();
            } else {
                webView.loadUrl(url);
            }
        } else {
            showErrorPage();
            CommonUtils.showMessageRes(getActivity(), R.string.net_error);
        }
    }

    @Override
    public final void onRefresh() {
        if (TextUtils.isEmpty(webView.getUrl()) || !webView.getUrl().startsWith("file://")) {
            loadPage(webView.getUrl());
        } else {
            // A local page is shown: step back to the previous web page if there is one
            if (webView.canGoBack()) {
                webView.goBack();
                // After going back, only an address starting with http is reloaded; anything else,
                // such as another local file, is replaced by the error page.
                if (TextUtils.isEmpty(webView.getUrl()) || !webView.getUrl().startsWith("http")) {
                    loadPage("file:///android_asset/404.html");
                    return;
                } else {
                    loadPage(webView.getUrl());
                    return;
                }
            }
            // With no history to go back to, the local error page is loaded again.
            loadPage("file:///android_asset/404.html");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.detail_page, container, false);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            refreshView = (PullToRefreshWebView) rootView.findViewById(R.id.scroll_view);
            refreshView.setOnRefreshListener(this);
            webView = (WebView) refreshView.getRefreshableView();
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            webView.setWebViewClient(webViewClient);
            String url = "file:///android_asset/404.html";
            if (getArguments() != null)
                url = getArguments().getString("mobile_91_web_url");
            loadPage(url);
            // The refresh view takes the night-mode setting from AppSettings, then setRefreshing
            // shows the refresh state for the first load started just above.
            AppSettings appSettings = AppSettings.getInstance(getActivity());
            boolean flag = appSettings.isNightMode();
            refreshView.setNightMode(flag);
            refreshView.setRefreshing();
        }
        return rootView;
    }
}
