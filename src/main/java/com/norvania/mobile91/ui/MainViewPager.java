/*
 * ViewPager that stops intercepting touches while the current page wants them. If the adapter is a
 * MainPagerAdapter and its current fragment is a PagerTouchHandler whose consumesTouch returns
 * true, interception is refused and the child gets the whole gesture. Otherwise the ViewPager
 * decides as usual.
 */
package com.norvania.mobile91.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norvania.mobile91.adapter.MainPagerAdapter;
import com.norvania.mobile91.utils.PagerTouchHandler;

public class MainViewPager extends ViewPager {

    private Rect visibleRect = new Rect();

    public MainViewPager(Context context) {
        super(context);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (getAdapter() instanceof MainPagerAdapter) {
            Fragment f = ((MainPagerAdapter) getAdapter()).getCurrentFragment();
            getGlobalVisibleRect(visibleRect);
            // the current fragment may keep the touch for itself
            if (f instanceof PagerTouchHandler) {
                if (((PagerTouchHandler) f).consumesTouch() == true) {
                    // Returning false leaves the events with the children, so a swipe does not
                    // change pages.
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
