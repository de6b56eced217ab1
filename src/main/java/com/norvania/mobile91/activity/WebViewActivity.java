/*
 * Shows the page named by the WEBVIEW_URL_KEY intent extra in an embedded WebView. onCreate
 * configures zoom, UTF-8 default text, narrow columns, no caching and JavaScript, then attaches
 * WebPageClient and WebChromeHandler before loading. The back button finishes the activity, and a
 * tap on the failure layout reloads the current page. The hardware back key steps back through the
 * WebView's history before falling back to normal key handling.
 */
package com.norvania.mobile91.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvania.mobile91.R;

/**
 * webview内嵌界面的Activity
 */
public class WebViewActivity extends Activity implements View.OnClickListener {

    WebView webView;
    ProgressBar progressBar;
    TextView titleText;
    ViewGroup failedLayout;
    ViewGroup webContentLayout;
    /** 用于拦截页面加载，处理页面加载前后的动作 */
    private WebViewClient webViewClient = new WebPageClient(this);
    /** 用于处理于window相关操作，如title, progress变化，alert对话框等 */
    private WebChromeClient webChromeClient = new WebChromeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_main);

        // 获取intent中的参数
        String url = getIntent().getStringExtra("WEBVIEW_URL_KEY");

        // 初始化webview及其View对象
        webContentLayout = (ViewGroup) findViewById(R.id.web_content_rl);
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.web_pb);
        titleText = (TextView) findViewById(R.id.title_text);
        failedLayout = (ViewGroup) findViewById(R.id.failed_layout);
        ImageButton backBtn = (ImageButton) findViewById(R.id.back_btn);

        // 初始化监听器
        failedLayout.setOnClickListener(this);
        backBtn.setOnClickListener(this);

        WebSettings webSettings = webView.getSettings();
        // 设置是否支持缩放
        webSettings.setSupportZoom(true);
        // 设置是否支持zoom view(显示缩放控制)，默认false
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // LOAD_NO_CACHE makes each load fetch from the network rather than reuse cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Both clients are attached before loadUrl so the very first load already passes through
        // them.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            finish();
            break;
        case R.id.failed_layout:
            // Reloads whatever page the WebView currently holds, without reading the intent URL
            // again.
            webView.reload();
            break;
        default:
            break;
        }
    }

    // 点击Back键时在WebView中后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Returning true consumes the back key while history remains. After following two links,
        // two presses step back and a third reaches super, which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
