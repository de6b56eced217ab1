/*
 * Resizes the list's header while a touch drags the list past its edge, keeping the height between
 * minHeaderHeight and maxHeaderHeight.
 */
package com.norvania.library.views.list;

/**
 * description :拖动监听
 */
class OverScrollHandler implements OverScrollListener {
    final ParallaxScollListView listView;

    OverScrollHandler(ParallaxScollListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onOverScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Reacts only to touch-driven overscroll, and only while the header is no taller than
        // maxHeaderHeight.
        if (listView.headerView.getHeight() <= listView.maxHeaderHeight && isTouchEvent) {
            //Touch-down over scroll, up movement
            if (deltaY < 0) {
                // A negative deltaY grows the header by half the drag, capped at maxHeaderHeight.
                // Height 300, deltaY -40 and max 500 give 320.
                if (listView.headerView.getHeight() - (deltaY / 2) >= listView.minHeaderHeight) {
                    listView.headerView.getLayoutParams().height = (listView.headerView.getHeight() - (deltaY / 2)) < listView.maxHeaderHeight ?
                            (listView.headerView.getHeight() - (deltaY / 2)) : listView.maxHeaderHeight;
                    listView.headerView.requestLayout();
                }
            } else {
                // Zero or positive deltaY shrinks the header by the full drag, down to
                // minHeaderHeight. Only this branch returns true.
                if (listView.headerView.getHeight() > listView.minHeaderHeight) {
                    listView.headerView.getLayoutParams().height = (listView.headerView.getHeight() - deltaY) > listView.minHeaderHeight ?
                            (listView.headerView.getHeight() - deltaY) : listView.minHeaderHeight;
                    listView.headerView.requestLayout();
                    return true;
                }
            }
        }
        return false;
    }
}
