/*
 * Handles the atlas back buttons and recommendation taps; the portrait and landscape back buttons
 * both exit to main. A tapped item's tag holds its AtlasRecommend. Opening it finishes this screen
 * and starts a new AtlasDetailActivity with the recommendation's id under MOBILE_EXTRA_INFOR_ID.
 */
package com.norvania.mobile91.ui.activity;

import android.content.Intent;
import android.view.View;

import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.AtlasRecommend;

class AtlasRecommendClickListener implements View.OnClickListener {
    final AtlasDetailActivity activity;

    AtlasRecommendClickListener(AtlasDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.atlas_back_land:
            case R.id.atlas_back:
                activity.exitToMain();
                break;
            case R.id.atlas_ll:
                AtlasRecommend atlasRecommend = (AtlasRecommend) v.getTag();
                if (atlasRecommend != null) {
                    // Finished first, so back from the new screen does not return to this one.
                    activity.finish();
                    Intent intent = new Intent(activity, AtlasDetailActivity.class);
                    intent.putExtra("MOBILE_EXTRA_INFOR_ID",
                            atlasRecommend.id);
                    activity.startActivity(intent);
                }
                break;
        }
    }
}
