package com.norvania.library.views.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab group base: holds the tabs, an optional tab bar and the content in which the tabs'
 * fragments are shown. The content takes over this group's id.
 */
public abstract class FragmentTabGroup extends LinearLayout {
    final List<TabEntry> tabs = new ArrayList<>();
    int currentTab = -1;
    HorizontalTabBar indicator;
    OnTabSelectedListener tabListener;
    private FragmentManager fragmentManager;
    private int containerId;

    public FragmentTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    Fragment findFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    int getContainerId() {
        return containerId;
    }

    protected ViewGroup createContent() {
        FrameLayout content = new FrameLayout(getContext());
        content.setId(getId());
        setId(NO_ID);
        return content;
    }

    public abstract void setCurrentTab(int index);

    /**
     * Adds the content at the given child index.
     */
    public void setup(int index, ViewGroup container) {
        containerId = container.getId();
        addView(container, index, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setupInActivity(FragmentActivity activity, int index) {
        fragmentManager = activity.getSupportFragmentManager();
        setup(index, createContent());
    }

    public void setupInFragment(Fragment fragment, int index) {
        setupInFragment(fragment, index, null);
    }

    /**
     * Puts a tab bar on top, with the given view (if any) at its right end.
     */
    public void setupInFragment(Fragment fragment, int index, View barEnd) {
        fragmentManager = fragment.getChildFragmentManager();
        indicator = new HorizontalTabBar(getContext(), this);
        LinearLayout bar = new LinearLayout(getContext());
        bar.addView(indicator, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (barEnd != null) {
            ((ViewGroup) barEnd.getParent()).removeView(barEnd);
            bar.addView(barEnd);
        }
        addView(bar, 0);
        setup(index, createContent());
    }

    public HorizontalTabBar getTabWidgetBar() {
        return indicator;
    }

    public TabEntry newTabItem(String tag) {
        TabEntry entry = new TabEntry();
        entry.tag = tag;
        return entry;
    }

    public void addTabItems(List<TabEntry> items) {
        tabs.addAll(items);
        onTabsChanged();
    }

    public void clearTabs() {
        tabs.clear();
        currentTab = -1;
        onTabsChanged();
    }

    protected void onTabsChanged() {
        if (indicator != null) {
            indicator.setTabs(tabs);
        }
    }

    public int getCount() {
        return tabs.size();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getFragment(int index) {
        return findFragment(tabs.get(index).tag);
    }

    public void setOnTabChangeListener(OnTabSelectedListener listener) {
        tabListener = listener;
    }
}
