/*
 * Receives a list's overscroll values; OverScrollHandler returns true only when it shrinks the
 * header.
 */
package com.norvania.library.views.list;

/**
 * description :拖动listener
 */
interface OverScrollListener {

    public boolean onOverScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);

}
