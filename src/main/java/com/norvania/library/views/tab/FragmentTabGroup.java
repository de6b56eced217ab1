package com.norvania.library.views.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A tab bar above a content view that shows one fragment per tab. setupInFragment puts the content
 * at the given child index and takes the fragments from that fragment's child FragmentManager.
 */
public abstract class FragmentTabGroup extends LinearLayout {
    final ArrayList<TabEntry> tabs = new ArrayList<TabEntry>();
    int currentTab = -1;
    OnTabSelectedListener tabListener;
    HorizontalTabBar indicator;
    private FragmentManager fragmentManager;
    private ViewGroup content;

    public FragmentTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        indicator = new HorizontalTabBar(this, context);
        addView(indicator, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    protected abstract ViewGroup createContent();

    public abstract void setCurrentTab(int index);

    public void setup(int index, ViewGroup container) {
        content = createContent();
        container.addView(content, index, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setupInFragment(Fragment fragment, int index) {
        fragmentManager = fragment.getChildFragmentManager();
        setup(index, this);
    }

    /** The channel button is shown only for a group set up with it. */
    public void setupInFragment(Fragment fragment, int index, View channelButton) {
        channelButton.setVisibility(VISIBLE);
        setupInFragment(fragment, index);
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    protected int getContainerId() {
        return content.getId();
    }

    protected Fragment findFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    public HorizontalTabBar getTabWidgetBar() {
        return indicator;
    }

    public TabEntry newTabItem(String tag) {
        TabEntry entry = new TabEntry();
        entry.tag = tag;
        return entry;
    }

    public void addTabItems(ArrayList<TabEntry> items) {
        tabs.addAll(items);
        onTabsChanged();
    }

    public void clearTabs() {
        tabs.clear();
        currentTab = -1;
        onTabsChanged();
    }

    protected void onTabsChanged() {
        indicator.setTabs(tabs);
    }

    public int getCount() {
        return tabs.size();
    }

    public Fragment getFragment(int index) {
        return index < 0 || index >= tabs.size() ? null : findFragment(tabs.get(index).tag);
    }

    public Fragment getCurrentFragment() {
        return getFragment(currentTab);
    }

    public void setOnTabChangeListener(OnTabSelectedListener listener) {
        tabListener = listener;
    }
}
