/*
 * Builds a pull-to-refresh ListView with a load-more footer and tracks whether a load is running.
 * The view is inflated once, and onListReady is then called so the subclass can set its adapter
 * and headers. Subclasses mark the footer as loading, then finished, no-more or failed; the last
 * three also end the refresh animation. Scrolling to the row above the footer calls loadMore, and
 * pulling calls onRefresh.
 */
package com.norvania.mobile91.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.view.pulltorefresh.OnRefreshListener;
import com.norvania.mobile91.view.pulltorefresh.PullToRefreshListView;

public abstract class PullListFragment extends BaseFragment implements AbsListView.OnScrollListener, OnRefreshListener {

	/**
	 * These views are set only in the first onCreateView call, so the footer and refresh helpers
	 * must not run before it.
	 */
	private PullToRefreshListView pullRefreshList;
	private View footerProgress;
	private Button footerButton;
	private ViewGroup rootLayout;

	/**
	 * True from showFooterLoading until showFooterState or showFooterError; subclasses read it
	 * through isLoading.
	 */
	private boolean loading;

	protected void setRefreshTime(String label) {
		pullRefreshList.setRefreshTimeLabel(label);
	}

	protected void setRefreshColors(int updateColor, int updateTextColor, int footerTextColor) {
		footerButton.setTextColor(getResources().getColor(footerTextColor));
		pullRefreshList.setRefreshLabelTextColor(getResources().getColor(updateColor), getResources().getColor(updateTextColor));
	}

	protected abstract void loadMore();

	protected abstract void onListReady(View rootView, ListView listView, Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated only once, so the subclass's onListReady runs once per fragment instance. The
		// footer is added before onListReady so the subclass can call setAdapter afterwards.
		if (rootLayout == null) {
			rootLayout = (ViewGroup) inflater.inflate(R.layout.article_list_layout, null);
			pullRefreshList = (PullToRefreshListView) rootLayout.findViewById(R.id.article_listview);
			pullRefreshList.setOnRefreshListener(this);
			ListView listview = pullRefreshList.getRefreshableView();
			View loadMoreLayout = LayoutInflater.from(getActivity()).inflate(R.layout.list_loadmore_layout, null);
			footerButton = (Button) loadMoreLayout.findViewById(R.id.drop_down_list_footer_button);
			footerProgress = loadMoreLayout.findViewById(R.id.drop_down_list_footer_progress_bar);
			listview.addFooterView(loadMoreLayout);
			listview.setOnScrollListener(this);
			listview.setDivider(null);
			footerButton.setOnClickListener(new PullListFooterClickListener(this));
			onListReady(rootLayout, listview, savedInstanceState);
		}
		return rootLayout;
	}

	/**
	 * Passing false shows the no-more text instead of the default text. Either way the progress
	 * bar is hidden, the pull refresh ends and the loading flag is cleared.
	 */
	protected void showFooterState(boolean hasMore) {
		if (hasMore) {
			footerButton.setText(getString(R.string.drop_down_list_footer_default_text));
		} else {
			footerButton.setText(getString(R.string.drop_down_list_footer_nomore_text));
		}
		footerProgress.setVisibility(View.GONE);
		pullRefreshList.onRefreshComplete();
		loading = false;
	}

	protected boolean isLoading() {
		return loading;
	}

	protected void startRefresh() {
		pullRefreshList.setRefreshing();
	}

	protected void showFooterError() {
		footerProgress.setVisibility(View.GONE);
		footerButton.setText(getString(R.string.drop_down_list_footer_error_text));
		pullRefreshList.onRefreshComplete();
		loading = false;
	}

	/**
	 * Shows the progress bar but leaves the pull refresh running; showFooterState or
	 * showFooterError ends it.
	 */
	protected void showFooterLoading() {
		loading = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerButton.setText(getString(R.string.drop_down_list_footer_loading_text));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Nothing loads while the first row is visible, so a list short enough to show its first
		// row never triggers loadMore from scrolling.
		if (visibleItemCount == 0 || firstVisibleItem == 0) {
			return;
		}
		// the last row is the load-more footer, so load once the row above it shows
		if (firstVisibleItem + visibleItemCount - 1 == totalItemCount - 2) {
			loadMore();
		}
	}
}
