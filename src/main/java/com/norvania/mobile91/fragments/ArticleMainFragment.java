/*
 * Shows one channel's subscribed columns as a pager of tabs, and each tab is an ArtileListFragment
 * that gets its Column in the arguments. onCreateView builds the view once, sets up the tab group,
 * fills the tabs through loadTabs and applies the stored day or night colors. onResume re-reads
 * the night-mode setting and registers a receiver for the night-mode broadcast, and onDestroy
 * unregisters it. Child list fragments reach back through getTabGroup, and getSlidingMenuState
 * reports which edge a page sits on.
 */
package com.norvania.mobile91.fragments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norvania.library.common.util.CommonUtils;
import com.norvania.mobile91.AppSettings;
import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.Channel;
import com.norvania.mobile91.bean.Column;
import com.norvania.mobile91.bean.SlidingMenuState;
import com.norvania.mobile91.ui.tab.FragmentPagerTabGroup;
import com.norvania.mobile91.ui.tab.TabSpec;

import java.util.ArrayList;

public class ArticleMainFragment extends BaseFragment {

    int tabIndex = 0;
    FragmentPagerTabGroup tabGroup;
    private View rootView;
    private RelativeLayout containerLayout;
    private ArticleMainNightModeReceiver nightModeReceiver;

    /**
     * Reads the channel key from the arguments, so the fragment must be created with
     * extra_channel_key set. Tabs follow the order of channel.columns and unsubscribed columns are
     * skipped, so a tab's position need not match its column's position.
     */
    private void loadTabs() {
        String channelIndex = getArguments().getString("extra_channel_key");
        Channel channel = CommonUtils.loadChannel(getActivity(), channelIndex);
        ArrayList<TabSpec> tabItems = new ArrayList<>();
        for (Column column : channel.columns) {
            if (column.isSubscribe) {
                TabSpec item = tabGroup.newTabSpec(column.index);
                Bundle args = new Bundle();
                args.putSerializable("extra_column", column);
                item.fragmentClass = ArtileListFragment.class;
                item.args = args;
                item.setTitle(column.title);
                tabItems.add(item);
            }
        }
        tabGroup.addTabs(tabItems);
        tabGroup.setCurrentTab(0);
    }

    /**
     * Only the page number and the tab count decide the state. With 5 tabs, page 0 gives LEFT,
     * page 4 gives RIGHT and page 2 gives NONE. With one tab, page 0 hits the first test and gives
     * LEFT; LEFT_RIGHT is not produced here.
     */
    public final SlidingMenuState getSlidingMenuState(int currentPage) {
        int tabCount = tabGroup.getTabCount();
        SlidingMenuState state = SlidingMenuState.NONE;
        if (currentPage == 0) {
            state = SlidingMenuState.LEFT;
        } else if (currentPage == tabCount - 1) {
            state = SlidingMenuState.RIGHT;
        }
        return state;
    }

    /**
     * Saves the choice to AppSettings before recoloring. It touches containerLayout and the tab
     * bar, so it may run only after onCreateView has set them.
     */
    public final void applyNightMode(boolean enable) {
        AppSettings.getInstance(getActivity()).setNightMode(enable);
        if (enable) {
            containerLayout.setBackgroundResource(R.color.night_main_color);
            tabGroup.getTabBar().setBackgroundResource(R.color.night_top_tab_bg);
            tabGroup.getTabBar().setChildViewTextColor(R.color.top_tab_night_textcolor_selector);
        } else {
            containerLayout.setBackgroundResource(R.color.day_main_color);
            tabGroup.getTabBar().setBackgroundResource(R.color.day_top_tab_bg);
            tabGroup.getTabBar().setChildViewTextColor(R.color.top_tab_day_textcolor_selector);
        }
    }

    public final int getTabCount() {
        return tabGroup.getTabCount();
    }

    /**
     * Clears every tab and rebuilds them from the stored channel, so a changed set of subscribed
     * columns appears; loadTabs then selects the first tab again.
     */
    public final void reloadTabs() {
        tabIndex = 0;
        tabGroup.clearTabs();
        loadTabs();
    }

    public final FragmentPagerTabGroup getTabGroup() {
        return tabGroup;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        container.getContext();
        // Later calls hand back the same rootView with its tabs intact. BaseFragment.onDestroyView
        // has already removed it from its old parent, so it can be attached again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.article_main_layout, null);
            containerLayout = (RelativeLayout) rootView.findViewById(R.id.articlemain_container);
            tabGroup = (FragmentPagerTabGroup) rootView.findViewById(R.id.comunity_tabgroup);
            tabGroup.setupInFragment(this, 1);
            tabGroup.getTabBar().setAnimDrawable(getResources().getDrawable(R.drawable.tab_column_selected), true);
            tabGroup.setPagerOffscreenPageLimit(1);
            loadTabs();
            // Unlike applyNightMode, this first setup leaves the tab bar background and the stored
            // setting as they are.
            if (AppSettings.getInstance(getActivity()).isNightMode()) {
                containerLayout.setBackgroundResource(R.color.night_main_color);
                tabGroup.getTabBar().setChildViewTextColor(R.color.top_tab_night_textcolor_selector);
            } else {
                containerLayout.setBackgroundResource(R.color.day_main_color);
                tabGroup.getTabBar().setChildViewTextColor(R.color.top_tab_day_textcolor_selector);
            }
            tabGroup.setOnTabChangeListener(new ArticleTabChangeListener(this));
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nightModeReceiver != null) {
            getActivity().unregisterReceiver(nightModeReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume, so a mode changed while the fragment was paused takes
        // effect.
        applyNightMode(AppSettings.getInstance(getActivity()).isNightMode());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norvania.mobile91.nightmode.action");
        // Drop the receiver of an earlier resume so only one stays registered
        if (nightModeReceiver != null) {
            getActivity().unregisterReceiver(nightModeReceiver);
        }
        // The receiver stays registered through pauses and is removed on the next resume or in
        // onDestroy.
        nightModeReceiver = new ArticleMainNightModeReceiver(this);
        getActivity().registerReceiver(nightModeReceiver, filter);
    }
}
