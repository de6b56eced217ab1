/*
 * Applies the bottom sliding view's offset from computeBottomOffset once per showTitle request.
 * Later layout passes do nothing until showTitle is set again.
 */
package com.norvania.mobile91.ui.activity;

import android.view.ViewTreeObserver;

class AtlasLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AtlasDetailActivity activity;

    AtlasLayoutListener(AtlasDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.showTitle) {
            // Cleared first so only the first layout pass after showTitle is set applies the
            // offset.
            activity.showTitle = false;
            activity.bottomSlidingView.setViewOffsetBottomHeight(activity.
                    computeBottomOffset());
        }
    }
}
