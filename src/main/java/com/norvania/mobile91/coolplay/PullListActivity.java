/*
 * Base screen for paged lists with pull-to-refresh and a "load more" footer. onCreate inflates the
 * layout and wires the toolbar, the list, the footer and the scroll listener, then hands the inner
 * ListView to the subclass. Subclasses call showLoading when a request starts, and onLoadComplete
 * or onLoadError when it ends. The loading flag those calls keep lets subclasses ignore
 * overlapping requests.
 */
package com.norvania.mobile91.coolplay;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.ui.activity.BaseActivity;
import com.norvania.mobile91.view.pulltorefresh.OnRefreshListener;
import com.norvania.mobile91.view.pulltorefresh.PullToRefreshListView;

public abstract class PullListActivity extends BaseActivity implements AbsListView.OnScrollListener, OnRefreshListener {

    private Button loadMoreButton;
    /**
     * True between showLoading and the next onLoadComplete or onLoadError; read by subclasses
     * through isLoading.
     */
    private boolean loading;
    private PullToRefreshListView listView;
    private View footerProgressBar;

    /**
     * getListTitle runs first, so subclasses may read their intent extras there before
     * setupListView starts any request. The footer is added before setupListView, where subclasses
     * set the adapter, which older ListView versions require.
     */
    protected void initViews() {
        final TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        mTitle.setText(getListTitle());
        findViewById(R.id.toolbar_back).setOnClickListener(new BackClickListener(this));
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setOnRefreshListener(this);
        ListView actualListView = listView.getRefreshableView();
        LayoutInflater inflater = LayoutInflater.from(this);
        View footerView = inflater.inflate(R.layout.list_loadmore_layout, null);
        loadMoreButton = (Button) footerView.findViewById(R.id.drop_down_list_footer_button);
        footerProgressBar = footerView.findViewById(R.id.drop_down_list_footer_progress_bar);
        loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
        actualListView.addFooterView(footerView);
        actualListView.setOnScrollListener(this);
        actualListView.setDivider(null);
        setupListView(actualListView);
    }

    protected abstract void setupListView(ListView listView);

    protected void setRefreshTime(String time) {
        listView.setRefreshTimeLabel(time);
    }

    /**
     * Ends a load: the footer text shows whether more pages exist, the spinner hides, and any
     * pull-to-refresh animation stops. Clearing the flag last lets the next loadMore or refresh
     * proceed.
     */
    public void onLoadComplete(boolean hasMore) {
        if (hasMore) {
            loadMoreButton.setText(getString(R.string.drop_down_list_footer_default_text));
        } else {
            loadMoreButton.setText(getString(R.string.drop_down_list_footer_nomore_text));
        }
        footerProgressBar.setVisibility(View.GONE);
        listView.onRefreshComplete();
        loading = false;
    }

    protected boolean isLoading() {
        return loading;
    }

    /**
     * Same cleanup as onLoadComplete, but the footer shows the error text so the user can tap to
     * retry.
     */
    public void onLoadError() {
        footerProgressBar.setVisibility(View.GONE);
        loadMoreButton.setText(this.getString(R.string.drop_down_list_footer_error_text));
        listView.onRefreshComplete();
        loading = false;
    }

    /**
     * Must be called when a request starts, so that isLoading blocks duplicates until the request
     * completes or fails.
     */
    protected void showLoading() {
        loading = true;
        footerProgressBar.setVisibility(View.VISIBLE);
        loadMoreButton.setText(this.getString(R.string.drop_down_list_footer_loading_text));
    }

    protected abstract void loadMore();

    /**
     * @return 标题
     */
    @NonNull
    public abstract String getListTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cool_list_layout);
        initViews();
    }

    /**
     * Fires loadMore when the last visible row is the one just before the final row, which is the
     * footer. For example, with 22 rows, first 10 and 11 visible, 10+11-1 = 20 = 22-2. The
     * firstVisibleItem check skips lists still showing their top row. This can fire on every
     * scroll event, so the guard against repeats is left to loadMore.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //滚至底部 visibleItemCount是可见的ListItem个数 参数firstVisibleItem是不可见的ListItem个数
        if (visibleItemCount != 0 && firstVisibleItem != 0 && (firstVisibleItem + visibleItemCount - 1 == totalItemCount - 2)) {
            loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
