/*
 * Paged list of games for one AppTypes category, read from the "BUNDLE_APP_TYPE" intent extra.
 * Refresh and load-more both go through loadPage, which uses the base class loading flag to drop
 * overlapping requests. The returned request tag is kept so the running request can be cancelled
 * on refresh or destroy.
 */
package com.norvania.mobile91.coolplay.games;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ListView;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.coolplay.PullListActivity;
import com.norvania.mobile91.server.api.ServiceAPI;
import com.norvania.mobile91.utils.TimeUtils;

public class AppsActivity extends PullListActivity {
    AppAdapter adapter;
    AppTypes appType;
    public String requestTag;
    public int page = 0;

    /**
     * On refresh, any pending request is cancelled, page returns to 0 and the refresh time is
     * stamped. Otherwise the current page is requested. appType must already be set, which holds
     * because getListTitle runs before setupListView in initViews.
     */
    private void loadPage(boolean needRefresh) {
        if (isLoading()) {
            return;
        }
        showLoading();
        if (needRefresh) {
            if (!TextUtils.isEmpty(requestTag)) {
                ServiceAPI.cancelTask(requestTag);
            }
            page = 0;
            updateTime();
        }
        // The listener is told whether this was a refresh so it can tell a first page from an
        // appended one.
        requestTag = ServiceAPI.requestApps(this, appType.action, page, new AppsResponseListener(this, needRefresh));
    }

    /**
     * Saves the current time in milliseconds, then reads it back and divides by 1000 because the
     * formatter takes seconds.
     */
    private void updateTime() {
        AppPreferences.getInstance(this).setPublishDate(System.currentTimeMillis());
        setRefreshTime(String.format(getResources().getString(R.string.drop_down_list_footer_updatetime_text),
                TimeUtils.formatMonthDayTime(AppPreferences.getInstance(this).getPublishDate() / 1000)));
    }

    @Override
    protected void setupListView(ListView list) {
        adapter = new AppAdapter(this);
        list.setAdapter(adapter);
        // The first page is loaded as soon as the adapter is attached.
        onRefresh();
    }

    @Override
    protected void loadMore() {
        loadPage(false);
    }

    /**
     * Also assigns appType, which loadPage needs; this works only because initViews calls this
     * before setupListView.
     */
    @NonNull
    @Override
    public String getListTitle() {
        Intent intent = getIntent();
        appType = (AppTypes) intent.getSerializableExtra("BUNDLE_APP_TYPE");
        return appType.title;
    }

    @Override
    public void onRefresh() {
        loadPage(true);
    }

    @Override
    protected void onDestroy() {
        ServiceAPI.cancelTask(requestTag);
        super.onDestroy();
    }
}
