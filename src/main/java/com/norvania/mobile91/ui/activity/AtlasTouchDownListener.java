/*
 * Records the X of each ACTION_DOWN in activity.touchStartX. It returns false, so it never
 * consumes the touch and the view's other handling still runs.
 */
package com.norvania.mobile91.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class AtlasTouchDownListener implements View.OnTouchListener {
    final AtlasDetailActivity activity;

    AtlasTouchDownListener(AtlasDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.touchStartX = event.getX();
        }
        return false;
    }
}
