package com.norvania.mobile91.ui.activity;

import android.view.MotionEvent;

class AtlasTouchXListener implements uk.co.senab.photoview.k {
    final AtlasDetailActivity activity;

    AtlasTouchXListener(AtlasDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(MotionEvent event) {
        // Records x for every event passed in, not only down events.
        activity.touchStartX = event.getX();
    }
}
