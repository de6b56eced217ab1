/*
 * Writes the X of every photo touch that AtlasPhotoView reports into activity.touchStartX, the
 * same field AtlasTouchDownListener sets, with no filter on the action.
 */
package com.norvania.mobile91.ui.activity;

import android.view.MotionEvent;

import com.norvania.mobile91.view.AtlasPhotoView;

class AtlasTouchXListener implements AtlasPhotoView.OnPhotoTouchListener {
    final AtlasDetailActivity activity;

    AtlasTouchXListener(AtlasDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTouch(MotionEvent event) {
        activity.touchStartX = event.getX();
    }
}
