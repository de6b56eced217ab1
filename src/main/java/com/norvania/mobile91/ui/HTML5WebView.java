/*
 * WebView that, when created, inflates its own container views from custom_screen and adds itself
 * to their main_content frame. It then turns zoom off, sets a narrow-column layout and enables
 * JavaScript, form saving and DOM storage, and installs the chrome and web clients. The back key
 * steps back through the page history when there is an entry; otherwise the key goes to the
 * default handling.
 */
package com.norvania.mobile91.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.norvania.mobile91.R;

public class HTML5WebView extends WebView {

	Context context;

	private FrameLayout customScreen, mainContent,fullscreenContainer;

	private HTML5ChromeClient chromeClient;

	private static FrameLayout.LayoutParams matchParams = new FrameLayout.LayoutParams(
		LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

	Activity activity;

	public HTML5WebView(Context context) {
		super(context);
		init(context);
		
	}

	public HTML5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HTML5WebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Because of this cast, every constructor needs an Activity context; any other Context
		// throws ClassCastException.
		this.activity = (Activity) this.context;

		
	fullscreenContainer = new FrameLayout(context);
		
		customScreen = (FrameLayout) LayoutInflater.from(activity).inflate(
				R.layout.custom_screen, null);
		mainContent = (FrameLayout) customScreen
				.findViewById(R.id.main_content);
	
		
		// customScreen fills fullscreenContainer, and nothing here attaches either container to a
		// window.
		fullscreenContainer.addView(customScreen,	matchParams);

		WebSettings settings = getSettings();

		settings.setSupportZoom(false); // 这行代码是否起作用？
		settings.setBuiltInZoomControls(false); // 去掉WebView默认的缩放工具条
		setVerticalScrollBarEnabled(false); // WebView的滚动条

		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(false);

		// 适应屏幕
		settings.setLoadWithOverviewMode(true);
		settings.setSaveFormData(true);

		settings.setJavaScriptEnabled(true);

		// The chrome client is given this view and is also kept in a field.
		chromeClient = new HTML5ChromeClient(this);
		this.setWebChromeClient(chromeClient);

		// Setting a plain WebViewClient keeps link navigation inside this view instead of handing
		// it to another app.
		this.setWebViewClient(new WebViewClient());
		
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
				
			settings.setDomStorageEnabled(true);
			// Makes this view a child of mainContent. A View can have only one parent, so adding
			// it to another parent later throws.
			mainContent.addView(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// The key is consumed only when there is a history entry to go back to, so a back
			// press on the first page reaches the Activity.
			if (this.canGoBack()) {
				this.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
