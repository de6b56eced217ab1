/*
 * Switches the atlas masks while the bottom view slides. A dispatched touch shows touchMask and
 * makes containMask transparent. A finished animation restores the atlas_maskcolor background and
 * hides touchMask, the same color AtlasPhotoTapListener restores when leaving full screen.
 */
package com.norvania.mobile91.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.norvania.mobile91.R;
import com.norvania.mobile91.view.SlidingListener;

class AtlasMaskListener implements SlidingListener {
    final AtlasDetailActivity activity;

    AtlasMaskListener(AtlasDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchDispatch(MotionEvent event) {
        activity.touchMask.setVisibility(View.VISIBLE);
        activity.containMask.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void onAnimationFinished(Animation animation) {
        activity.containMask.setBackgroundResource(R.color.atlas_maskcolor);
        activity.touchMask.setVisibility(View.GONE);
    }
}
