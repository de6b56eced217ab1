/*
 * Base fragment that manages a loading page overlay and offers empty hooks for subclasses: reload,
 * night mode, page start/end, key events and target results. showLoading creates the page once,
 * with a layout chosen by the current theme, and attaches it. If the fragment has no view yet,
 * onViewCreated attaches it later. A Serializable value is carried across saved instance state,
 * and a target fragment that is a BaseFragment is told the request code when this view is
 * destroyed.
 */
package com.norvania.mobile91.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.view.LoadingPage;

import java.io.Serializable;

public class BaseFragment extends Fragment {

	private static final String ARGS_PARAMS = "SerializableParams";

	/**
	 * Restored in onCreate and written back in onSaveInstanceState when non-null.
	 */
	private Serializable serializableParams;
	private boolean pendingLoading;
	private int pendingTargetId = View.NO_ID;

	private boolean loadingShown;
	private LoadingPage loadingPage;
	private View contentView;

	/**
	 * Returns true only when a parent group was found. Nothing is added while the fragment has no
	 * view or the view is null. With a target id, the group is looked up in the activity. A
	 * LinearLayout target gets the view at index 0, so it comes first; any other group gets it
	 * appended with index -1.
	 */
	private boolean attachView(View loadingView, int targetId) {
		ViewGroup viewGroup = null;
		if (getView() != null) {
			if (loadingView != null) {
				int index = -1;
				if (targetId != View.NO_ID) {
					viewGroup = (ViewGroup) getActivity().findViewById(targetId);
					if (viewGroup instanceof LinearLayout) {
						index = 0;
					}
				} else {
					viewGroup = (ViewGroup) getView();
				}
				if (viewGroup != null) {
					viewGroup.addView(loadingView, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}
		}
		return viewGroup != null;
	}

	/**
	 * Remembered by showLoading so that onViewCreated reattaches the page to the same target.
	 */
	private int loadingTargetId = View.NO_ID;

	private boolean attachLoadingPage(int targetId) {
		return attachView(loadingPage, targetId);
	}

	/**
	 * Removes the page from whatever parent holds it, and does nothing if it was never attached.
	 */
	private void detachLoadingPage() {
		if (loadingPage != null) {
			ViewGroup viewGroup = (ViewGroup) loadingPage.getParent();
			if (viewGroup != null)
				viewGroup.removeView(loadingPage);
		}
	}

	/**
	 * The layout resource decides whether the page has the day or the night look.
	 */
	private LoadingPage createLoadingPage(int resourceId) {
		FragmentActivity activity = getActivity();
		return new FragmentLoadingPage(this, activity, resourceId, activity);
	}

	private boolean attachContentView(int targetId) {
		return attachView(contentView, targetId);
	}

	public void setLoadingLogoColors(int loadingLogo, int loadingColor, int loadingTextColor) {
		if (loadingPage != null) {
			loadingPage.setLoadingLogoBackground(loadingLogo, loadingColor, loadingTextColor);
		}
	}

	public void onKey(int keyCode, KeyEvent event) {
	}

	protected void reloadData(Context context) {
	}

	public void applyNightMode(boolean isNightMode) {
	}

	protected void onTargetResult(int resultCode) {
	}

	public boolean shouldReload() {
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (serializableParams != null) {
			outState.putSerializable(ARGS_PARAMS, serializableParams);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The target fragment is told the request code whenever this view is destroyed. The
		// loading page is detached; the root keeps its children, since subclasses keep their view
		// and hand it back when the fragment is attached again.
		Fragment targetFragment = getTargetFragment();
		if (targetFragment != null && targetFragment instanceof BaseFragment) {
			((BaseFragment) targetFragment).onTargetResult(getTargetRequestCode());
		}
		detachLoadingPage();
	}

	public void onPageStart() {
	}

	public void onPageEnd() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the value saved by onSaveInstanceState when the fragment is recreated.
		if (savedInstanceState != null) {
			serializableParams = savedInstanceState.getSerializable(ARGS_PARAMS);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Attaches a loading page that was requested before the view existed.
		if (loadingShown) {
			attachLoadingPage(loadingTargetId);
		}
		if (pendingLoading) {
			attachContentView(pendingTargetId);
		}
	}

	/**
	 * Ignored while a page is already shown. The page object is created only once, so its day or
	 * night layout is fixed at creation; later theme changes reach it only through
	 * setLoadingLogoColors. If no view exists yet, the attach does nothing and onViewCreated
	 * retries it.
	 */
	public void showLoading(int targetId) {
		if (!loadingShown) {
			loadingShown = true;
			if (loadingPage == null) {
				boolean isNightMode = AppPreferences.getInstance(getActivity()).isThemeMode();
				if (isNightMode) {
					loadingPage = createLoadingPage(R.layout.night_loading_layout);
				} else {
					loadingPage = createLoadingPage(R.layout.day_loading_layout);
				}
			}
			loadingTargetId = targetId;
			loadingPage.showLoading();
			attachLoadingPage(targetId);
		}
	}

	public void showDefaultLoading() {
		showLoading(View.NO_ID);
	}

	/**
	 * Switches an existing page to its error state without attaching it; does nothing if no page
	 * was ever created.
	 */
	public void showEmptyState() {
		if (loadingPage != null) {
			loadingPage.showError();
		}
	}

	/**
	 * Clearing the flag lets a later showLoading show the page again and stops onViewCreated from
	 * reattaching it. The page object is kept for reuse.
	 */
	public void resetLoading() {
		loadingShown = false;
		detachLoadingPage();
	}
}
