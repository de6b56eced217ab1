/*
 * Shows the article briefs of one column as a paged pull-to-refresh list, with an optional banner
 * header. The Column comes from the "extra_column" argument in onCreate, and its index picks the
 * adapter, the banner type and the cache keys. On resume, the list is fetched from the network
 * when the column's last request is older than half an hour, and read from ArticleCacheManager
 * otherwise. Network pages go to handleResult, which saves non-empty pages through the cache
 * manager; its callback receives the list. The request and cache task ids are kept so a refresh or
 * onDestroyView can cancel them. The enclosing ArticleMainFragment's tab group is used for banner
 * registration and page start/end reporting.
 */
package com.norvania.mobile91.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.ArrayListAdapter;
import com.norvania.mobile91.adapter.ArticleDefaultAdapter;
import com.norvania.mobile91.adapter.ArticleListAdapter;
import com.norvania.mobile91.adapter.AtlasItemAdapter;
import com.norvania.mobile91.adapter.BannerClickCallback;
import com.norvania.mobile91.adapter.BannerItemAdapter;
import com.norvania.mobile91.bean.ArticleBrief;
import com.norvania.mobile91.bean.BannerBean;
import com.norvania.mobile91.bean.Column;
import com.norvania.mobile91.cache.ArticleCacheManager;
import com.norvania.mobile91.server.api.ServiceAPI;
import com.norvania.mobile91.ui.activity.ArticleDetailActivity;
import com.norvania.mobile91.ui.activity.AtlasDetailActivity;
import com.norvania.mobile91.ui.activity.WebViewActivity;
import com.norvania.mobile91.utils.DisplayUtils;
import com.norvania.library.log.LogUtils;
import com.norvania.mobile91.utils.TimeUtils;
import com.norvania.mobile91.utils.ToastUtils;
import com.norvania.mobile91.view.banner.Banner;
import com.norvania.mobile91.view.banner.BannerPageListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文章列表界面，分页，下拉更多
 */
public class ArtileListFragment extends PullListFragment implements AdapterView.OnItemClickListener, BannerPageListener {

	// columns that show a banner header
	private static final ArrayList<String> bannerChannels = new ArrayList<String>();
	// banner list type requested for each of those columns
	private static HashMap<String, String> bannerTypeMap;
	static {
		bannerChannels.add("an-list");
		bannerChannels.add("18-1");
		bannerChannels.add("19-1");
		// Every key in bannerChannels needs an entry here, because loadBanners looks the type up
		// by the same key and a missing entry would pass null.
		bannerTypeMap = new HashMap<String, String>();
		bannerTypeMap.put("an-list", "1-1");
		bannerTypeMap.put("18-1", "1-22");
		bannerTypeMap.put("19-1", "1-33");
	}

	/**
	 * Columns with these keys use AtlasItemAdapter; isAtlasChannel searches this array linearly.
	 */
	private final static String[] atlasChannelKeys = { "20-1", "20-2", "20-3", "20-4", "20-5" };

	/**
	 * Read from the arguments in onCreate. Almost every method reads column.index, so the fragment
	 * must be created with "extra_column" set, as ArticleMainFragment does.
	 */
	Column column;
	ArrayListAdapter<ArticleBrief> adapter;
	Banner banner;

	private TextView bannerTitle;
	private BannerItemAdapter bannerAdapter;
	private ArrayList<BannerBean> banners;
	private View headerView; // banner view
	private View bannerInfoView;
	/**
	 * Returned by the cache save in handleResult and cancelled in onDestroyView.
	 */
	private String briefTaskId;
	/**
	 * Returned by the article list request; a refresh cancels it before starting a new one, and
	 * onDestroyView cancels it.
	 */
	private String listTaskId;

	/**
	 * The adapter check goes in order: atlas keys first, then "17-5", then ArticleListAdapter for
	 * everything else. The banner header is added before setAdapter because ListView on older
	 * Android versions rejects addHeaderView after an adapter is set.
	 */
	private void setupListView(ListView listView) {
		String channelKey = column.index;
		if (isAtlasChannel(channelKey)) {
			adapter = new AtlasItemAdapter();
		} else if (TextUtils.equals("17-5", channelKey)) {
			adapter = new ArticleDefaultAdapter();
		} else {
			adapter = new ArticleListAdapter(channelKey);
		}
		listView.setOnItemClickListener(this);
		this.showDefaultLoading();
		if (isBannerChannel(column.index)) {
			headerView = createBannerHeader();
			listView.addHeaderView(headerView);
			loadBanners(channelKey);
		}
		listView.setAdapter(adapter);
		updateRefreshTime();
	}

