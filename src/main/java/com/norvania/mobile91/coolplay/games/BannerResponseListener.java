/*
 * Fills GamesActivity's banner with the returned apps and makes it visible; request errors are
 * ignored.
 */
package com.norvania.mobile91.coolplay.games;

import android.view.View;

import com.norvania.mobile91.server.api.AppBean;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;

import java.util.ArrayList;

class BannerResponseListener extends OnResponseListener<ArrayList<AppBean>> {
    final GamesActivity activity;

    BannerResponseListener(GamesActivity activity) {
        this.activity = activity;
    }

    public void onBannersLoaded(ArrayList<AppBean> results) {
        // A null or empty result leaves the banner's visibility as it was, so nothing here ever
        // hides it.
        if (results != null && !results.isEmpty()) {
            activity.banner.setVisibility(View.VISIBLE);
            activity.bannerAdapter.setItems(results);
        }
    }

    @Override
    public void onError(ResultCode error) {

    }

    @Override
    public void onSucceed(ArrayList<AppBean> result) {
        onBannersLoaded(result);
    }
}
