/*
 * On click, reads the page holder stored on the view under R.string.viewholder_tag and asks the
 * activity to load recommendations into it. Views without a holder are ignored.
 */
package com.norvania.mobile91.ui.activity;

import android.view.View;

import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.AtlasPageViewHolder;

class AtlasTagClickListener implements ViewClickCallback {
    final AtlasDetailActivity activity;

    AtlasTagClickListener(AtlasDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        AtlasPageViewHolder holder = (AtlasPageViewHolder) view.getTag(R.string
                .viewholder_tag);
        if (holder != null) {
            activity.loadRecommendations(holder);
        }
    }
}
