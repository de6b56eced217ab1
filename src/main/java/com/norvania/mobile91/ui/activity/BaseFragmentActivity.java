/*
 * Manages a loading overlay for activities. showLoadingPage builds a day or night LoadingPage
 * once, shows it and adds it to a parent view, and showLoadingError switches it to its error
 * state. The page comes off the screen on resetLoadingPage or onDestroy. The loadingShown flag
 * blocks repeat shows until resetLoadingPage clears it, and the window is created without a title
 * bar.
 */
package com.norvania.mobile91.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.view.LoadingPage;

/**
 * 带加载页的Activity基类
 * 
 */
public abstract class BaseFragmentActivity extends FragmentActivity{
	protected boolean nightMode=false;
	private LoadingPage loadingPage;
	private boolean loadingShown;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which subclasses call after super.onCreate returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	protected void onContextReady(Context context) {
	}
	@Override
	protected void onDestroy() {
		removeLoadingPage();
		super.onDestroy();
		
	}
	void showLoadingOnWindow() {
		showLoadingPage(-1);
	}

	void showLoadingError() {
		if (loadingPage != null) {
			loadingPage.showError();
		}
	}

	void resetLoadingPage() {
		loadingShown = false;
		removeLoadingPage();
	}

	/**
	 * Pass -1 to cover the whole window through the decor view; any other value is a view id. A
	 * call made while loadingShown is true does nothing, even if the page has since been removed.
	 */
	void showLoadingPage(int parentId) {
		if (loadingShown)
			return;
		loadingShown = true;
		// The page is built only once and then reused, so its layout is the one chosen by the
		// theme at first creation.
		if (loadingPage == null) {
			if(nightMode||AppPreferences.getInstance(this).isThemeMode()){
				loadingPage= createLoadingPage(R.layout.night_loading_layout);
				if(nightMode)
					loadingPage.setContentBackgroundColor(Color.BLACK);
			}else{
				loadingPage = createLoadingPage(R.layout.day_loading_layout);
			}
		}
		loadingPage.showLoading();

		attachLoadingPage(parentId);
	}

	private LoadingPage createLoadingPage(int loadingLayoutId) {
		return new BaseFragmentLoadingPage(this, this, loadingLayoutId, this);
	}

	private boolean attachLoadingPage(int parentId) {
		return attachView(loadingPage, parentId);
	}

	private boolean attachView(View view, int parentId) {
		ViewGroup parent = null;

		if (view != null) {
			int index = -1;
			// In a LinearLayout, index 0 puts the page first in the layout order. Elsewhere -1
			// appends it last, so it draws above its siblings. If the id finds no view, nothing is
			// added and false is returned.
			if (parentId != -1) {
				parent = ((ViewGroup) findViewById(parentId));
				if (parent instanceof LinearLayout) {
					index = 0;
				}
			} else {
				parent = (ViewGroup) getWindow().getDecorView();
			}
			if (parent != null) {
				parent.addView(view, index, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
		return parent != null;
	}

	/**
	 * Only detaches the view; loadingPage itself is kept for later shows.
	 */
	private void removeLoadingPage() {
		if (loadingPage != null) {
			ViewGroup parent = ((ViewGroup) loadingPage.getParent());
			if (parent != null) {
				parent.removeView(loadingPage);
			}
		}
	}

}
