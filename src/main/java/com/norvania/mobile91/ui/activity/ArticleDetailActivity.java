/*
 * Shows one article in a WebView below a native header. initViews wires the toolbar and WebView,
 * restores the saved font size and favorite state, then loadArticle reads the article from the
 * local database or requests it from the server. Rendering runs showArticle → bindHeader →
 * applyTheme → applyFontSize → loadHtml, which wraps the content in a day or night template string
 * resource and loads it. A night-mode broadcast receiver, a chrome client for full-screen custom
 * views and helper listeners share the package-visible fields. onDestroy cancels pending work and
 * stores the chosen font size.
 */
package com.norvania.mobile91.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.ArticleDetail;
import com.norvania.mobile91.cache.ArticleCacheManager;
import com.norvania.mobile91.data.ArticleDao;
import com.norvania.mobile91.dialog.NoticeDialog;
import com.norvania.mobile91.server.api.ServiceAPI;
import com.norvania.mobile91.utils.DateUtils;
import com.norvania.mobile91.utils.DialogUtils;
import com.norvania.mobile91.utils.NetworkUtils;
import com.norvania.mobile91.utils.ToastUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Article Detailed Page, we mainly do html parse jobs and the server api calls
 *
 */
public class ArticleDetailActivity extends GestureFinishActivity{
    private ImageButton backButton;
    private ImageButton favoriteButton;
    private ImageButton moreButton;

    private ImageButton fontSizeButton;
    /**
     * Id of the current FontSize; it is written back to preferences in onDestroy.
     */
    private int fontSizeId;

    private View divider;
    private View secondDivider;

    private TextView titleView;
    private TextView publishDateView;
    private TextView sourceView;

    /**
     * Key returned by the cache manager, used to cancel its tasks in onDestroy.
     */
    private String contentKey;
    WebChromeClient.CustomViewCallback customViewCallback;

    FrameLayout webViewContainer;
    WebView webView;
    private WebChromeClient chromeClient;
    ScrollView scrollView;
    /**
     * Non-null while the page shows a full-screen custom view; back, close and pause all act
     * differently then.
     */
    View customView = null;
    private NoticeDialog noticeDialog;

    private String articleId;
    ArticleDetail article;

    /**
     * Handle of the server request, passed to ServiceAPI.cancelTask in onDestroy.
     */
    private String requestId;

    /**
     * Filled by extractImageUrls from the raw article content.
     */
    ArrayList<String> imageUrls;

    boolean imageTapped;

    private ArticleDetailNightModeReceiver nightModeReceiver;

    private boolean fromPush;

    /**
     * Created at field initialization, with this activity, before onCreate runs; configureWebView
     * attaches it.
     */
    private WebViewClient pageClient = new ArticleDetailWebViewClient(this);

    /**
     * Removes every opening tag of that name that has attributes, but only when the HTML contains
     * the same video host string that hasTudouIframe checks. Closing tags and bare tags such as
     * <iframe> stay, so "<iframe src=x>a</iframe>" becomes "a</iframe>".
     */
    private String stripTags(String htmlStr, String tag) {
        if (htmlStr.contains("http://www.tudou.com")) {
            String regEx = "<\\s*" + tag + "\\s+([^>]*)\\s*>";
            Pattern p = Pattern.compile(regEx);
            StringBuffer sb = new StringBuffer();
            Matcher m = p.matcher(htmlStr);
            boolean found = m.find();
            while (found) {
                // appendReplacement with an empty replacement copies the text before the match and
                // drops the match itself.
                m.appendReplacement(sb, "");
                found = m.find();
            }
            m.appendTail(sb);
            htmlStr = sb.toString();
        }
        return htmlStr;
    }