	/**
	 * Expects at least one banner, since the first title is shown right away and get(0) throws on
	 * an empty list. It also needs the banner header views, which exist only for banner channels.
	 */
	void showBanners(ArrayList<BannerBean> banners) {
		this.banners = banners;
		bannerTitle.setText(banners.get(0).title);
		banner.setVisibility(View.VISIBLE);
		bannerAdapter.setItems(banners);
		bannerInfoView.setVisibility(View.VISIBLE);
		this.banner.setPagerLoopPlay();
	}

	/**
	 * An empty page marks the footer as "no more" and takes the loading page away. A non-empty
	 * page is handed to the cache manager, and the callback gets the list and the refresh flag. A
	 * null page is logged and shown as a failed load.
	 */
	void handleResult(ArrayList<ArticleBrief> articleBriefs, boolean isRefresh) {
		if (articleBriefs != null) {
			if (articleBriefs.size() == 0) { // 已经没有更多了
				this.showFooterState(false);
				resetLoading();
			}
			if (articleBriefs.size() > 0) {
				// The task id is kept so onDestroyView can cancel a save that is still running.
				briefTaskId = ArticleCacheManager.getInstance().saveArticleBriefs(getActivity(), 11, column.index, articleBriefs, isRefresh, new ArticleListLoadCallback(this, isRefresh, articleBriefs));
			}
		} else {
			LogUtils.log("articleBriefs = null");
			showLoadError(false);
		}
	}

	private boolean isBannerChannel(String key) {
		return bannerChannels.contains(key);
	}

	private boolean isAtlasChannel(String channelKey) {
		boolean find = false;
		for (String atlasKey : atlasChannelKeys) {
			if (atlasKey.equals(channelKey)) {
				find = true;
				break;
			}
		}
		return find;
	}

	/**
	 * The type is looked up by column key, so a key missing from bannerTypeMap sends null.
	 */
	private void loadBanners(String channelKey) {
		ServiceAPI.requestBannerList(getActivity(), bannerTypeMap.get(channelKey), new BannerResponseListener(this));
	}

	/**
	 * Does nothing while a load is running; the flag is set by showFooterLoading and cleared by
	 * showFooterState or showFooterError. A refresh sends an empty lastId. Load-more sends the id
	 * of the last adapter row, so with 20 rows loaded it sends row 19's id. Any exception while
	 * reading that row leaves lastId as "".
	 */
	private void loadArticleList(final boolean isRefresh) {
		if (!isLoading()) {
			this.showFooterLoading();
			String lastId = "";
			// Stored per column at request time; onResume compares it with the half-hour limit to
			// choose between network and cache.
			AppPreferences.getInstance(getActivity()).setPushTime(System.currentTimeMillis(), column.index);
			if (isRefresh) {
				if (!TextUtils.isEmpty(listTaskId)) {
					ServiceAPI.cancelTask(listTaskId);
				}
			} else { // 加载更多
				try {
					lastId = adapter.getItem(adapter.getCount() - 1).id;
				} catch (Exception e) {
				}
			}
			listTaskId = ServiceAPI.requestArticleList(getActivity(), column.index, 20, 1, 0, lastId, 0, new ArticleListPageResponseListener(this, isRefresh));
		}
	}

	/**
	 * The header stacks the banner, then its title strip, then the cool bar for "18-1" only. The
	 * banner height is 180dp converted to pixels. The cast means the parent fragment must be an
	 * ArticleMainFragment.
	 */
	private View createBannerHeader() {
		LinearLayout header = createHeaderLayout();
		bannerInfoView = LayoutInflater.from(getActivity()).inflate(R.layout.banner_current_titleinfo, null);
		bannerTitle = (TextView) bannerInfoView.findViewById(R.id.banner_title_tv);
		banner = (Banner) LayoutInflater.from(getActivity()).inflate(R.layout.hot_headlines_banner, null);
		int h = DisplayUtils.dp2px(getActivity(), 180.0F);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
		banner.setLayoutParams(lp);
		banner.applyIndicatorLayout(Banner.Rule.CENTER, 30, 0);
		banner.setOnBannerPageChangeListener(this);
		BannerClickCallback clickCallback = createBannerClickCallback();
		boolean isNightMode = AppPreferences.getInstance(getActivity()).isThemeMode();
		bannerAdapter = new BannerItemAdapter(clickCallback, isNightMode);
		banner.setAdapter(bannerAdapter);
		header.addView(banner);
		header.addView(bannerInfoView);
		((ArticleMainFragment) getParentFragment()).getTabGroup().registerBanner(0, banner);
		if (TextUtils.equals("18-1", column.index)) {
			header.addView(createCoolBar());
		}
		return header;
	}

