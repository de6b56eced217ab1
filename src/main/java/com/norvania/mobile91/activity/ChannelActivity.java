/*
 * Lists channels in an expandable list with every group expanded, and lets the user toggle each
 * channel. On the channel-setting page a toggle flips its subscription; on any other page it flips
 * its download flag. The mode comes from comparing the intent's column key with the set_channelset
 * string. onChildToggled changes the flag on the adapter's own channel object and restyles the
 * row, and onPause saves the adapter's channels through CommonUtils, so toggles are stored only
 * when the screen pauses.
 */
package com.norvania.mobile91.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.library.utils.common.CommonUtils;
import com.norvania.mobile91.AppSettings;
import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.ChannelAdapter;
import com.norvania.mobile91.adapter.ChannelHolder;

public class ChannelActivity extends BaseActivity implements View.OnClickListener {

	private ExpandableListView channelList;
	private String columnKey;
	private RelativeLayout mainLayout;
	ChannelAdapter channelAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.column);

		mainLayout = (RelativeLayout) findViewById(R.id.channel_main_rl);
		
		ImageButton titleLeftButton = (ImageButton) findViewById(R.id.title_left_button);
		titleLeftButton.setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		// columnKey is both the title shown and the value that decides the toggle mode in
		// isChannelSetting.
		columnKey = intent.getStringExtra("MOBILE_COLUMN_KEY");

		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(columnKey);

		channelList = (ExpandableListView) findViewById(R.id.expandablelist);

		// The adapter is given the mode once here.
		channelAdapter = new ChannelAdapter(this, isChannelSetting());

		// 绑定列表关联适配器
		channelList.setAdapter(channelAdapter);

		// 默认展开所有分组
		for (int i = 0; i < channelAdapter.getGroupCount(); i++) {
			channelList.expandGroup(i);
		}

		channelList.setOnGroupClickListener(new ChannelGroupClickListener(this));

		channelList.setOnChildClickListener(new ChannelChildClickListener(this));

		if (AppSettings.getInstance(this).isNightMode()) {
			mainLayout.setBackgroundColor(getResources().getColor(
					R.color.night_article_main_color));
		}
	}

	/**
	 * 切换子项的订阅(频道设置页)或下载状态，并刷新子项的文字颜色和选中状态
	 */
	static void onChildToggled(ChannelActivity activity, View view,
			int groupPosition, int childPosition) {
		// Marks the result OK on every toggle, so the caller can tell something was changed.
		activity.setResult(RESULT_OK);
		ChannelHolder holder = (ChannelHolder) view.getTag();
		// Holds the state before the toggle. The colours below and the check view both show the new
		// state, its opposite.
		boolean wasSelected;
		// Example on the setting page: a subscribed channel has wasSelected true, becomes
		// unsubscribed, gets the normal text colour and has its check view deselected.
		if (activity.isChannelSetting()) {
			wasSelected = activity.channelAdapter.getChannel(groupPosition, childPosition).isSubscribe;
			activity.channelAdapter.getChannel(groupPosition, childPosition).isSubscribe = !wasSelected;
		} else {
			wasSelected = activity.channelAdapter.getChannel(groupPosition, childPosition).isNeedDownload;
			activity.channelAdapter.getChannel(groupPosition, childPosition).isNeedDownload = !wasSelected;
		}
		if (AppSettings.getInstance(activity).isNightMode()) {
			if (!wasSelected) {
				holder.titleView.setTextColor(activity.getResources().getColor(
						R.color.night_childview_selected_textcolor));
			} else {
				holder.titleView.setTextColor(activity.getResources().getColor(
						R.color.night_brief_title_selector));
			}
		} else if (!wasSelected) {
			holder.titleView.setTextColor(activity.getResources().getColor(
					R.color.column_tv_night));
		} else {
			holder.titleView.setTextColor(activity.getResources().getColor(
					R.color.day_childview_nomal_textcolor));
		}
		// Selected shows the new state, the opposite of wasSelected.
		holder.checkView.setSelected(!wasSelected);
	}

	/**
	 * 当前页面是否为频道设置页
	 */
	final boolean isChannelSetting() {
		// TextUtils.equals treats a null columnKey as unequal, so a missing extra selects download
		// mode.
		return TextUtils.equals(columnKey, getString(R.string.set_channelset));
	}

	@Override
	protected void onPause() {
		// Saving on every pause also covers the pause that comes before finish, so toggles persist
		// however the screen is left.
		CommonUtils.saveChannels(this, channelAdapter.getChannels());
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_button:
			finish();
			break;

		default:
			break;
		}
	}

}
