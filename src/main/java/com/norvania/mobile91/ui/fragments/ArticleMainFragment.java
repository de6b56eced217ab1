/*
 * Builds a tabbed screen for one channel, with one tab for each subscribed column. The channel key
 * comes from the "extra_channel_key" argument, and the column list comes from ChannelConfigStore.
 * Each tab hosts an ArtileListFragment, which gets its Column under "extra_column". The view and
 * tabs are built once, in the first onCreateView call. Night mode is pushed down to every child
 * list fragment and to the tab bar, and resetAndReload rebuilds the tabs from the stored config.
 */
package com.norvania.mobile91.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.Channel;
import com.norvania.mobile91.bean.Column;
import com.norvania.mobile91.utils.ChannelConfigStore;
import com.norvania.library.views.tab.FragmentPagerTabGroup;
import com.norvania.library.views.tab.OnTabSelectedListener;
import com.norvania.library.views.tab.TabEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one tab per subscribed column of a channel.
 */
@SuppressLint("ResourceAsColor")
public class ArticleMainFragment extends BaseFragment {

	/**
	 * Inflated once and reused, so later onCreateView calls return the same view without building
	 * the tabs again.
	 */
	private View rootView;

	FragmentPagerTabGroup tabGroup;

	String channelKey;

	private RelativeLayout container;
	/**
	 * Reset to 0 by resetAndReload.
	 */
	int selectedTab = 0;

	private Bundle createColumnArgs(Column column) {
		Bundle args = new Bundle();
		args.putSerializable("extra_column", column);
		return args;
	}

	/**
	 * The tab group is set up before loadColumnTabs adds tabs to it. The tab change listener is
	 * attached only after the tabs exist and tab 0 is selected.
	 */
	private void initViews(Context context) {
		channelKey = getArguments().getString("extra_channel_key");
		container = (RelativeLayout) rootView.findViewById(R.id.articlemain_container);
		tabGroup = (FragmentPagerTabGroup) rootView.findViewById(R.id.comunity_tabgroup);
		// Only the "hot" channel wires up the channel-edit button and passes it to the tab group;
		// every other key uses the two-argument setup.
		if (TextUtils.equals(channelKey, "hot")) {
			View button = rootView.findViewById(R.id.img_btn_channel);
			button.setOnClickListener(createChannelClickListener());
			tabGroup.setupInFragment(this, 1, button);
		} else {
			tabGroup.setupInFragment(this, 1);
		}
		tabGroup.getTabWidgetBar().setAnimDrawable(getResources().getDrawable(R.drawable.tab_column_selected), true);
		tabGroup.setPagerOffscreenPageLimit(1);
		loadColumnTabs();
		tabGroup.setOnTabChangeListener(createTabChangeListener());
	}

	/**
	 * Tabs keep the stored column order and are keyed by column.index, and unsubscribed columns
	 * are skipped. For example, columns A (subscribed), B (not) and C (subscribed) give tabs A and
	 * C, and A is selected.
	 */
	private void loadColumnTabs() {
		Channel channelInfo = ChannelConfigStore.readChannel(getActivity(), channelKey);
		ArrayList<TabEntry> tabs = new ArrayList<TabEntry>();
		// a key missing from the stored config gives no tabs
		for (Column column : channelInfo == null ? new ArrayList<Column>() : channelInfo.columns) {
			if (column.isSubscribe) {
				TabEntry tabItem = tabGroup.newTabItem(column.index);
				tabItem.setFragment(ArtileListFragment.class, createColumnArgs(column));
				tabItem.setTitle(column.title);
				tabs.add(tabItem);
			}
		}
		tabGroup.addTabItems(tabs);
		tabGroup.setCurrentTab(0);
	}

	private OnTabSelectedListener createTabChangeListener() {
		return new ArticleTabListener(this);
	}

	private View.OnClickListener createChannelClickListener() {
		return new ArticleChannelEditClickListener(this);
	}

	/**
	 * The container colour is set directly, and the theme is forwarded to each ArtileListFragment
	 * held by the tab group's fragment manager. The try sits inside the loop, so an exception from
	 * one child does not stop the others from being updated.
	 */
	@Override
	public void applyNightMode(boolean isNightMode) {
		container.setBackgroundResource(isNightMode ? R.color.night_main_color : R.color.day_main_color);
		List<Fragment> fragments = tabGroup.getFragmentManager().getFragments();
		if (fragments != null) {
			for (Fragment f : fragments) {
				if (f instanceof ArtileListFragment) {
					try {
						((ArtileListFragment) f).applyNightMode(isNightMode);
					} catch (Exception e) {
					}
				}
			}
		}
		tabGroup.getTabWidgetBar().setNightMode(isNightMode);
	}

	public int getTabCount() {
		return tabGroup.getCount();
	}

	/**
	 * Clears every tab and rebuilds them from the stored config, then re-applies the stored theme
	 * so the new child fragments match it.
	 */
	public void resetAndReload() {
		selectedTab = 0;
		tabGroup.clearTabs();
		loadColumnTabs();
		applyNightMode(AppPreferences.getInstance(getActivity()).isThemeMode());
	}

	public FragmentPagerTabGroup getTabGroup() {
		return tabGroup;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			// The inflate root is null, so the container passed in is not used for layout params.
			rootView = inflater.inflate(R.layout.article_main_layout, null);
			initViews(getActivity());
			applyNightMode(AppPreferences.getInstance(getActivity()).isThemeMode());
		}
		return rootView;
	}
}