	private View createCoolBar() {
		View coolBar = LayoutInflater.from(getActivity()).inflate(R.layout.cool_bar, null);
		coolBar.findViewById(R.id.game_center).setOnClickListener(new GameCenterClickListener(this));
		coolBar.findViewById(R.id.gift_center).setOnClickListener(new GiftCenterClickListener(this));
		return coolBar;
	}

	private LinearLayout createHeaderLayout() {
		LinearLayout header = new LinearLayout(getActivity());
		header.setBackgroundResource(android.R.color.transparent);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setVisibility(View.VISIBLE);
		return header;
	}

	private BannerClickCallback createBannerClickCallback() {
		return new BannerClickHandler(this);
	}

	/**
	 * Results arrive through ArticleListResponseCallback, not through handleResult directly.
	 */
	private void loadCachedBriefs() {
		ArticleCacheManager.getInstance().queryIndex(getActivity(), 15, column.index, new ArticleListResponseCallback(this));
	}

	/**
	 * Stores the current time as a publish date shared by all columns. It then formats that stored
	 * value in seconds, using integer division by 1000; for example, 90,500 ms becomes 90 s.
	 */
	final void updateRefreshTime() {
		AppPreferences.getInstance(getActivity()).setPublishDate(System.currentTimeMillis());
		setRefreshTime(String.format(getResources().getString(R.string.drop_down_list_footer_updatetime_text), TimeUtils.formatMonthDayTime(AppPreferences.getInstance(getActivity()).getPublishDate() / 1000L)));
	}

	/**
	 * banner is null for columns without a banner header, so those columns only recolour the
	 * refresh labels and the loading page. The banner's parent is the header LinearLayout built in
	 * createBannerHeader.
	 */
	private void applyThemeColors() {
		if (AppPreferences.getInstance(getActivity()).isThemeMode()) {
			setRefreshColors(R.color.night_brief_title_selector, R.color.night_brief_title_selector, R.color.night_brief_title_selector);
			if (banner != null) {
				banner.setBackgroundResource(R.drawable.banner_night_load_defaultpic);
				bannerTitle.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
				ViewGroup bannerPageLayout = (ViewGroup) banner.getParent();
				bannerPageLayout.setBackgroundColor(getResources().getColor(R.color.night_item_bg_normal));
			}
		} else {
			setRefreshColors(R.color.drop_down_list_header_font_color, R.color.drop_down_list_header_font_color, R.color.drop_down_list_footer_font_color);
			if (banner != null) {
				banner.setBackgroundResource(R.drawable.banner_day_load_defaultpic);
				bannerTitle.setTextColor(getResources().getColor(R.color.day_title_selector));
				ViewGroup bannerPageLayout = (ViewGroup) banner.getParent();
				bannerPageLayout.setBackgroundColor(getResources().getColor(R.color.day_item_bg_normal));
			}
		}
		if (banner != null) {
			banner.updateTheme();
		}
		applyLoadingTheme();
	}

	@Override
	public void onPageEnd() {
		TCAgent.onPageEnd(getActivity(), column.title);
	}

	/**
	 * banners stays null until showBanners runs, so page changes before the first banner response
	 * leave the title unchanged.
	 */
	@Override
	public void onBannerPageSelected(int position) {
		if (banners != null) {
			this.bannerTitle.setText(banners.get(position).title);
		}
	}

	/**
	 * banner is non-null only for banner channels, so only those columns re-request banners.
	 */
	@Override
	protected void reloadData(Context context) {
		if (banner != null) {
			loadBanners(column.index);
		}
		loadArticleList(true);
	}

	@Override
	protected void onListReady(View rootView, ListView listView, Bundle savedInstanceState) {
		setupListView(listView);
	}

