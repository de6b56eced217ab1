/*
 * ViewPager that does not intercept a touch landing on a banner registered for its owner's current
 * tab, leaving that gesture to the banner; other touches page normally.
 */
package com.norvania.library.views.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

class InterceptingViewPager extends ViewPager {
    final FragmentPagerTabGroup owner;

    public InterceptingViewPager(FragmentPagerTabGroup owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (owner.hitTestChildren((int) ev.getX(), (int) ev.getY())) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
