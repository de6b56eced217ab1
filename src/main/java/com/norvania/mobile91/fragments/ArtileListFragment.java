/*
 * Lists one column's articles. A CursorLoader over the ArticleTable rows that carry this column's
 * index feeds ArticleListAdapter, while ServiceAPI requests fetch pages from the server with an
 * ArticleListCallback bound to this fragment. onArticlesLoaded takes an arrived page and hands a
 * non-empty one to DetailManager.preloadDetails. Pull-to-refresh, the load-more footer, an empty
 * local table and a stale column on resume all lead to loadArticles. Column 11-1 also gets a
 * banner header, filled through requestBannerList and onBannersLoaded. The fragment expects
 * ArticleMainFragment as its parent and MainActivity as its activity, and onDestroyView cancels
 * both pending tasks.
 */
package com.norvania.mobile91.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvania.library.common.net.NetworkUtils;
import com.norvania.library.common.util.CommonUtils;
import com.norvania.mobile91.AppSettings;
import com.norvania.mobile91.R;
import com.norvania.mobile91.activity.ArticleDetailActivity;
import com.norvania.mobile91.activity.AtlasDetailActivity;
import com.norvania.mobile91.activity.MainActivity;
import com.norvania.mobile91.activity.WebViewActivity;
import com.norvania.mobile91.adapter.ArticleListAdapter;
import com.norvania.mobile91.adapter.BannerAdapter;
import com.norvania.mobile91.bean.BannerBean;
import com.norvania.mobile91.bean.Column;
import com.norvania.mobile91.manager.DetailManager;
import com.norvania.mobile91.provider.ArticleTable;
import com.norvania.mobile91.server.api.ServiceAPI;
import com.norvania.mobile91.ui.banner.Banner;
import com.norvania.mobile91.ui.banner.BannerPageChangeListener;
import com.norvania.mobile91.ui.banner.TitleAlignment;
import com.norvania.mobile91.utils.DensityUtils;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ArtileListFragment extends PullListFragment implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener, BannerPageChangeListener {

    Column column;
    int loaderId;
    ArticleListAdapter adapter;
    Banner bannerView;
    View bannerInfoView;
    TextView bannerTitleView;
    ArrayList<BannerBean> banners;
    private TextView bannerPositionView;
    private View bannerTitleLine;
    private ListView listView;
    private ArticleListNightModeReceiver nightModeReceiver;
    /**
     * Id of the latest article-list request; a refresh cancels it before sending a new one, and
     * onDestroyView cancels it too.
     */
    private String articleTaskId;
    /**
     * Id of the latest DetailManager preload, cancelled in onDestroyView.
     */
    String taskId;
    BannerAdapter bannerAdapter;

    // Called once the banner list has arrived
    static void onBannersLoaded(ArtileListFragment fragment, ArrayList banners) {
        // Needs a non-empty list, since the first banner's title is shown at once to match the
        // starting page.
        fragment.banners = banners;
        fragment.bannerTitleView.setText(((BannerBean) banners.get(0)).title);
        fragment.bannerView.setVisibility(View.VISIBLE);
        fragment.bannerAdapter.setBanners(banners);
        fragment.bannerInfoView.setVisibility(View.VISIBLE);
        fragment.bannerView.setPagerLoopPlay();
    }

    // Called once a page of articles has arrived
    static void onArticlesLoaded(ArtileListFragment fragment, ArrayList list, boolean isRefresh) {
        FragmentActivity activity = fragment.getActivity();
        // A page that arrives after the fragment is detached or has lost its activity is dropped,
        // and the footer is left unchanged.
        if (!fragment.isDetached() && activity != null) {
            if (isRefresh) {
                fragment.startRefreshing();
            }
            if (list != null) {
                // An empty page switches the footer to no-more. A non-empty page resets the footer
                // text, clears the loading flag, stops the cursor loader and passes the list to
                // DetailManager with the refresh flag, keeping the returned task id.
                if (list.size() == 0) {
                    fragment.setFooterHasMore(false);
                } else if (list.size() > 0) {
                    fragment.setFooterHasMore(true);
                    fragment.getLoaderManager().getLoader(fragment.loaderId).stopLoading();
                    fragment.taskId = DetailManager.getInstance()
                            .preloadDetails(fragment.getActivity(), 11, fragment.column.index, list, Boolean.valueOf(isRefresh), new ArticleDetailCallback(fragment));
                }
            }
        }
    }

    private void loadArticles(boolean isRefresh) {
        // Only one request runs at a time: showLoadingFooter sets the flag checked here, and
        // setFooterHasMore or showLoadError clears it.
        if (isLoadingMore()) {
            return;
        }
        showLoadingFooter();

        String startId = "";
        // Stamped when the request is sent, not when it succeeds; onResume measures staleness from
        // this time.
        AppSettings.getInstance(getActivity()).setColumnRefreshTime(System.currentTimeMillis(), column.index);
        // A refresh cancels the previous request and starts from an empty id. Loading more instead
        // queries this column's stored rows sorted by id ascending and starts from the first one.
        // With no rows, or a null cursor, startId is null.
        if (isRefresh) {
            if (!TextUtils.isEmpty(articleTaskId)) {
                ServiceAPI.cancelTask(articleTaskId);
            }
        } else {
            Context context = getActivity();
            Cursor cursor = context.getContentResolver()
                    .query(ArticleTable.CONTENT_URI, new String[]{"id", "_id"}, "article_index=?", new String[]{column.index}, "id ASC");
            if (cursor != null) {
                startId = cursor.moveToFirst() ? cursor.getString(0) : null;
                cursor.close();
            } else {
                startId = null;
            }
        }
        // The returned id is kept so the next refresh or onDestroyView can cancel this request.
        articleTaskId = ServiceAPI.requestArticleList(getActivity(), column.index, 20, 1, 0, startId, 0, new ArticleListCallback(this, isRefresh));
    }

    private void loadBanners() {
        ServiceAPI.requestBannerList(getActivity(), new BannerListCallback(this));
    }

    final void updateRefreshTime() {
        AppSettings.getInstance(getActivity()).setUpdateTime(System.currentTimeMillis());
        Object[] objArr = new Object[1];
        // Dividing by 1000 and multiplying back drops the milliseconds, so 123456789 becomes
        // 123456000. The time is then formatted as MM-dd HH:mm into the list's refresh-time label.
        objArr[0] = new SimpleDateFormat("MM-dd HH:mm").format(new Date(AppSettings.getInstance(getActivity()).getUpdateTime() / 1000L * 1000L));
        setRefreshTime(String.format(getResources().getString(R.string.drop_down_list_footer_updatetime_text), objArr));
    }

    @Override
    public final void onPageEnd() {
        TCAgent.onPageEnd(getActivity(), column.title);
    }

    @Override
    public final void onBannerPageSelected(int newPosition) {
        // Positions are zero-based and the label is one-based, so position 2 shows 3. Page changes
        // before the banners arrive are ignored.
        if (this.banners != null) {
            this.bannerPositionView.setText(String.valueOf(newPosition + 1));
            this.bannerTitleView.setText(this.banners.get(newPosition).title);
        }
    }

    @Override
    public final void onPageStart() {
        TCAgent.onPageStart(getActivity(), column.title);
    }

    @Override
    public final void onPullRefresh() {
        loadArticles(true);
    }

    @Override
    protected final void onRefresh() {
        // Banners reload only in the column that has a banner header.
        if (bannerView != null) {
            loadBanners();
        }
        loadArticles(true);
    }

    @Override
    protected final void onLoadMore() {
        loadArticles(false);
    }

    /**
     * Chooses day or night resources for the loading labels, the divider and, when present, the
     * banner header, then for the loading logo. It needs listView from setupListView and the
     * footer views of PullListFragment, so it runs from onViewCreated, after onCreateView has
     * built them.
     */
    public final void applyTheme() {
        if (AppSettings.getInstance(getActivity()).isNightMode()) {
            setLoadingColors(R.color.night_brief_title_selector, R.color.night_brief_title_selector, R.color.night_brief_title_selector);
            this.listView.setDivider(getResources().getDrawable(R.drawable.night_list_divider));
            if (this.bannerView != null) {
                this.bannerView.setBackgroundResource(R.drawable.banner_night_load_defaultpic);
                this.bannerPositionView.setBackgroundResource(R.drawable.banner_night_current_block);
                this.bannerTitleView.setTextColor(getResources().getColor(R.color.night_title_selector));
                this.bannerTitleLine.setBackgroundResource(R.drawable.banner_night_title_line);
            }
        } else {
            setLoadingColors(R.color.drop_down_list_header_font_color, R.color.drop_down_list_header_font_color, R.color.drop_down_list_footer_font_color);
            this.listView.setDivider(getResources().getDrawable(R.drawable.day_list_divider));
            if (this.bannerView != null) {
                this.bannerView.setBackgroundResource(R.drawable.banner_day_load_defaultpic);
                this.bannerTitleView.setTextColor(getResources().getColor(R.color.day_title_selector));
                this.bannerPositionView.setBackgroundResource(R.drawable.banner_day_current_block);
                this.bannerTitleLine.setBackgroundResource(R.drawable.banner_day_title_line);
            }
        }
        if (this.bannerView != null) {
            this.bannerView.refreshTheme();
        }
        if (AppSettings.getInstance(getActivity()).isNightMode()) {
            setLoadingLogoStyle(R.drawable.night_loading_logo, R.color.night_loading_color, R.color.night_article_line_color);
        } else {
            setLoadingLogoStyle(R.drawable.day_loading_logo, R.color.day_loading_color, R.color.day_loading_textcolor);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set by ArticleMainFragment.loadTabs under extra_column; loaderId derives from its index.
        column = (Column) getArguments().getSerializable("extra_column");
        loaderId = column.index.hashCode();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // No sort order is given, so rows come in the provider's default order.
        return new CursorLoader(getActivity(), ArticleTable.CONTENT_URI, ArticleTable.PROJECTION, "article_index=?", new String[]{column.index}, null);
    }

    @Override
    public void onDestroy() {
        // Undoes the addIgnoredView call made for the banner in setupListView.
        if (this.bannerView != null) {
            ((MainActivity) getActivity()).getSlidingMenu().removeIgnoredView(this.bannerView);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Mirrors the registration in onViewCreated; both pending tasks are then cancelled by
        // their stored ids.
        if (nightModeReceiver != null) {
            getActivity().unregisterReceiver(nightModeReceiver);
        }
        ServiceAPI.cancelTask(articleTaskId);
        DetailManager.getInstance();
        DetailManager.cancelTask(taskId);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        Cursor cursor = (Cursor) ((Adapter) adapterView.getAdapter()).getItem(i);
        if (cursor != null) {
            // Cursor columns are read by position in ArticleTable.PROJECTION: 16 holds a link, 11
            // the content type and 0 the item id. A link that is empty or "-1" opens natively:
            // type 1 goes to ArticleDetailActivity, type 2 goes to AtlasDetailActivity, and any
            // other type does nothing. Any other link opens in WebViewActivity.
            String url = cursor.getString(16);
            if (TextUtils.isEmpty(url) || TextUtils.equals(url, "-1")) {
                String contentType = cursor.getString(11);
                Class detailActivity = null;
                switch (Integer.parseInt(contentType)) {
                    case 1:
                        detailActivity = ArticleDetailActivity.class;
                        break;
                    case 2:
                        detailActivity = AtlasDetailActivity.class;
                        break;
                    default:
                        return;
                }
                Intent intent = new Intent(getActivity(), detailActivity);
                intent.putExtra("MOBILE_EXTRA_INFOR_ID", cursor.getString(0));
                intent.putExtra("MOBILE_EXTRA_CHANNEL_TYPE", cursor.getString(11));
                getActivity().startActivity(intent);
                return;
            }
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("WEBVIEW_URL_KEY", url);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // Nothing is done while MainActivity is exiting.
        if (!((MainActivity) getActivity()).isExiting()) {
            // Stored rows are shown at once and the loading page is removed. An empty table
            // instead triggers a refresh from the server, and the loading page stays up until rows
            // arrive.
            if (cursor.getCount() > 0) {
                adapter.swapCursor(cursor);
                if (this.bannerView != null) {
                    this.bannerView.setVisibility(View.VISIBLE);
                }
                onLoadComplete();
                return;
            }
            loadArticles(true);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Hands the adapter null so it stops using the reset cursor.
        this.adapter.swapCursor(null);
    }

    @Override
    protected final void setupListView(ListView listView) {
        this.listView = listView;
        this.adapter = new ArticleListAdapter(getActivity(), null, column.index);
        listView.setOnItemClickListener(this);
        getLoaderManager().initLoader(this.loaderId, null, this);
        // These two columns hide the parent's tab bar. Requires the parent fragment to
        // be ArticleMainFragment.
        if (TextUtils.equals(this.column.index, "13-1") || TextUtils.equals(this.column.index, "14-1")) {
            ((ArticleMainFragment) getParentFragment()).getTabGroup().getTabBar().setVisibility(View.GONE);
        }
        // The loading page stays until onLoadFinished finds rows and calls onLoadComplete.
        showLoading();
        if (TextUtils.equals(column.index, "11-1")) {
            LinearLayout headerView = new LinearLayout(getActivity());
            headerView.setBackgroundResource(android.R.color.transparent);
            headerView.setOrientation(LinearLayout.VERTICAL);
            headerView.setVisibility(View.VISIBLE);
            this.bannerInfoView = LayoutInflater.from(getActivity()).inflate(R.layout.banner_current_titleinfo, null);
            this.bannerPositionView = (TextView) this.bannerInfoView.findViewById(R.id.bannner_currentpostion_tv);
            this.bannerTitleView = (TextView) this.bannerInfoView.findViewById(R.id.banner_title_tv);
            this.bannerTitleLine = this.bannerInfoView.findViewById(R.id.banner_title_line);
            this.bannerView = (Banner) LayoutInflater.from(getActivity()).inflate(R.layout.hot_headlines_banner, null);
            // 180dp tall and full width.
            int height = DensityUtils.dipToPx(getActivity(), 180.0f);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            this.bannerView.setLayoutParams(lp);
            this.bannerView.setIndicator(TitleAlignment.CENTER, 30, 0);
            this.bannerView.setOnBannerPageChangeListener(this);
            this.bannerAdapter = new BannerAdapter(new BannerItemClickListener(this), AppSettings.getInstance(getActivity()).isNightMode());
            this.bannerView.setAdapter(this.bannerAdapter);
            headerView.addView(this.bannerView);
            headerView.addView(this.bannerInfoView);
            ((MainActivity) getActivity()).getSlidingMenu().addIgnoredView(this.bannerView);
            ((ArticleMainFragment) getParentFragment()).getTabGroup().addIgnoredView(0, this.bannerView);
            // The header is added before setAdapter below, which older Android versions require.
            listView.addHeaderView(headerView);
            loadBanners();
        }
        listView.setAdapter(adapter);
        updateRefreshTime();
    }

    /**
     * With no rows the empty page is shown. With rows the list stays and only the footer shows the
     * error, plus a toast when asked.
     */
    protected final void showLoadResult(boolean showErrorToast) {
        if (this.adapter.getCount() == 0) {
            showEmpty();
        } else {
            showLoadError();
            if (showErrorToast) {
                CommonUtils.showToast(getActivity(), getString(R.string.net_error));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends analytics tracking for whichever tab the parent shows now, which need not be this
        // fragment. The parent must be an ArticleMainFragment whose current tab is an
        // ArtileListFragment.
        ArtileListFragment f = (ArtileListFragment) ((ArticleMainFragment) getParentFragment()).getTabGroup().getCurrentFragment();
        if (f != null) {
            f.onPageEnd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            long lastLoadTime = AppSettings.getInstance(getActivity()).getColumnRefreshTime(column.index);
            // Elapsed milliseconds are divided by 60 as a long and by 1000 as a float to give
            // minutes, rounded up, then reduced by one; a refresh follows at 30 or more. For
            // example, 1,800,000 ms gives 30000, 30.0, 30 and then 29, so there is no refresh.
            // 1,860,000 ms gives 31000, 31.0, 31 and then 30, so a refresh follows.
            if (((long) Math.ceil((System.currentTimeMillis() - lastLoadTime) / 60L / 1000.0F) - 1L >= 30L)) {
                loadArticles(true);
            }
            if (this.bannerView != null) {
                this.bannerView.resumePlay();
            }
            // Starts analytics tracking for the parent's current tab, only when the network is
            // available.
            ArtileListFragment f = (ArtileListFragment) ((ArticleMainFragment) getParentFragment()).getTabGroup().getCurrentFragment();
            if (f != null) {
                f.onPageStart();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The theme is applied before super, whose BaseFragment part re-attaches a loading page
        // that is still shown.
        applyTheme();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norvania.mobile91.nightmode.action");
        this.nightModeReceiver = new ArticleListNightModeReceiver(this);
        getActivity().registerReceiver(this.nightModeReceiver, filter);
        super.onViewCreated(view, savedInstanceState);
    }
}
