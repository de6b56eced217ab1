/*
 * Base class for activities that run without a title bar and can cover part of their layout with a
 * loading page. showLoading creates that page on first use, choosing the night or day layout from
 * AppSettings at that moment, and inserts it into a given parent view or the window's decor view.
 * resetLoading and onDestroy detach the page again but keep it for reuse. hideLoading switches it
 * to its failed state, and onResume and onPause report each activity to TCAgent.
 */
package com.norvania.mobile91.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.norvania.mobile91.AppSettings;
import com.norvania.mobile91.R;
import com.norvania.mobile91.ui.LoadingPage;
import com.tendcloud.tenddata.TCAgent;

/**
 *<p>提供loading页面显示与移除等与UI有关的方法<p>
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Stops showLoading from adding the page twice; only resetLoading sets it back to false.
	 */
	private boolean loadingShown;

	/**
	 * Created once and kept, so a day/night change made after the first showLoading does not
	 * change its layout.
	 */
	private LoadingPage loadingPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which subclasses call after
		// super.onCreate.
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
		return new DefaultLoadingPage(this, this,id,this);
	}

	/**
	 * 移除loadingPage页面
	 */
	private void removeLoadingPage() {
		if (loadingPage != null) {
			// Only detaches the view; the instance is kept, so the next showLoading reattaches the
			// same page.
			ViewGroup parent = (ViewGroup) loadingPage.getParent();
			if (parent != null) {
				parent.removeView(loadingPage);
			}
		}
	}

	/**
	 * 显示加载失败页面
	 */
	public final void hideLoading() {
		if (loadingPage != null) {
			loadingPage.showFailed();
		}
	}

	/**
	 * 显示页面加载loading，此方法会经过如下检测<p>
	 * 第一：检测是否已经显示<br>
	 * 第二：检测loadingpage是否初始化，如果没有初始化则调用{@link #createLoadingPage(int)}方法进行处理<br>
	 * 最后loadingpage资源调用LoadingPage进行内部加载处理<br>
	 * @param parentId loadingpage父类布局id，为-1时在当前window上进行添加处理
	 */
	public final void showLoading(int parentId) {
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
				// With a parent id, a LinearLayout parent gets the page at index 0 as its first
				// child, and any other ViewGroup gets it appended last (index -1) on top of its
				// children; an id of -1 puts it on the decor view over the whole window.
				if (parentId != -1) {
					parentView = (ViewGroup) findViewById(parentId);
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
	 * 设定loadingpage的主题，当前固定使用日间主题的logo、背景和文字颜色
	 */
	public final void applyLoadingTheme(int logoId, int bgId,
			int loadTextColorId) {
		if (loadingPage != null) {
			loadingPage.setLoadingLogoBackground(R.drawable.day_loading_logo,
					android.R.color.black, R.color.day_loading_textcolor);
		}
	}

	/**
	 * 重置loading相关的请求
	 */
	public final void resetLoading() {
		loadingShown = false;
		removeLoadingPage();
	}

	@Override
	protected void onDestroy() {
		// Detaches the loading page before the framework tears the activity down.
		removeLoadingPage();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// TCAgent is told about every resume and pause of each subclass.
		TCAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		TCAgent.onPause(this);
		super.onPause();
	}

}
