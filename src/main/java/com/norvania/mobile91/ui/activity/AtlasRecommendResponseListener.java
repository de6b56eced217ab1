/*
 * Result handler for one page's recommendation request; the holder is fixed at construction, so
 * each listener updates only its own page. Success binds the items into the holder, caches them
 * and clears activity.loading. An error hides the holder's loading layout, shows its load-failed
 * layout and also clears loading.
 */
package com.norvania.mobile91.ui.activity;

import android.view.View;

import com.norvania.mobile91.adapter.AtlasPageViewHolder;
import com.norvania.mobile91.bean.AtlasRecommend;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;

import java.util.List;

class AtlasRecommendResponseListener extends OnResponseListener<List<AtlasRecommend>> {
    final AtlasDetailActivity activity;
    final AtlasPageViewHolder holder;

    AtlasRecommendResponseListener(AtlasDetailActivity activity, AtlasPageViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onError(ResultCode error) {
        // The error argument is not read, which lets showRecommend pass null; a 3-item list ends
        // up here that way.
        holder.loadingLayout.setVisibility(View.GONE);
        holder.loadFailedLayout.setVisibility(View.VISIBLE);
        activity.loading = false;
    }

    @Override
    public void onSucceed(List<AtlasRecommend> obj) {
        showRecommend(obj);
    }

    /**
     * Results are bound and cached only with at least four items. Shorter or null lists are
     * handled like an error.
     */
    public void showRecommend(List<AtlasRecommend> recommendations) {
        // Four is the minimum, so exactly 4 items are bound and cached.
        if (recommendations != null && recommendations.size() >= 4) {
            activity.bindRecommendations(recommendations, holder);
            activity.cacheRecommendations(recommendations);
            activity.loading = false;
        } else {
            onError(null);
        }
    }
}
