/*
 * Tracks a vertical drag on the list. On release it animates the header back to minHeaderHeight;
 * while the last item is visible it pulls the footer. touchStartY is shared with the list, and -1
 * marks that no drag is in progress.
 */
package com.norvania.library.views.list;

import android.view.MotionEvent;

class ParallaxTouchListener implements TouchEventListener {
    final ParallaxScollListView listView;
    ParallaxTouchListener(ParallaxScollListView listView) {
        this.listView = listView;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Seeds the start point when a move arrives without a preceding down, so the first delta
        // is zero.
        if (listView.touchStartY == -1) {
            listView.touchStartY = event.getRawY();
        }

        float scrollYDelta;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listView.touchStartY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                listView.touchStartY = -1;
                // Animates over 300 ms whenever the header is at least minHeaderHeight tall.
                if (listView.minHeaderHeight - 1 < listView.headerView.getHeight()) {
                    ListHeightAnimation heightAnimation = new ListHeightAnimation(listView, listView.headerView, listView.minHeaderHeight);
                    heightAnimation.setDuration(300);
                    listView.headerView.startAnimation(heightAnimation);
                }
                if (listView.getLastVisiblePosition() == listView.itemCount - 1) {
                    // Loads more only when overscroll is enabled and the footer margin exceeds 50;
                    // the footer is reset either way.
                    if (listView.overScrollEnabled && listView.footer.getBottomMargin() > 50) {
                        listView.loadMore();
                    }
                    listView.resetFooter();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollYDelta = event.getRawY() - listView.touchStartY;
                listView.touchStartY = event.getRawY();

                // Pull up (overscroll)

                if (listView.overScrollEnabled && listView.getLastVisiblePosition()
                        == listView.itemCount - 1 && (listView.footer.getBottomMargin() > 0 || scrollYDelta
                        < 0)) {
                    // Dividing by -1.8 damps the pull and flips its sign: an upward move of -18
                    // pixels pulls the footer by 10.
                    listView.pullFooter(-scrollYDelta / 1.8f);
                }
                break;
        }
    }
}
