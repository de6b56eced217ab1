/*
 * Runs once after the first global layout to set the bounds of the list's views.
 */
package com.norvania.library.views.list;

import android.view.ViewTreeObserver;

/**
* description :布局监听
*/
class ParallaxLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ParallaxScollListView listView;

    ParallaxLayoutListener(ParallaxScollListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters itself first, so later layout passes do not call setViewsBounds again.
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        listView.setViewsBounds(2.0);
    }
}
