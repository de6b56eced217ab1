/*
 * Shows one web page in a WebView inside a fragment. The address comes from the arguments under
 * "extra_web_url", and a bundled 404 page is shown instead when the address is empty or the
 * network is down. The view and WebView are built once in onCreateView and kept in fields, so
 * later calls return the same view without reloading. isLoadable drives back navigation on that
 * WebView.
 */
package com.norvania.mobile91.fragments;

import android.graphics.Color;
import android.os.Build;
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
import com.norvania.mobile91.R;

public class WebFragment extends BaseFragment {
    private View rootView;
    private WebView webView;
    /**
     * Created at field initialisation with a reference to this fragment, and attached to the
     * WebView when the view is first built.
     */
    private WebViewClient webViewClient = new WebFragmentViewClient(this);

    private void showErrorPage() {
        webView.stopLoading();
        webView.loadUrl("file:///android_asset/404.html");
    }

    @Override
    public final boolean isLoadable() {
        webView.goBack();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.web_page, container, false);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            webView = (WebView) rootView.findViewById(R.id.web_view);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            webView.setWebViewClient(webViewClient);
            webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            String url = "file:///android_asset/404.html";
            if (getArguments() != null) {
                // A missing key yields null here, which TextUtils.isEmpty below treats like an
                // empty string, so the error page is shown.
                url = getArguments().getString("extra_web_url");
            }
            // The loading indicator is shown before either branch starts a load, including the
            // error page.
            showLoading();
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                if (TextUtils.isEmpty(url)) {
                    showErrorPage();
                } else {
                    webView.loadUrl(url);
                }
            } else {
                showErrorPage();
                CommonUtils.showMessage(getActivity(), getString(R.string.net_error));
            }
            // Below API 16 the background is set to an almost transparent color instead
            if (Build.VERSION.SDK_INT < 16) {
                webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
            }
        }
        return rootView;
    }
}
