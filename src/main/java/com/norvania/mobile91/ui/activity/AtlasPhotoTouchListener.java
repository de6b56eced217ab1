/*
 * Hands every touch on the view to activity.gestureDetector and returns its result, so the touch
 * counts as consumed only when the detector handled it.
 */
package com.norvania.mobile91.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class AtlasPhotoTouchListener implements View.OnTouchListener {
    final AtlasDetailActivity activity;

    AtlasPhotoTouchListener(AtlasDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }
}
