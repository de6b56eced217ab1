/*
 * Shows the pull-to-refresh gift centre: a banner header above a paged gift list. setupListView
 * creates the adapter and header, then starts the first load. A refresh records the refresh time,
 * cancels the last request, resets paging and fetches banners and page 0. loadMore fetches the
 * current page with the flag set. Both are skipped while a load is already running.
 */
package com.norvania.mobile91.coolplay.gifts;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.coolplay.PullListActivity;
import com.norvania.mobile91.server.api.ServiceAPI;
import com.norvania.mobile91.utils.TimeUtils;
import com.norvania.mobile91.view.banner.Banner;

public class GiftsActivity extends PullListActivity {
    @NonNull
    @Override
    public String getListTitle() {
        return "礼包中心";
    }

    View bannerView;
    Banner banner;
    GiftBannerAdapter bannerAdapter;

    GiftListAdapter listAdapter;
    /**
     * Reset to 0 on refresh; loadMore requests whatever value it holds.
     */
    public int page = 0;

    /**
     * Id of the latest request, cancelled before a refresh starts; after a refresh it holds the
     * list request's id, not the banner request's.
     */
    private String requestId;

    @Override
    public void onRefresh() {
        loadGifts(true);
    }

    @Override
    protected void setupListView(ListView listView) {
        listAdapter = new GiftListAdapter();
        listView.addHeaderView(createHeader());
        listView.setAdapter(listAdapter);
        onRefresh();
    }

    private void loadGifts(boolean isReset) {
        if (!isLoading()) {
            showLoading();
            if (isReset) {
                updateRefreshTime();
                if (!TextUtils.isEmpty(requestId)) {
                    ServiceAPI.cancelTask(requestId);
                }
                page = 0;
                requestId = ServiceAPI.requestGiftBanners(this, new BannerResponseListener(this));
            }
            // The flag is !isReset, so it is true only for loadMore.
            requestId = ServiceAPI.requestGifts(this, page, new GiftListResponseListener(this, !isReset));
        }
    }

    @Override
    protected void loadMore() {
        loadGifts(false);
    }

    private View createHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.cool_gifts_header, null);
        banner = (Banner) header.findViewById(R.id.banner);
        banner.applyIndicatorLayout(Banner.Rule.CENTER, 30, 0);
        bannerAdapter = new GiftBannerAdapter(false);
        banner.setAdapter(bannerAdapter);
        bannerView = header.findViewById(R.id.gift_banner);
        return header;
    }

    private void updateRefreshTime() {
        AppPreferences.getInstance(this).setPublishDate(System.currentTimeMillis());
        // The time is stored in milliseconds and passed divided by 1000, so 1500000000000 becomes
        // 1500000000.
        setRefreshTime(String.format(getResources().getString(R.string.drop_down_list_footer_updatetime_text),
                TimeUtils.formatMonthDayTime(AppPreferences.getInstance(this).getPublishDate() / 1000)));
    }
}
