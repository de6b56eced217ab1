/*
 * Shows one URL in a WebView under a themed title bar. initViews reads the URL extra and sets up
 * the views. It attaches a single WebViewClickListener to the back, more, history and refresh
 * controls and to failedLayout, configures WebSettings and starts the load. Page and chrome
 * callbacks go to WebViewPageClient and WebViewChromeClient, both built with this activity. The
 * back key walks WebView history before leaving, and onResume dismisses the DialogUtils loading
 * dialog.
 */
package com.norvania.mobile91.ui.activity;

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

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.utils.DialogUtils;

public class WebViewActivity extends GestureFinishActivity implements View.OnClickListener 
{
	/**
	 * Filled from the WEBVIEW_URL_KEY and MOBILE_EXTRA_INFOR_TITLE intent extras.
	 */
	String       title;
	String       url;

	private TextView titleView;
	/**
	 * Unlike titleView, these are package-private, so other classes in this package can reach
	 * them.
	 */
	WebView  webView;

	ViewGroup webContentLayout;
	ViewGroup failedLayout;
	
	ProgressBar progressBar;
	
	/**
	 * Built with this during field initialization, before onCreate. They are attached to webView
	 * only in initViews.
	 */
	private WebViewClient webViewClient = new WebViewPageClient(this);
	private WebChromeClient webChromeClient = new WebViewChromeClient(this);
	
	private void initViews()
	{
		this.url = getIntent().getStringExtra("WEBVIEW_URL_KEY");
		this.title = getIntent().getStringExtra("MOBILE_EXTRA_INFOR_TITLE");
		
		this.webContentLayout = ((ViewGroup) findViewById(R.id.web_content_rl));
		this.webView = ((WebView) findViewById(R.id.web_view));
		this.progressBar = ((ProgressBar) findViewById(R.id.web_pb));
		this.titleView = ((TextView) findViewById(R.id.title_text));
		this.titleView.setText("示例资讯");
		
		this.failedLayout = ((ViewGroup) findViewById(R.id.failed_layout));
		
		// All six views share this one listener instance, so their clicks go to
		// WebViewClickListener rather than to this activity's onClick.
		View.OnClickListener clickListener = createClickListener();
		
		findViewById(R.id.back_btn).setOnClickListener(clickListener);
		this.failedLayout.setOnClickListener(clickListener);
		
		findViewById(R.id.more_btn).setOnClickListener(clickListener);
		findViewById(R.id.web_history_forward).setOnClickListener(clickListener);
		findViewById(R.id.web_history_back).setOnClickListener(clickListener);
		findViewById(R.id.web_refresh).setOnClickListener(clickListener);
		
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Every load is fetched from the network, never served from the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		// Scripts run and may open windows without a user gesture.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Both clients are set before loadUrl, so callbacks for the first page already reach them.
		this.webView.setWebViewClient(this.webViewClient);
		this.webView.setWebChromeClient(this.webChromeClient);
		this.webView.loadUrl(this.url);
		
		applyTheme(isNightMode());
	}
	
	private boolean isNightMode() {
		return AppPreferences.getInstance(this).isThemeMode();
	}
	
	private View.OnClickListener createClickListener() {
		return new WebViewClickListener(this);
	}
	
	/**
	 * The WebView and the window decor get the same background color, taken from the day or night
	 * item color. The title color and the back and more icons switch with the mode.
	 */
	public void applyTheme(boolean isNightMode)
	{
		int webBackId = R.color.day_item_bg_normal;
		int titleColorId = R.color.day_title_selector;
		if (isNightMode)
		{
			 webBackId = R.color.night_item_bg_normal;
			 titleColorId = R.color.night_brief_title_selector;
		}
		
	    int webBackColor = getResources().getColor(webBackId);
	    
		this.webView.setBackgroundColor(webBackColor);
		getWindow().getDecorView().setBackgroundColor(webBackColor);
		
		this.titleView.setTextColor(getResources().getColor(titleColorId));
		((ImageButton)findViewById(R.id.back_btn)).setImageResource(isNightMode ? R.drawable.night_bar_back : R.drawable.day_bar_back);
		((ImageButton)findViewById(R.id.more_btn)).setImageResource(isNightMode ? R.drawable.night_bar_more : R.drawable.day_bar_more);
	}
	
	/**
	 * Back finishes the activity, tapping failed_layout reloads the current page, and other ids do
	 * nothing.
	 */
	public void onClick(View view) 
	{
		switch (view.getId())
		{
		case R.id.back_btn:	finish();break;
		case R.id.failed_layout:	this.webView.reload();break;
		default:break;
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_web);
		initViews();
	}
	
	/**
	 * Returns true when the key went to WebView history. Otherwise it returns whatever the
	 * superclass returns.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = false;
		
		// Requiring a repeat count of 0 means holding the key steps
		// back only once. Without WebView history, the key goes to the superclass.
		if ((this.webView.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{
			this.webView.goBack();
			flag = true;
		}
		else
		{
			flag = super.onKeyDown(keyCode, event);
		}
		
		return flag;
	}
	
	protected void onResume()
	{
		super.onResume();
		
		// Runs on every return to the foreground, not only after the first load.
		DialogUtils.dismissLoading();
	}
}
