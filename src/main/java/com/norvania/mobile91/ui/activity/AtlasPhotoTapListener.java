/*
 * Toggles full screen when the photo is tapped, except on the last page. It flips
 * activity.fullScreen and hides or shows the chrome: through setLandscapeMaskVisibility in
 * landscape, or setBottomVisibility in portrait. Entering full screen hides touchMask in both
 * orientations.
 */
package com.norvania.mobile91.ui.activity;

import android.view.View;

import com.norvania.mobile91.R;

class AtlasPhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    final AtlasDetailActivity activity;

    AtlasPhotoTapListener(AtlasDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Taps on the last page change nothing, and fullScreen keeps its value.
        if (!activity.isLastPage()) {
            activity.fullScreen = !activity.fullScreen;
            // Going from false to true yields GONE; the next tap flips back and yields VISIBLE.
            int visibility = activity.fullScreen ? View.GONE : View.VISIBLE;
            if (activity.isLandscape()) {
                activity.setLandscapeMaskVisibility(visibility);
                if (activity.fullScreen) {
                    activity.touchMask.setVisibility(View.GONE);
                }
            } else {
                // In portrait, the visibility goes to setBottomVisibility. Leaving full screen
                // restores the mask color that AtlasMaskListener clears while sliding.
                activity.setBottomVisibility(visibility);
                if (activity.fullScreen) {
                    activity.touchMask.setVisibility(View.GONE);
                } else {
                    activity.containMask.setBackgroundResource(R.color.atlas_maskcolor);
                }
            }
        }
    }
}