    /**
     * find the views, configure the webview and load the article.
     *
     */
    private void initViews() {

        webViewContainer = (FrameLayout)findViewById(R.id.webview_fl);
        scrollView = (ScrollView) findViewById(R.id.detail_maim_sl);

        
        OnClickListener clickListener = createClickListener();
        backButton = (ImageButton) findViewById (R.id.bar_back);
        backButton.setOnClickListener(clickListener);
        moreButton = (ImageButton) findViewById(R.id.bar_more);
        moreButton.setOnClickListener(clickListener);

        favoriteButton = (ImageButton) findViewById(R.id.bar_favorite);
        favoriteButton.setOnClickListener(clickListener);
        fontSizeButton = (ImageButton) findViewById(R.id.bar_font_size);
        fontSizeButton.setOnClickListener(clickListener);

        divider = findViewById(R.id.divider);
        secondDivider = findViewById(R.id.line2);
        // Found here, so a theme change before bindHeader has the header views to colour.
        titleView = (TextView)findViewById(R.id.detail_title_tv);
        publishDateView = (TextView)findViewById(R.id.detail_publishdate_tv);
        sourceView = (TextView)findViewById(R.id.detail_source_tv);

        webView = (WebView) findViewById(R.id.webview);
        configureWebView();


        Intent i = this.getIntent();
        fromPush = i.getBooleanExtra("PUSH_KEY", false);
        this.articleId = i.getStringExtra("MOBILE_EXTRA_INFOR_ID");
        // This sets the Boolean tag that applyTheme later unboxes, so it must happen before the
        // first theme pass.
        updateFavoriteIcon(ArticleDao.isArticleCollected(this, this.articleId));

        // The article is still null here, so applyFontSize only records the id and tags the
        // button; the HTML is rendered later from applyTheme.
        applyFontSize(FontSize.getFontSize(AppPreferences.getInstance(this).getArticleSize()));

        loadArticle();
    }

    void cacheArticle(final ArticleDetail article) {
        // Each call replaces the stored key, so onDestroy cancels only the latest caching task.
        contentKey = ArticleCacheManager.getInstance().cacheArticleDetail(this, 12, article);
    }

    /**
     * The id and tag change on every call, but the button icon and the HTML change only once
     * showArticle has set an article with non-empty content.
     */
    void applyFontSize(FontSize size) {
        fontSizeId = size.id;
        fontSizeButton.setTag(size);
        if (article != null && !TextUtils.isEmpty(article.content)) {
            if (isNightMode()) {
                fontSizeButton.setImageResource(size.nightFontSizeRes);
                loadHtml(article.content, size.nightStyle);
            } else {
                fontSizeButton.setImageResource(size.fontSizeRes);
                loadHtml(article.content, size.dayStyle);
            }
        }
    }

    private void extractImageUrls(String html) {
        this.imageUrls = new ArrayList<>();
        Pattern p_a = Pattern.compile("<a href=\"([^\"]*?)baidu91jpg\">", Pattern.CASE_INSENSITIVE);
        Matcher m_a = p_a.matcher(html);
        String image_url;
        while (m_a.find()) {
            String ahref = m_a.group();
            int fromIndex = ahref.indexOf("http://");
            int endIndex = ahref.indexOf("baidu91jpg") + "baidu91jpg".length();
            if (fromIndex!=-1 && endIndex!=-1) {
                image_url = ahref.substring(fromIndex, endIndex);
                imageUrls.add(image_url);
            }
        }
    }

