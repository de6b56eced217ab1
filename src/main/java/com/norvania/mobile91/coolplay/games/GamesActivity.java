/*
 * Game center screen: a pull-to-refresh list of recommended apps under a header with a banner and
 * four category shortcuts. A refresh reloads page 0 of recommendations and the banners; loading
 * more requests the next page, and RecommendResponseListener advances pageIndex on success. The
 * activity registers with the event bus so AppEvent posts from downloads update matching rows.
 */
package com.norvania.mobile91.coolplay.games;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.coolplay.PullListActivity;
import com.norvania.mobile91.server.api.ServiceAPI;
import com.norvania.mobile91.utils.EventBusUtils;
import com.norvania.mobile91.utils.TimeUtils;
import com.norvania.mobile91.view.banner.Banner;

public class GamesActivity extends PullListActivity {
    Banner banner;
    HotHeadlinesBanner bannerAdapter;
    AppAdapter appAdapter;
    /**
     * Next page to request; reset to 0 on refresh and incremented by RecommendResponseListener
     * only after a successful load.
     */
    public int pageIndex = 0;
    /**
     * Handle of the latest recommends request, used to cancel it on refresh and in onDestroy.
     */
    public String requestTask;

    private void loadRecommends(boolean clearList) {
        // Nothing happens while a load is in progress, so a refresh during a load-more is dropped
        // rather than queued.
        if (!isLoading()) {

            showLoading();
            if (clearList) {
                if (!TextUtils.isEmpty(requestTask)) {
                    ServiceAPI.cancelTask(requestTask);
                }
                // Trace: a refresh requests page 0, success makes pageIndex 1, then loadMore
                // requests page 1, and so on.
                pageIndex = 0;

                // The update time is saved when the refresh starts, not when it succeeds.
                saveUpdateTime();
            }

            requestTask = ServiceAPI.requestRecommends(this, pageIndex, new RecommendResponseListener(this, clearList));
        }
    }

    private View createHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.cool_apps_header, null);
        bannerAdapter = new HotHeadlinesBanner(false);
        banner = (Banner) header.findViewById(R.id.banner);
        banner.applyIndicatorLayout(Banner.Rule.CENTER, 30, 0);
        banner.setAdapter(bannerAdapter);

        AppTypeClickListener typeClickListener = new AppTypeClickListener(this);

        header.findViewById(R.id.latest).setOnClickListener(typeClickListener);
        header.findViewById(R.id.single).setOnClickListener(typeClickListener);
        header.findViewById(R.id.online).setOnClickListener(typeClickListener);
        header.findViewById(R.id.ranking).setOnClickListener(typeClickListener);
        return header;
    }

    private void loadBanners() {
        ServiceAPI.requestAppBanners(this, new BannerResponseListener(this));
    }

    @Override
    protected void setupListView(ListView listView) {
        listView.addHeaderView(createHeader());
        appAdapter = new AppAdapter(this);
        listView.setAdapter(appAdapter);
        // The first load starts here, once the adapter exists for the response to fill.
        onRefresh();
    }

    @Override
    protected void loadMore() {
        loadRecommends(false);
    }

    @NonNull
    @Override
    public String getListTitle() {
        return "游戏中心";
    }

    @Override
    public void onRefresh() {
        loadRecommends(true);
        loadBanners();
    }

    private void saveUpdateTime() {
        AppPreferences.getInstance(this).setPublishDate(System.currentTimeMillis());
        // The stored millisecond value is read back and divided by 1000, so formatMonthDayTime
        // receives seconds.
        String refreshTime = String.format(getResources().getString(R.string.drop_down_list_footer_updatetime_text),
                TimeUtils.formatMonthDayTime(AppPreferences.getInstance(this).getPublishDate() / 1000));
        setRefreshTime(refreshTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; while registered, posted AppEvents reach
        // onEvent.
        EventBusUtils.registerEvent(this);
    }

    @Override
    protected void onDestroy() {
        ServiceAPI.cancelTask(requestTask);
        EventBusUtils.unregisterEvent(this);
        super.onDestroy();
    }

    public void onEvent(AppEvent appEvent) {
        if (appEvent != null) {
            // Forwarded to the adapter, which changes only a row whose id matches.
            appAdapter.updateItem(appEvent.app);
        }
    }
}
