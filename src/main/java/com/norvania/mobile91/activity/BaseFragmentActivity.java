/*
 * Gives FragmentActivity subclasses the same title-less window and lazily built, night- or
 * day-styled loading page as BaseActivity, using FragmentLoadingPage. showLoading attaches the
 * page to a parent view or the decor view once per reset, and resetLoading and onDestroy detach it
 * while keeping it for reuse.
 */
package com.norvania.mobile91.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.norvania.mobile91.AppSettings;
import com.norvania.mobile91.R;
import com.norvania.mobile91.ui.LoadingPage;

public abstract class BaseFragmentActivity extends FragmentActivity {
	
	private boolean loadingShown;
	
	private LoadingPage loadingPage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to precede the setContentView call that subclasses make after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	/**
	 * 加载回调，由子类重写
	 */
	protected void onInit(Context context) {
	}

	/**
	 * <p>创建loadingpage.<p>
	 * @param id loadingpage布局id
	 */
	private LoadingPage createLoadingPage(int id){
		return new FragmentLoadingPage(this, this, id, this);
	}

	/**
	 * 移除loadingPage页面
	 */
	private void removeLoadingPage() {
		if (loadingPage != null) {
			ViewGroup parent = (ViewGroup) loadingPage.getParent();
			if (parent != null) {
				parent.removeView(loadingPage);
			}
		}
	}
	
	public final void showLoading() {
		// A parentId of -1 selects the window's decor view, so the page covers the whole screen.
		showLoading(-1);
	}

	public final void showLoading(int parentId) {
		// While the flag is set, repeat calls are ignored until resetLoading clears it.
		if (!loadingShown) {
			loadingShown = true;

			if (loadingPage == null) {
				if (AppSettings.getInstance(this)
						.isNightMode()) {
					loadingPage = createLoadingPage(R.layout.night_loading_layout);
				} else {
					loadingPage = createLoadingPage(R.layout.day_loading_layout);
				}
			}

			loadingPage.showLoading();

			if (loadingPage != null) {
				ViewGroup parentView = null;
				int index = -1;
				if (parentId != -1) {
					parentView = (ViewGroup) findViewById(parentId);
					// Index 0 makes the page the first child of a LinearLayout; other parents get
					// -1, which appends it above the existing children.
					if (parentView instanceof LinearLayout) {
						index = 0;
					}
				} else {
					parentView = (ViewGroup) getWindow().getDecorView();
				}

				if (parentView != null) {
					parentView.addView(
							loadingPage,
							index,
							new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}
		}
	}
	
	/**
	 * 重置loading相关的请求
	 */
	public final void resetLoading() {
		// Clearing the flag lets the next showLoading attach the page again.
		loadingShown = false;
		removeLoadingPage();
	}

	@Override
	protected void onDestroy() {
		removeLoadingPage();
		super.onDestroy();
	}
}
