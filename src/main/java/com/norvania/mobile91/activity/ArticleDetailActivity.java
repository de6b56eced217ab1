/*
 * Shows one article in a WebView, loading it from a local cache or a network request and then
 * wrapping its HTML in a string template picked by the current day/night theme and font size.
 * onCreate configures the WebView, reads the article id, channel and push flag from the launching
 * intent, then calls loadArticle; showArticle builds a randomly styled title header, and
 * applyTheme recolours the controls and ends in applyFontSize, which reloads the content. The
 * shared state that drives every reload is fontSize (0 to 3), layoutMode and the night-mode
 * setting in AppSettings. Touches, swipes and the back key show or hide the overlay bars, close
 * the screen or leave a full-screen custom view, and the share, comment and favourite controls act
 * on the loaded article.
 */
package com.norvania.mobile91.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.norvania.library.util.common.CommonUtils;
import com.norvania.library.util.net.NetworkUtils;
import com.norvania.mobile91.AppSettings;
import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.ShareItem;
import com.norvania.mobile91.bean.ArticleDetail;
import com.norvania.mobile91.dialog.LoadingDialog;
import com.norvania.mobile91.manager.DetailManager;
import com.norvania.mobile91.provider.CollectionContract;
import com.norvania.mobile91.server.api.ServiceAPI;
import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleDetailActivity extends MenuActivity implements View.OnClickListener, View.OnTouchListener {
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);      
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.detail_page);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // View lookups must run first, since every following step uses the fields they fill.
        setupViewFields();
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSetting = webView.getSettings();
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(false);
        webSetting.setLoadWithOverviewMode(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setSaveFormData(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Block network images unless on Wi-Fi
        if (AppSettings.getInstance(this).isSaveTrafficMode() && NetworkUtils.getNetworkType(this) != ConnectivityManager.TYPE_WIFI) {
        	// Both flags are set so images are neither fetched from the network nor loaded
        	// automatically; the else branch restores both for Wi-Fi or when the traffic-saving
        	// setting is off.
        	webSetting.setBlockNetworkImage(true);
        	webSetting.setLoadsImagesAutomatically(false);
        } else {
        	webSetting.setBlockNetworkImage(false);
        	webSetting.setLoadsImagesAutomatically(true);
        }
        
        chromeClient = new ArticleChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        
        Intent intent = getIntent();
        fromPush = intent.getBooleanExtra("PUSH_KEY", false);
        articleId = intent.getStringExtra("MOBILE_EXTRA_INFOR_ID");
        channelType = intent.getStringExtra("MOBILE_EXTRA_CHANNEL_TYPE");
        // The id comes from the launching intent and is passed to the parent class, so a missing
        // extra leaves articleId null for every later lookup.
        setTopicId(articleId);
        // The favourite button starts selected when the article is already in the local
        // collection.
        favoriteButton.setSelected(CommonUtils.isCollected(this,articleId));
        favoriteButton.setOnClickListener(createButtonListener());
        webView.setOnTouchListener(this);
        modeSwitchButton.setOnClickListener(createButtonListener());
        // The colour table must exist before loadArticle runs, because a cached article is shown
        // at once and showArticle indexes this array with a random value from 0 to 4.
        bgColors = new int[]{
                R.color.bgcolor1,
                R.color.bgcolor2,
                R.color.bgcolor3,
                R.color.bgcolor4,
                R.color.bgcolor5
        };
       gestureDetector = new GestureDetector(new SwipeListener());
       // fontSize has to be read before loading, since applyFontSize picks the HTML template from
       // it.
       fontSize = AppSettings.getInstance(this).getFontSize();
   	    if (AppSettings.getInstance(this).isNightMode()) {
   	    	modeSwitchButton.setSelected(true);
   	    	nightModeView.setText(getString(R.string.detail_nightmode));
   	    } else {
   	    	modeSwitchButton.setSelected(false);
   	    	nightModeView.setText(getString(R.string.detail_lightmode));
   	    }
   	    
       loadArticle();
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the WebView hides the overlay bars; returning false lets the WebView still
        // scroll and handle taps.
        if (topLayout.getVisibility() == View.VISIBLE) {
            setBarsVisibility(View.GONE);
        }
        return false;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event reaches the gesture detector before normal dispatch, so swipes are
        // seen even over the WebView, and its result is ignored so normal handling goes on.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * Turns horizontal flings into navigation; distances are in pixels and velocities in pixels
     * per second, as GestureDetector reports them.
     */
    private class SwipeListener extends SimpleOnGestureListener{
        private static final int SWIPE_MIN_DISTANCE = 120;
        private static final int SWIPE_THRESHOLD_VELOCITY = 200;
        
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            
            // Leftward swipe, for example start x 400 and end x 250 with velocityX -900: 150 is
            // over 120 and 900 over 200, so the search screen opens.
            if ((e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                startActivity(new Intent(ArticleDetailActivity.this, SearchActivity.class));
            }
            // Rightward swipe meeting the same thresholds closes this screen; a fling shorter than
            // 120 pixels or slower than 200 triggers neither branch.
            if ((e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                finish();
            }
            // The fling is reported as consumed in every case, even when neither threshold is met.
            return true;
        }
    }
   
    private WebChromeClient chromeClient;
    private WebViewClient  webViewClient = new ArticleWebViewClient(this);
    private RelativeLayout topLayout, middleLayout, mainLayout;
    private FrameLayout mainBgFrame;
    FrameLayout webviewFrame;
    LinearLayout bottomLayout;
    private Button  reduceButton, enlargeButton, backButton,
                    commentButton, favoriteButton, modeSwitchButton;
    private TextView fontView, collectView, nightModeView, titleView, dateView;
    private LinearLayout titleContainer;
    private ImageButton commentPageButton, shareButton, moreButton;
    ScrollView mainScroll;
    WebView webView;
    private View firstLine, secondLine, thirdLine, fourthLine;
    private String channelType;
    private GestureDetector gestureDetector;
   /**
    * Non-null while a full-screen custom view is shown; then back hides it instead of closing, and
    * closeDetail does nothing.
    */
   View customView = null;
    private String articleId;
    private boolean fromPush;
    /**
     * Stays null until an article is shown; applyFontSize checks it before loading content.
     */
    private ArticleDetail articleDetail;
    /**
     * Font step from 0 (smallest) to 3 (largest), read from settings in onCreate and written back
     * in onDestroy.
     */
    private int fontSize;
    LoadingDialog progressDialog;
    Handler handler = new UiHandler(this);
    /**
     * Handle from DetailManager, kept so onDestroy can cancel the request.
     */
    String loadTask;
    WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * 0 selects the plain coloured header and 1 the header with a colour strip; it is 0 by
     * default, so applyTheme leaves the title views alone before any article is shown.
     */
    private int layoutMode;
    private int[] bgColors;
    private RelativeLayout titleLayout;
    /**
     * Handle from ServiceAPI for the network request, cancelled in onDestroy.
     */
    private String articleRequest;
    /**
     * Filled by showArticle with the link targets of matching image anchors found in the article
     * HTML.
     */
    ArrayList<String> imageUrls;
    boolean pageFinished;
    /*Init the view fields*/
    private void setupViewFields() {
         mainBgFrame = (FrameLayout) findViewById(R.id.detail_setmain_bg);
         webviewFrame = (FrameLayout) findViewById(R.id.webview_fl);
        bottomLayout = (LinearLayout) findViewById(R.id.detail_bottom_ll);
        mainScroll = (ScrollView) findViewById(R.id.detail_maim_sl);
        commentPageButton = (ImageButton) findViewById(R.id.comment_page);
        shareButton = (ImageButton) findViewById(R.id.share);
        moreButton = (ImageButton) findViewById(R.id.more);
        firstLine = findViewById(R.id.line1);
        secondLine = findViewById(R.id.line2);
        thirdLine = findViewById(R.id.line3);
        fourthLine = findViewById(R.id.line4);     
        
        titleContainer = (LinearLayout) findViewById(R.id.article_title_main_ll);
        
        backButton = (Button) findViewById(R.id.comment_back);
        enlargeButton = (Button) findViewById(R.id.enlarge_btn);
        reduceButton = (Button) findViewById(R.id.reduce_btn);
        commentButton = (Button) findViewById(R.id.detail_comment);
        
        fontView = (TextView) findViewById(R.id.article_font_tv);
        collectView = (TextView) findViewById(R.id.article_collect_tv);
        nightModeView = (TextView) findViewById(R.id.article_nightmode_tv);
        modeSwitchButton = (Button) findViewById(R.id.modeswitch_btn);
        middleLayout = (RelativeLayout) findViewById(R.id.article_middle_ll);
        topLayout = (RelativeLayout) findViewById(R.id.article_top_rl);
        mainLayout = (RelativeLayout) findViewById(R.id.detail_main_layout);
        favoriteButton = (Button) findViewById(R.id.favorite);
        webView = (WebView) findViewById(R.id.webview);
    }
    
    /**
     * Entry point for a loaded article from both the cache and the network callbacks: it gathers
     * image links, builds the header, themes the page and loads the content.
     */
    void showArticle(ArticleDetail articleDetail) {
        this.articleDetail = articleDetail;
        String articleContent = articleDetail.content;
        imageUrls = new ArrayList<String>();
		// Matches anchor tags whose href ends with the marker text, case-insensitively.
		String reg = "<a href=\"([^\"]*?)baidu91jpg\">";
		Pattern pattern = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
		Matcher m = pattern.matcher(articleContent);
		
		while (m.find()) {
			String s = m.group();
			int begin = s.indexOf("http://");
			int end =  s.indexOf("baidu91jpg")+10;
			if (begin!=-1&&end!=-1) {
				String imageUrl = s.substring(begin, end);
				imageUrls.add(imageUrl);
			}
		}
		
        Random random = new Random();
        // nextInt(2) gives 0 or 1 for the header style, and nextInt(5) an index into the
        // five-entry bgColors table.
        layoutMode = random.nextInt(2);
        int randomColorIndex = random.nextInt(5);
        int randomColor = getResources().getColor(bgColors[randomColorIndex]);
        int randomTextColor = getResources().getColor(android.R.color.white);
        View layout = null;
        // In mode 0 the whole header takes the random colour with white text; in mode 1 only the
        // image strip and divider take it, and the text uses a day-title colour.
        if (layoutMode == 0) {
            layout = LayoutInflater.from(ArticleDetailActivity.this).inflate(R.layout.detail_pure_title, null);
            titleLayout = (RelativeLayout) layout.findViewById(R.id.detail_title_ll);
            titleLayout.setBackgroundColor(randomColor);
        } else if(layoutMode == 1){
            layout = LayoutInflater.from(ArticleDetailActivity.this).inflate(R.layout.detail_title,null);
            titleLayout = (RelativeLayout) layout.findViewById(R.id.detail_title_ll);
            ImageView colorImg = (ImageView) layout.findViewById(R.id.detail_color_img);
            View line = layout.findViewById(R.id.detail_title_line);
            colorImg.setBackgroundColor(randomColor);
            line.setBackgroundColor(randomColor);
            randomTextColor = getResources().getColor(R.color.day_brief_item_title_normal);
        }
        titleView = (TextView) layout.findViewById(R.id.detail_title_tv);
        dateView = (TextView) layout.findViewById(R.id.detail_publishdate_tv);
        dateView.setTextColor(randomTextColor);
        titleView.setTextColor(randomTextColor);
        // The old header is removed first so a reload or refresh does not stack a second one.
        titleContainer.removeAllViews();
        titleContainer.addView(layout);
        long pubDate = articleDetail.publishDate;
        // A zero publish date is shown as the current time.
        if (pubDate == 0) {
              pubDate = System.currentTimeMillis();
        }
        String date = CommonUtils.formatDate(pubDate);
        titleView.setText(articleDetail.title);
        dateView.setText(date);
        // applyTheme ends in applyFontSize, which loads the content into the WebView, so the
        // header must be in place before this call.
        applyTheme();
        bottomLayout.setVisibility(View.VISIBLE);
        showContent();
    }
    
    
    private void loadContent(String content, int template) {
    	// The template resource is formatted with the article HTML as its only argument.
    	String result = getString(template,(Object[])new String[] { content });   
        // Only on API levels above Jelly Bean MR2 the iframes are scanned, and when one holds the
        // hard-coded host string, every opening iframe tag in the page is replaced with an empty
        // string.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
        	boolean isTudou = false;
			String regex = "<iframe([\\s\\S]*?)>([\\s\\S]*?)+(?=</iframe>)";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(result);
			while (m.find()) {
				String iframe = m.group();
				if (iframe.contains("http://www.tudou.com")) {
					isTudou = true;
					break;
				}
			}
			
			if (isTudou&&result.contains("http://www.tudou.com")) {
				//替换掉视频iframe标签
				String regexIframe = new StringBuilder()
				.append("<\\s*").append("iframe")
				.append("\\s+([^>]*)\\s*>").toString();
				Pattern iframePattern = Pattern.compile(regexIframe);
				Matcher iframeMatcher = iframePattern.matcher(result);
				StringBuffer sb = new StringBuffer();
				boolean found = iframeMatcher.find();
				while (found) {			
					iframeMatcher.appendReplacement(sb, new StringBuilder()
		            .append("").toString());
					found = iframeMatcher.find();
				}
				iframeMatcher.appendTail(sb);
				result = sb.toString();
			}
		}
        
        // The fixed base URL lets relative links and resources in the HTML resolve against that
        // host.
        webView.loadDataWithBaseURL("http://news.example/",
                result, "text/html", "UTF-8", "http://news.example/");
    }
    
    /**
     * The background frame, top bar and middle panel are always shown or hidden together; the top
     * bar's visibility is the test used elsewhere.
     */
    private void setBarsVisibility(int visibility) {
        mainBgFrame.setVisibility(visibility);
        topLayout.setVisibility(visibility);
        middleLayout.setVisibility(visibility);
    }
    
    /**
     * Toggles the button, saves the new mode, tells other components through a broadcast, then
     * re-themes and reloads the page.
     */
    void switchNightMode(View view) {
        view.setSelected(!view.isSelected());
        AppSettings.getInstance(this).setNightMode(view.isSelected());
        if (view.isSelected()) {
            CommonUtils.showToast(this, getString(R.string.switch_nightmode));
            // The broadcast reads the flag back from settings, so it has to follow setNightMode.
            broadcastNightMode();
        } else {
            CommonUtils.showToast(this, getString(R.string.switch_lightmode));
            broadcastNightMode();
        }
        applyTheme();
    }
    
    void requestDetailTask(ArticleDetail detail) {
        // Stores the handle so onDestroy can cancel the request.
        loadTask = DetailManager.getInstance().request(this, 12, detail, new ArticleTaskCallback(this));
    }
    
    private void loadArticle() {
        // The loading view stays until content loads or applyFontSize finds no article and hides
        // it.
        showLoading(R.id.detail_main_layout);
        ArticleDetail articleDetail = CommonUtils.getCachedArticle(this,articleId);
        // A cached article with empty content counts as a miss and is fetched again from the
        // network.
        if (articleDetail != null && !TextUtils.isEmpty(articleDetail.content)) {
        	showArticle(articleDetail);
        } else {
            articleRequest = ServiceAPI.requestArticleDetail(this, articleId,new ArticleLoadCallback(this));
        } 
    }
    
    final void broadcastNightMode() {
        // Receivers get the current night-mode flag as a boolean extra.
        Intent nightMode = new Intent("com.norvania.mobile91.nightmode.action");
        nightMode.putExtra("NIGHTMODE_FLAGS", AppSettings.getInstance(this).isNightMode());
		sendBroadcast(nightMode);
    }
    
    private PlatformActionListener createShareListener() {
    	return new ShareListener(this);
    }
    
    private View.OnClickListener createButtonListener() {
        return new ButtonClickListener(this);
    }
    @Override
    protected final void onInit(Context context) {
        // The article reloads before the parent's init runs.
        loadArticle();
        super.onInit(context);
    }
    
    final void closeDetail() {
        // Nothing happens while a custom view is shown; onKeyDown hides that view first.
        if (customView == null){
        	webView.stopLoading();
            // The page is swapped for an empty document before the activity finishes.
            webView.loadDataWithBaseURL("http://news.example/", "",
                    "text/html",
                    "UTF-8", "http://news.example/");
            finish();
            // Opened from a push notification, the main screen is started so closing does not
            // leave the user outside the app.
            if (fromPush) {
                startActivity(new Intent(this, MainActivity.class));
            }
        }
    }
    
	/**
	 * Recolours every control for the saved mode, then reloads the content with a template for
	 * that mode; any exception is printed and the rest of the work skipped.
	 */
	final void applyTheme() {
	   try {
		   if (AppSettings.getInstance(this).isNightMode()) {
				webView.setBackgroundColor(Color.parseColor("#1f2023"));
				// Only header style 1 is recoloured, so a style-0 header keeps its random colour
				// in both modes.
				if (layoutMode == 1) {
                    titleLayout.setBackgroundColor(getResources().getColor(R.color.night_article_main_color));
                    titleView.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
                    dateView.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
				}
				reduceButton.setBackgroundResource(R.drawable.night_btn_reduce_selector);
				enlargeButton.setBackgroundResource(R.drawable.night_btn_enlarge_selector);
				backButton.setBackgroundResource(R.drawable.night_btn_article_back_selector);
				commentPageButton.setImageResource(R.drawable.night_btn_addcomment_selector);
				shareButton.setImageResource(R.drawable.night_btn_share_selector);
				moreButton.setImageResource(R.drawable.night_btn_more_selector);
				firstLine.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));
				secondLine.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));
				thirdLine.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));
				fourthLine.setBackgroundColor(getResources().getColor(R.color.night_article_line_color));
				commentButton.setTextColor(getResources().getColor(R.color.night_brief_item_description));
				commentButton.setBackgroundResource(R.drawable.comment_night_edittext_bg);
				
				fontView.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
				nightModeView.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
				nightModeView.setText(getString(R.string.detail_nightmode));
				collectView.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
				mainLayout.setBackgroundColor(getResources().getColor(R.color.night_article_main_color));
				bottomLayout.setBackgroundColor(getResources().getColor(R.color.night_article_main_color));
			} else {
                if (layoutMode == 1) {
                    titleLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
                    titleView.setTextColor(getResources().getColor(R.color.day_childview_nomal_textcolor));
                    dateView.setTextColor(getResources().getColor(R.color.day_childview_nomal_textcolor));
                }
				webView.setBackgroundColor(getResources().getColor(R.color.day_main_color));
				reduceButton.setBackgroundResource(R.drawable.day_btn_reduce_selector);
				enlargeButton.setBackgroundResource(R.drawable.day_btn_enlarge_selector);
				backButton.setBackgroundResource(R.drawable.day_btn_article_back_selector);
				commentPageButton.setImageResource(R.drawable.day_btn_addcomment_selector);
				shareButton.setImageResource(R.drawable.day_btn_share_selector);
				moreButton.setImageResource(R.drawable.day_btn_more_selector);
				firstLine.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
				secondLine.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
				thirdLine.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
				fourthLine.setBackgroundColor(getResources().getColor(R.color.day_article_line_color));
				commentButton.setTextColor(getResources().getColor(R.color.day_childview_nomal_textcolor));
				commentButton.setBackgroundResource(R.drawable.comment_day_edittext_bg);
				fontView.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
				nightModeView.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
				nightModeView.setText(getString(R.string.detail_lightmode));
				collectView.setTextColor(getResources().getColor(R.color.day_brief_item_title_normal));
				mainLayout.setBackgroundColor(getResources().getColor(R.color.day_main_color));
				bottomLayout.setBackgroundColor(getResources().getColor(R.color.day_main_color));
			}
			
			applyFontSize();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
   
    /**
     * Loads the content with the template for the current mode and font step and sets the enabled
     * state of the size buttons; with no article or no content it only hides the loading view.
     */
    private void applyFontSize() {
    	if (articleDetail == null || articleDetail.content == null){
    	   hideLoading();
    	   return;
    	}
        if (AppSettings.getInstance(this).isNightMode()) {
            // Step 0 disables reduce and step 3 disables enlarge, while steps 1 and 2 enable both;
            // since onClick moves one step at a time, leaving an end step always passes through a
            // case that enables both.
            switch (fontSize) {
                case 1:
                	reduceButton.setBackgroundResource(R.drawable.night_btn_reduce_selector);
                	enlargeButton.setBackgroundResource(R.drawable.night_btn_enlarge_selector);
                    loadContent(articleDetail.content,R.string.night_article_detail_middlecontent_templet);
                    enlargeButton.setEnabled(true);
                    reduceButton.setEnabled(true);
                    break;
                case 2:
                	reduceButton.setBackgroundResource(R.drawable.night_btn_reduce_selector);
                	enlargeButton.setBackgroundResource(R.drawable.night_btn_enlarge_selector);
                    loadContent(articleDetail.content,R.string.night_article_detail_bigcontent_templet);
                    enlargeButton.setEnabled(true);
                    reduceButton.setEnabled(true);
                    break;
                case 0:
                	enlargeButton.setBackgroundResource(R.drawable.night_btn_enlarge_selector);
                	reduceButton.setBackgroundResource(R.drawable.night_reduce_min);
                    loadContent(articleDetail.content,R.string.night_article_detail_smallcontent_templet);
                    reduceButton.setEnabled(false);
                    break;
                case 3:
                	reduceButton.setBackgroundResource(R.drawable.night_btn_reduce_selector);
                	enlargeButton.setBackgroundResource(R.drawable.night_enlarge_max);
                    loadContent(articleDetail.content,R.string.night_article_detail_largecontent_templet);
                    enlargeButton.setEnabled(false);
                    break;
                default:
                    break;
            	}
        } else {
        	// Same mapping as the night branch but with the day templates and drawables; a value
        	// outside 0 to 3 loads nothing.
        	switch (fontSize) {
            case 1:
            	reduceButton.setBackgroundResource(R.drawable.day_btn_reduce_selector);
            	enlargeButton.setBackgroundResource(R.drawable.day_btn_enlarge_selector);
                loadContent(articleDetail.content,R.string.article_detail_middlecontent_templet);
                enlargeButton.setEnabled(true);
                reduceButton.setEnabled(true);
                break;
            case 2:
            	reduceButton.setBackgroundResource(R.drawable.day_btn_reduce_selector);
            	enlargeButton.setBackgroundResource(R.drawable.day_btn_enlarge_selector);
                loadContent(articleDetail.content,R.string.article_detail_bigcontent_templet);
                enlargeButton.setEnabled(true);
                reduceButton.setEnabled(true);
                break;
            case 0:
            	enlargeButton.setBackgroundResource(R.drawable.day_btn_enlarge_selector);
            	reduceButton.setBackgroundResource(R.drawable.day_reduce_min);
                loadContent(articleDetail.content,R.string.article_detail_smallcontent_templet);
                reduceButton.setEnabled(false);
                break;
            case 3:
            	reduceButton.setBackgroundResource(R.drawable.day_btn_reduce_selector);
            	enlargeButton.setBackgroundResource(R.drawable.day_enlarge_max);
                loadContent(articleDetail.content,R.string.article_detail_largecontent_templet);
                enlargeButton.setEnabled(false);
                break;
            default:
                break;
        	}
        }
        
    	
    }
    
    private static boolean isWechatInstalled() {
    	// Asks ShareSDK whether the platform registered under that name is valid, used here as the
    	// install check.
    	return ShareSDK.getPlatform("Wechat").isValid();    
    }
    
    @Override
    final void onCommentEntryClick(View v) {
    	String iconPath = getFilesDir().getAbsolutePath() + "/ic_launcher.png";
    	    ShareItem item  = (ShareItem) v.getTag();
    	int value = item.nameResId;
    	    // desc joins the description and the article URL and is used for email and SMS.
    	    String desc = articleDetail.description + articleDetail.articleUrl;
    	 switch (value) {
    	 case R.string.share_sina:
    	     CommonUtils.share(articleDetail.title, articleDetail.articleUrl, 
    	         articleDetail.thumbUrl, this, articleDetail.description + articleDetail.articleUrl,
    	         createShareListener(), SinaWeibo.NAME);
    		 break;
    	 case R.string.share_tencent:
                CommonUtils.share(articleDetail.title, articleDetail.articleUrl, articleDetail.thumbUrl, this, articleDetail.description + articleDetail.articleUrl,
                        createShareListener(), TencentWeibo.NAME);
    		 break;
    	 case R.string.share_zone:
			// This target and the two chat targets show a wait dialog, which onPause dismisses if
			// it is still up.
			progressDialog = CommonUtils.showProgressDialog(this, getString(R.string.wait));
    			 // This target and the next get the description without the URL appended, unlike
    			 // the first two.
    			 CommonUtils.share(articleDetail.title, articleDetail.articleUrl,
    					 articleDetail.thumbUrl, this, articleDetail.description,
    					 createShareListener(), QZone.NAME);
    		 break;
    	 case R.string.share_renren:
                CommonUtils.share(articleDetail.title, articleDetail.articleUrl, articleDetail.thumbUrl, this, articleDetail.description,
                        createShareListener(), Renren.NAME);
    		 break;
    	 case R.string.share_wechat:
    		 if (isWechatInstalled()) {
				progressDialog = CommonUtils.showProgressDialog(this, getString(R.string.wait));
    			 CommonUtils.shareToWechat(articleDetail.articleUrl, articleDetail.title, this, iconPath, articleDetail.description, createShareListener());
			}else {
				CommonUtils.showToast(this, getString(R.string.notinstallwechat));
			}
    		 break;
    	 case R.string.share_wechatmoments:
    		 if (isWechatInstalled()) {
				progressDialog = CommonUtils.showProgressDialog(this, getString(R.string.wait));
    			CommonUtils.shareToWechatMoments(articleDetail.title, articleDetail.articleUrl, "http://img.news.example/uploads/allimg/140409/19-140409154919.png", this, articleDetail.description, createShareListener());
			}else {
				CommonUtils.showToast(this, getString(R.string.notinstallwechat));
			}
    		 break;
    	 case R.string.share_email:
    		 shareByEmail(desc);
    		 break;
    	 case R.string.share_shortmessage:
    		 shareBySms(desc);
    		 break;

    	default:
    		break;
    	}
    	 // The share popup is dismissed after every choice, including unknown ones.
    	 dismissSharePopWindow();
    	 
    }
    
    /**
     * Adding requires a loaded article and inserts a row into the collection provider only when
     * none exists for its id, so repeated taps add no duplicates; removal uses the id from the
     * intent.
     */
    public final void setCollected(boolean collected) {
        if (collected) {
            ArticleDetail detail = this.articleDetail;
            String type = channelType;
            if (!CommonUtils.isCollected(this, detail.id)) {
                ContentValues values = new ContentValues();
                values.put("id", detail.id);
                values.put("title", detail.title);
                values.put("short_title", detail.shortTitle);
                values.put("description", detail.description);
                values.put("publish_date", Long.valueOf(detail.publishDate));
                values.put("source", detail.source);
                values.put("content", detail.content);
                values.put("collect_channelType", type);
                getContentResolver().insert(CollectionContract.CONTENT_URI, values);
            }
            CommonUtils.showToast(this, getString(R.string.collect_succeed));
        } else {
            CommonUtils.deleteCollections(this, new String[] {articleId});
            CommonUtils.showToast(this,getString(R.string.cancel_collect));
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.more:
                // The top bar's visibility decides whether the whole overlay is shown or hidden.
                if (topLayout.getVisibility() == View.VISIBLE) {
                    setBarsVisibility(View.GONE);
                } else {
                    setBarsVisibility(View.VISIBLE);
                }
                break;
            case R.id.comment_page:
                Intent commentIntent = new Intent(this, CommentActivity.class);
                commentIntent.putExtra("MOBILE_EXTRA_INFOR_ID", articleId);
                startActivity(commentIntent);
                break;
            case R.id.reduce_btn:
                // The step stays within 0 to 3; for example at 3 a further enlarge keeps 3 and
                // only reloads the largest template.
                if (fontSize > 0) {
                    fontSize--;
                }
                applyFontSize();
                break;
            case R.id.enlarge_btn:
                if (fontSize < 3) {
                    fontSize++;
                }
                applyFontSize();
                break;
            case R.id.comment_back:
                closeDetail();
                break;
            case R.id.detail_comment:
                
            	// Commenting requires login; otherwise the comment popup opens, anchored to the
            	// favourite button.
            	if (AppSettings.getInstance(this).needLogin()) {
        		    startActivity(new Intent(this, LoginActivity.class));
            	} else {    			
    		    showCommentPopWindow(favoriteButton);
            	}
                break;
            case R.id.refresh:
                loadArticle();
                break;
            case R.id.share:
                showSharePopWindow(favoriteButton);
                break;
            case R.id.share_cancelbtn:
                dismissSharePopWindow();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // In-flight requests are cancelled and the chosen font step is saved before the activity
        // is torn down.
        DetailManager.getInstance().cancel(loadTask);
        AppSettings.getInstance(this).setFontSize((fontSize));
        ServiceAPI.cancelTask(articleRequest);
        super.onDestroy();
    }
    
    @Override
    protected final void addCommentToList(Comment comment) {

    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With a custom view shown, back first goes back in the WebView history; with no
            // history it hides the custom view, refocuses the WebView and reloads the content.
            if (customView != null) {
                if (webView.canGoBack())
                    webView.goBack();
                else{
                	chromeClient.onHideCustomView();
                	webView.requestFocus();
                	applyFontSize();
                }
            } else {
                 // Otherwise back hides visible bars first and closes the screen only on the next
                 // press.
                 if (topLayout.getVisibility() == View.VISIBLE) {
                     setBarsVisibility(View.GONE);
                 } else {
                     closeDetail();
                 }
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Back is always consumed here; other keys go to the parent.
        return true;
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// A wait dialog left from sharing is dismissed when the screen leaves the foreground.
    	CommonUtils.dismissDialog(progressDialog);
    	if (customView != null) {
			webView.loadUrl("");
		}
    }
}
