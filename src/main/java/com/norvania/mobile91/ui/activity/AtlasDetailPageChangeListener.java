/*
 * Updates the atlas detail activity's shared state as its pager changes page. When scrolling
 * settles, it uses touchStartX, touchEndX, exitArmed and isSwipeTriggered to decide whether to
 * leave for the main screen, then clears both coordinates. When a page is selected, it records the
 * index and refreshes the header, mask and action buttons.
 */
package com.norvania.mobile91.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class AtlasDetailPageChangeListener implements ViewPager.OnPageChangeListener {

    final AtlasDetailActivity activity;

    AtlasDetailPageChangeListener(AtlasDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // With one page, a triggered swipe that ends to the right of where it started
                // exits at once; e.g. start 100 and end 300 give -200, which is below zero.
                if (activity.adapter.getCount() == 1
                    && activity.isSwipeTriggered()
                    && activity.touchStartX - activity.touchEndX < 0) {
                    activity.exitToMain();
                } else {
                    // On the first page, exit takes two idle states: the first only sets exitArmed,
                    // and a later triggered swipe exits.
                    if (activity.currentIndex == 0) {
                        if (activity.exitArmed && activity.isSwipeTriggered()) {
                            activity.exitToMain();
                        }
                        activity.exitArmed = true;
                    } else {
                        activity.exitArmed = false;
                    }
                }

                // Both coordinates are cleared on every idle state, so the next gesture starts
                // from zero.
                activity.touchEndX = 0;
                activity.touchStartX = 0;

                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        activity.updateHeader();
        activity.updateMaskVisibility();

        // The favorite, download and more buttons and the divider are hidden on the last page and
        // shown on all others.
        int visiblity = View.VISIBLE;
        if (activity.isLastPage()) {
            visiblity = View.INVISIBLE;
        }

        activity.favoriteButton.setVisibility(visiblity);
        activity.downloadButton.setVisibility(visiblity);
        activity.moreButton.setVisibility(visiblity);
        activity.dividerLine.setVisibility(visiblity);
    }

}