    private void loadHtml(String html, int styleId) {
        // The chosen day or night template string is formatted with the content as its argument.
        html = getString(styleId, html);
        String codestr = html;
        // Stripping runs only above JELLY_BEAN_MR2 and only when some iframe contains the video
        // host; older versions get the markup unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if(hasTudouIframe(codestr)) {
                codestr = stripTags(codestr, "iframe");
            }
        }
        // Clears the previous render before each reload, since applyFontSize calls this again on
        // every size or theme change.
        webView.clearView();
        webView.loadDataWithBaseURL("http://manager.portal.example/", codestr, "text/html", "UTF-8", "http://manager.portal.example/");
    }

    void showArticle(final ArticleDetail article) {
        this.article = article;
        // Image URLs are taken from the raw content, before any template is applied.
        extractImageUrls(article.content);
        bindHeader(article);
        resetLoadingPage();
    }


    private boolean hasTudouIframe(String orihtml){
        // Each match runs from an opening iframe tag up to, but not including, the next closing
        // tag. The first match that contains the host returns true.
        Pattern p_iframe = Pattern.compile("<iframe([\\s\\S]*?)>([\\s\\S]*?)+(?=</iframe>)");
        Matcher m_iframe = p_iframe.matcher(orihtml);
        while (m_iframe.find()) {
            String subString = m_iframe.group();
            if(subString.contains("http://www.tudou.com")){
                return true;
            }
        }
        return false;
    }

    private void bindHeader(ArticleDetail article) {
        long time = article.publishDate;
        // A publish date of 0 is shown as the current time, in seconds as formatDate takes it.
        if(time == 0){
            time = System.currentTimeMillis() / 1000;
        }
        String publishDate = DateUtils.formatDate(time);
        titleView.setText(article.title);
        publishDateView.setText(publishDate);
        // The source label is a fixed string, not taken from the article.
        sourceView.setText("示例资讯");

        // applyTheme touches titleView and the other header views, so it comes last.
        applyTheme();
    }

    private void updateFavoriteIcon(boolean collected) {
        // The tag keeps the collected state, so applyTheme can redraw the matching icon after a
        // theme change.
        favoriteButton.setTag(collected);
        if (collected) {
            favoriteButton.setImageResource(isNightMode() ?
                    R.drawable.night_bar_favorited : R.drawable.day_bar_favorited);
        } else {
            favoriteButton.setImageResource(isNightMode()?
                    R.drawable.night_bar_favorit : R.drawable.day_bar_favorite);
        }
    }

    private void loadArticle() {
        showLoadingPage(R.id.detail_main_layout);
        ArticleDetail article = ArticleDao.queryArticleDetail(this, articleId);
        // A stored article with empty content counts as missing and is fetched from the server
        // again.
        if (article == null || TextUtils.isEmpty(article.content)) {
            // requestId is kept so that onDestroy can cancel this request.
            requestId = ServiceAPI.requestArticleDetail(this, articleId, new ArticleDetailResponseListener(this));
        } else {
            showArticle(article);
        }
    }

    private void configureWebView(){
        webView.setVerticalScrollBarEnabled(false);

        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(false);
        // Indicate that the page supports for JavaScript.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setSaveFormData(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //configure DOM storage.
        settings.setDomStorageEnabled(true);
        //configure geolocation
        settings.setGeolocationEnabled(true);

        //with the setting on, network images load only on Wi-Fi
        if(AppPreferences.getInstance(this).isWifiDownload()){
            final int type = NetworkUtils.getNetworkType(this);
            if(type == ConnectivityManager.TYPE_WIFI){
                settings.setBlockNetworkImage(false);
                settings.setLoadsImagesAutomatically(true);
            }else{
                // Any network type other than TYPE_WIFI blocks network images and turns off
                // automatic image loading.
                settings.setBlockNetworkImage(true);
                settings.setLoadsImagesAutomatically(false);
            }
        }else {
            settings.setBlockNetworkImage(false);
            settings.setLoadsImagesAutomatically(true);
        }

        // Kept in a field so that onKeyDown can call onHideCustomView on the same client.
        chromeClient = new ArticleDetailChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(pageClient);

    }

    final void closeDetail() {
        // While a full-screen custom view is up, closing does nothing; onKeyDown handles that case
        // before ever calling here.
        if (customView == null) {
            webView.stopLoading();
            // The WebView stops loading and gets an empty page before the activity finishes.
            String html = "";
            webView.loadDataWithBaseURL("http://manager.portal.example/", html, "text/html", "UTF-8", "http://manager.portal.example/");
            // go back to the upper level
            finish();

            // An article opened from a push notification starts MainActivity after finishing.
            if (fromPush) {
                startActivity(new Intent(this, MainActivity.class));
            }
        }
    }

    private void applyTheme() {
        if(isNightMode()){
            divider.setBackgroundResource(R.drawable.night_listview_divider);
            webView.setBackgroundColor(0xff2b2b37);
            getWindow().getDecorView().setBackgroundColor(0xff2b2b37);
            titleView.setTextColor(Color.WHITE);
            publishDateView.setTextColor(0xff616267);
            sourceView.setTextColor(0xff616267);
            moreButton.setImageResource(R.drawable.night_bar_more);

            secondDivider.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));
        } else {
            divider.setBackgroundColor(getResources().getColor(R.color.divider));
            webView.setBackgroundColor(Color.WHITE);
            getWindow().getDecorView().setBackgroundColor(Color.WHITE);
            titleView.setTextColor(Color.BLACK);
            publishDateView.setTextColor(0xff9a9a9a);
            sourceView.setTextColor(0xff9a9a9a);
            moreButton.setImageResource(R.drawable.day_bar_more);

            secondDivider.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
        }
        // Re-renders the HTML with the day or night template and refreshes icons, using the tags
        // set in initViews.
        applyFontSize((FontSize) fontSizeButton.getTag());
        updateFavoriteIcon((Boolean) favoriteButton.getTag());
        updateBackIcon();
        updateMoreIcon();
    }

    private boolean isNightMode(){
        return AppPreferences.getInstance(this).isThemeMode();
    }

    private OnClickListener createClickListener(){
        return new ArticleDetailClickListener(this);
    }

    /**
     * config the night icon
     */
    private void updateBackIcon(){
        backButton.setImageResource(isNightMode()?
                R.drawable.night_bar_back : R.drawable.day_bar_back);
    }
    /**
     * config the night icon
     */
    private void updateMoreIcon(){
        moreButton.setImageResource(isNightMode()?
                R.drawable.night_bar_more : R.drawable.day_bar_more);
    }

    /**
     * call loadArticle, then hand over to the base class.
     */
    @Override
    protected void onContextReady(Context context) {
        // Each call re-reads the article, so a server request made here replaces requestId, and
        // only the latest request is cancelled in onDestroy.
        loadArticle();
        super.onContextReady(context);
    }

    public void onCollectResult(boolean collected) {
        if (collected) {
            // Collecting stores the whole current article; uncollecting deletes it by articleId
            // alone.
            ArticleDao.insertArticle(this, this.article, String.valueOf(1));
            ToastUtils.showToastWithIcon(this, getString(R.string.collect_succeed), R.drawable.toast_suceed);
        } else {
            ArticleDao.deleteArticles(this, new String[]{articleId});
            ToastUtils.showToastWithIcon(this, getString(R.string.cancel_collect), R.drawable.toast_suceed);
        }

        updateFavoriteIcon(collected);
    }

    public void onThemeChanged(boolean nightMode){
        applyTheme();
    }


    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, otherwise Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.detail_page);
        this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initViews runs before the receiver is registered, so a night-mode broadcast cannot reach
        // views that have not been found yet.
        initViews();
        IntentFilter inFilter = new IntentFilter();
        inFilter.addAction("com.norvania.mobile91.nightmode.action");
        nightModeReceiver = new ArticleDetailNightModeReceiver(this);
        this.registerReceiver(nightModeReceiver, inFilter);

    }


    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate is unregistered here; leaving it registered past
        // onDestroy would leak it.
        ArticleCacheManager.getInstance().cancelTasks(contentKey);
        // The saved id is turned back into a size through FontSize.getFontSize the next time
        // initViews runs.
        AppPreferences.getInstance(this).setArticleSize(fontSizeId);
        ServiceAPI.cancelTask(requestId);
        unregisterReceiver(nightModeReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(customView != null){
                // With a custom view up, back first walks the WebView history, then leaves full
                // screen and returns focus to the WebView; the back key is always consumed here.
                if(webView.canGoBack()){
                    webView.goBack();
                }
                else{
                    chromeClient.onHideCustomView();
                    webView.requestFocus();
                }

            }else{
                closeDetail();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DialogUtils.dismissDialog(noticeDialog);

        if(customView != null){
            webView.loadUrl("");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any loading dialog still shown by DialogUtils when the activity returns to the
        // front.
        DialogUtils.dismissLoading();

    }
}
