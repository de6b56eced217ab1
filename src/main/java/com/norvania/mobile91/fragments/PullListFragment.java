/*
 * Base for list fragments with pull-to-refresh and a load-more footer. onCreateView builds the
 * PullToRefreshListView and the footer once, then hands the inner ListView to the subclass through
 * setupListView. Reaching the end of the list calls onLoadMore. showLoadingFooter sets the
 * loadingMore flag, and setFooterHasMore or showLoadError clears it and ends the pull animation.
 */
package com.norvania.mobile91.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.norvania.mobile91.R;
import com.norvania.mobile91.ui.pulltorefresh.OnRefreshListener;
import com.norvania.mobile91.ui.pulltorefresh.PullToRefreshListView;

public abstract class PullListFragment extends BaseFragment implements AbsListView.OnScrollListener, OnRefreshListener {

    /**
     * Read by subclasses through isLoadingMore to skip a load while one is running.
     */
    private boolean loadingMore;
    private ViewGroup rootView;
    private PullToRefreshListView refreshListView;
    private Button footerButton;
    private ProgressBar footerProgress;

    protected abstract void onLoadMore();

    protected abstract void setupListView(ListView listView);

    protected final boolean isLoadingMore() {
        return this.loadingMore;
    }

    protected final void setRefreshTime(String time) {
        this.refreshListView.setRefreshTimeLabel(time);
    }

    /**
     * The first two colors go to the pull header's labels, the third to the footer button.
     */
    protected final void setLoadingColors(int pullTextColorResId, int refreshTextColorResId, int loadingTextColorResId) {
        this.footerButton.setTextColor(getResources().getColor(loadingTextColorResId));
        this.refreshListView.setRefreshLabelTextColor(getResources().getColor(pullTextColorResId), getResources().getColor(refreshTextColorResId));
    }

    /**
     * Ends a load: sets the footer text, hides the progress bar, finishes the pull refresh and
     * clears the flag so the next onLoadMore may proceed.
     */
    protected final void setFooterHasMore(boolean hasMore) {
        if (hasMore) {
            this.footerButton.setText(getString(R.string.drop_down_list_footer_default_text));
        } else {
            this.footerButton.setText(getString(R.string.drop_down_list_footer_nomore_text));
        }
        this.footerProgress.setVisibility(View.GONE);
        this.refreshListView.onRefreshComplete();
        this.loadingMore = false;
    }

    protected final void startRefreshing() {
        this.refreshListView.setRefreshing();
    }

    protected final void showLoadError() {
        this.footerProgress.setVisibility(View.GONE);
        this.footerButton.setText(getString(R.string.drop_down_list_footer_error_text));
        this.refreshListView.onRefreshComplete();
        this.loadingMore = false;
    }

    protected final void showLoadingFooter() {
        this.loadingMore = true;
        this.footerProgress.setVisibility(View.VISIBLE);
        this.footerButton.setText(getString(R.string.drop_down_list_footer_loading_text));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only on the first call, and later calls reuse rootView, so setupListView runs once
        // per instance. The setters above need these views, so they must not run before this.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.article_list_layout, null);
            refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.article_listview);
            refreshListView.setOnRefreshListener(this);
            ListView listView = (ListView) refreshListView.getRefreshableView();
            View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_loadmore_layout, null);
            footerButton = (Button) footerView.findViewById(R.id.drop_down_list_footer_button);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.drop_down_list_footer_progress_bar);
            // The footer goes in before setupListView, so the subclass adds its header and adapter
            // afterwards.
            listView.addFooterView(footerView);
            listView.setOnScrollListener(this);
            this.footerButton.setOnClickListener(new LoadMoreClickListener(this));
            setupListView(listView);
        }
        return rootView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing happens while the first row is visible or nothing is shown. Otherwise loading
        // starts when the last visible position equals totalItemCount - 2: with 30 items, first
        // item 24 and 5 visible give 28 == 28. The call repeats on every such scroll event, so
        // onLoadMore must guard itself.
        if (visibleItemCount != 0 && firstVisibleItem != 0) {
            boolean isEndVisible = (firstVisibleItem + visibleItemCount) - 1 == totalItemCount - 2;
            if (isEndVisible) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