	@Override
	public void applyNightMode(boolean isNightMode) {
		// Banner channels check bannerAdapter for null before using it. adapter is used without a
		// check, so this needs setupListView to have run.
		if (isBannerChannel(column.index) && bannerAdapter != null) {
			bannerAdapter.setNightMode(isNightMode);
			bannerAdapter.notifyDataSetChanged();
		}
		adapter.notifyDataSetChanged();
		applyThemeColors();
	}

	protected void showLoadError(boolean toast) {
		// The footer error also ends the load, so a retry or pull can start the next one. With
		// nothing loaded, the full-page empty state is shown. Otherwise the rows stay.
		showFooterError();
		if (adapter.getCount() == 0) {
			this.showEmptyState();
		} else {
			if (toast) {
				ToastUtils.showToastWithIcon(getActivity(), getString(R.string.net_error), R.drawable.toast_error);
			}
		}
	}

	@Override
	protected void loadMore() {
		loadArticleList(false);
	}

	@Override
	public void onPageStart() {
		TCAgent.onPageStart(getActivity(), column.title);
	}

	public void applyLoadingTheme() {
		if (AppPreferences.getInstance(getActivity()).isThemeMode()) {
			setLoadingLogoColors(R.drawable.day_loading_logo, R.color.night_loading_color, R.color.night_article_line_color);
		} else {
			setLoadingLogoColors(R.drawable.day_loading_logo, R.color.day_loading_color, R.color.day_loading_textcolor);
		}
	}

	@Override
	public void onRefresh() {
		loadArticleList(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		column = (Column) getArguments().getSerializable("extra_column");
	}

	/**
	 * Both tasks are cancelled before the base class detaches the loading page.
	 */
	@Override
	public void onDestroyView() {
		ServiceAPI.cancelTask(listTaskId);
		ArticleCacheManager.getInstance().cancelTasks(briefTaskId);
		super.onDestroyView();
	}

	/**
	 * parent.getAdapter() wraps the header and footer, so position counts the banner header row.
	 * Header and footer views added without data give a null item, and clicks on them return
	 * early.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
		ArticleBrief brief = (ArticleBrief) parent.getAdapter().getItem(position);
		if (brief == null) {
			return;
		}
		String redirectUrl = brief.redirecturl;
		// A redirect of "-1" counts as no redirect. Only channelType 1 (article) and 2 (atlas) open
		// a screen, any other number does nothing, and a non-numeric value makes parseInt throw.
		if (!TextUtils.isEmpty(redirectUrl) && !TextUtils.equals(redirectUrl, "-1")) {
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("WEBVIEW_URL_KEY", redirectUrl);
			startActivity(intent);
		} else {
			Class clazz = null;
			switch (Integer.parseInt(brief.channelType)) {
			case 1:
				clazz = ArticleDetailActivity.class;
				break;
			case 2:
				clazz = AtlasDetailActivity.class;
				break;
			default:
				return;
			}
			Intent intent = new Intent(getActivity(), clazz);
			intent.putExtra("MOBILE_EXTRA_INFOR_ID", brief.id);
			getActivity().startActivity(intent);
		}
	}

	/**
	 * Ends the page of whichever tab is current in the parent tab group, which may not be this
	 * fragment. The cast needs every tab to be an ArtileListFragment.
	 */
	@Override
	public void onPause() {
		super.onPause();
		ArtileListFragment currentFragment = (ArtileListFragment) ((ArticleMainFragment) getParentFragment()).getTabGroup().getCurrentFragment();
		if (currentFragment != null) {
			currentFragment.onPageEnd();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// If the column's last request is older than half an hour, the list is refreshed from the
		// network; otherwise cached briefs are loaded.
		if (TimeUtils.isOlderThanHalfHour(AppPreferences.getInstance(getActivity()).getPushTime(column.index))) {
			loadArticleList(true);
		} else {
			loadCachedBriefs();
		}
		if (banner != null) {
			banner.startAutoFling();
		}
		// Starts the page of the current tab, mirroring onPause.
		ArtileListFragment currentFragment = (ArtileListFragment) ((ArticleMainFragment) getParentFragment()).getTabGroup().getCurrentFragment();
		if (currentFragment != null) {
			currentFragment.onPageStart();
		}
	}

	/**
	 * The loading page was created during onCreateView, but it could not be attached then because
	 * getView() was still null. Colours are applied first, so the page is themed before super
	 * attaches it.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		applyThemeColors();
		super.onViewCreated(view, savedInstanceState);
	}
}
