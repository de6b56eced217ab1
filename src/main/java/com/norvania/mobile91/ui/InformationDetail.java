/*
 * Article detail page that inflates detail_information_page into itself. It holds a WebView for
 * the article body, a tappable empty or refresh area, three action buttons and a comment field.
 * setDetail puts the time, source, title and content into an HTML template from string resources,
 * hides the refresh area and loads the result into the WebView. Taps on the buttons only log their
 * names. The refresh area's click handler is this view until setEmptyViewClick replaces it.
 */
package com.norvania.mobile91.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.library.util.common.CommonUtils;
import com.norvania.mobile91.R;
import com.norvania.mobile91.utils.LogUtils;

public class InformationDetail extends RelativeLayout implements View.OnClickListener {

    EditText commentInput;
    private WebView webView;
    private View refreshView;
    private TextView refreshText;
    /**
     * Built while the fields are initialized, so it receives this view before the constructor body
     * runs initViews.
     */
    private WebViewClient webViewClient = new DetailWebViewClient(this);
    private Button collectButton;
    private Button shareButton;
    private Button sendButton;

    public InformationDetail(Context context) {
        super(context);
        initViews();
    }

    public InformationDetail(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    private String getResString(int id) {
        return getContext().getString(id);
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's views to this RelativeLayout, so
        // contentView is this view itself.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.detail_information_page, this);
        refreshView = contentView.findViewById(R.id.refresh);
        refreshText = (TextView) contentView.findViewById(R.id.txt_refresh);
        refreshText.setText(R.string.empty);
        refreshText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        refreshView.setOnClickListener(this);
        webView = (WebView) contentView.findViewById(R.id.web_view);

        collectButton = (Button) contentView.findViewById(R.id.btn_collect);
        collectButton.setOnClickListener(this);
        shareButton = (Button) contentView.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        sendButton = (Button) contentView.findViewById(R.id.btn_sending);
        sendButton.setOnClickListener(this);
        commentInput = (EditText) contentView.findViewById(R.id.comment);
        commentInput.setOnKeyListener(new CommentKeyListener(this));

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they are stale and fetches
        // only what the cache lacks.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setBlockNetworkImage(false);
        webView.setWebViewClient(webViewClient);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here, such as the refresh area's, fall through and do nothing.
        switch (v.getId()) {

            case R.id.btn_collect:
                LogUtils.log("Collect");
                break;
            case R.id.btn_share:
                LogUtils.log("Share");
                break;
            case R.id.btn_sending:
                LogUtils.log("Sending");
                break;
        }
    }

    public void setDetail(long time, String source, String title, String content) {
        // The refresh area is made unclickable and hidden before the WebView is shown, so once
        // content is set a tap on it does nothing.
        refreshView.setClickable(false);
        refreshText.setText(R.string.empty);
        refreshView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // A time of 0 counts as missing and is replaced by the current time.
        String localTime = CommonUtils.formatTime(time == 0 ? System.currentTimeMillis() : time);
        // A null or empty source becomes the unknown string, and either value is then put through
        // the source template.
        source = String.format(getResString(R.string.source),
            TextUtils.isEmpty(source) ? getResString(R.string.unknown) : source);
        // The template takes four values in this order: title, formatted time, source line and
        // body content.
        String html = String.format(getResString(R.string.article_detail_middlecontent_templet), title, localTime,
            source, content);
        // Relative links and images in the content resolve against this base URL; no history URL
        // is given.
        webView.loadDataWithBaseURL("http://manager.example/", html, "text/html", "UTF-8", null);
    }

    public void setEmptyViewClick(View.OnClickListener listener) {
        refreshView.setOnClickListener(listener);
    }
}
