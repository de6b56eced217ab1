/*
 * Shows tabs as pages of a ViewPager whose adapter builds each tab's fragment, and keeps the
 * indicator, currentTab and the tab listener in step with paging. Selection from code clamps the
 * index, moves the pager and indicator, and pauses slider tracking until the pager goes idle. A
 * swipe moves the indicator's slider in proportion to the scroll offset. Views registered as
 * banners for a tab are hit-tested before the pager intercepts a touch, so drags over them stay
 * with the banner.
 */
package com.norvania.library.views.tab;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings({"deprecation", "unused"})
public class FragmentPagerTabGroup extends FragmentTabGroup implements ViewPager.OnPageChangeListener {
    private ViewPager pager;
    private TabPagerAdapter adapter;
    private OnScrollListener scrollListener;

    // Cleared when selection from code jumps from an existing tab and set again at
    // SCROLL_STATE_IDLE; while it is false, onPageScrolled leaves the slider alone.
    private boolean pageScrollEnabled = true;

    // Maps each tab index to its banner views, each with a reusable Rect; only the current tab's
    // entries are tested.
    private SparseArray<Map<View, Rect>> childRects = new SparseArray<>();

    public FragmentPagerTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Each banner's hit rect is refreshed into its stored Rect before testing, so a banner that
    // has moved is tested at its present bounds. The result is false when the current tab has no
    // banners.
    boolean hitTestChildren(int x, int y) {
        Map<View, Rect> rectMap = childRects.get(currentTab);
        Rect rc;
        if (rectMap != null) {
            for (Map.Entry<View, Rect> entry : rectMap.entrySet()) {
                rc = entry.getValue();
                entry.getKey().getHitRect(rc);
                if (rc.contains(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected ViewPager createPager(Context context) {
        return new InterceptingViewPager(this, context);
    }

    @Override
    protected ViewGroup createContent() {
        // The pager takes the group's id, and FragmentPagerAdapter builds its fragment tags from
        // that id, which getFragment relies on.
        adapter = new TabPagerAdapter(this, getFragmentManager());
        pager = createPager(getContext());
        pager.setId(getId());
        setId(NO_ID);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        pager.setOffscreenPageLimit(1);
        return pager;
    }

    @Override
    public void setCurrentTab(int index) {
        // The index is clamped rather than rejected: with 4 tabs, -3 becomes 0 and 9 becomes 3.
        // With no tabs, min(index, -1) is -1, so max gives 0.
        index = Math.max(0, Math.min(index, tabs.size() - 1));
        // The first selection, when currentTab is -1, keeps slider tracking on.
        if (currentTab != -1) {
            pageScrollEnabled = false;
        }
        currentTab = index;
        // If the page changes, the pager calls onPageSelected, which notifies the tab listener.
        pager.setCurrentItem(currentTab);
        indicator.setCurrentTab(currentTab);
    }

    /** Keeps the banner's touches from starting a page swipe while the given tab shows. */
    public void registerBanner(int tab, View banner) {
        // The map for a tab is created on its first registration; registering the same view again
        // only replaces its Rect.
        if (childRects.get(tab) == null) {
            childRects.put(tab, new HashMap<View, Rect>());
        }
        childRects.get(tab).put(banner, new Rect());
    }

    @Override
    protected void onTabsChanged() {
        super.onTabsChanged();
        // The adapter returns POSITION_NONE for every page, so this makes the pager reload all
        // pages against the new tab list.
        adapter.notifyDataSetChanged();
    }

    // FragmentPagerAdapter tags each page with the pager's id and the page's item id.
    @Override
    public Fragment getFragment(int index) {
        // Indexes out of range give null. For example, pager id 5 and item id 7 give the tag
        // android:switcher:5:7.
        return index < 0 || index >= tabs.size() ? null : findFragment("android:switcher:" + pager.getId() + ":" + adapter.getItemId(index));
    }

    public ViewPager getPager() {
        return pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            pageScrollEnabled = true;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageScrollEnabled && indicator != null && indicator.getAnimDrawable() != null) {
            // Target left is the fractional page times the slider width: position 1 at offset 0.5
            // with a 100 px slider gives 150.
            int scrollerTo = (int) ((position + positionOffset) * indicator.slider.getWidth());
            int indicatorLeft = indicator.slider.getLeft();
            indicator.slider.setTag(scrollerTo);
            // Shifting by the difference from the current left puts the slider's left edge at the
            // target, which is also stored as its tag.
            indicator.slider.offsetLeftAndRight(scrollerTo - indicatorLeft);
            indicator.slider.postInvalidate();
        }
        // The scroll listener hears every scroll step, even while slider tracking is paused.
        if (scrollListener != null) {
            scrollListener.onScrolled(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (indicator != null) {
            indicator.setCurrentTab(position);
        }
        // Swipes arrive here too, so currentTab follows the pager whether the change came from
        // code or from touch.
        this.currentTab = position;
        if (tabListener != null) {
            tabListener.onTabSelected(currentTab);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The saved state is discarded and null is handed to the superclass.
        super.onRestoreInstanceState(null);
    }

    public void setOnScrolledListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setPagerOffscreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
    }

    @Override
    public void setup(final int index, final ViewGroup container) {
        super.setup(index, container);
    }
}
