/*
 * Shows the stored download channels in a pinned-header list, titled with the MOBILE_COLUMN_KEY
 * extra and recolored for the night theme. The adapter's channels are written back through
 * ChannelConfigStore each time the activity pauses, so the list the adapter ends with is what the
 * next readDownloadChannels returns.
 */
package com.norvania.mobile91.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvania.library.views.list.pinned.PinnedHeaderListView;
import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.ChannelExpandableAdapter;
import com.norvania.mobile91.utils.ChannelConfigStore;

public class ChannelActivity extends GestureFinishActivity implements View.OnClickListener {

	private String columnKey;
	private ChannelExpandableAdapter channelAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.column);
		initViews();
	}

	@Override
	protected void onPause() {
		// Saving on every pause, before super.onPause, keeps changes even if the process is later
		// killed without onDestroy.
		ChannelConfigStore.writeDownloadChannels(this, channelAdapter.getChannels());
		super.onPause();
	}
	
	private void initViews() {
		
		ImageButton backbtn=(ImageButton) findViewById(R.id.title_left_button);
		backbtn.setVisibility(View.VISIBLE);
		// A missing extra gives null, and setText(null) shows an empty title.
		columnKey=getIntent().getStringExtra("MOBILE_COLUMN_KEY");
		TextView title=(TextView) findViewById(R.id.title_text);
		title.setText(columnKey);
		PinnedHeaderListView channelList=(PinnedHeaderListView) findViewById(R.id.pinnedlistview);
		channelList.setLoadMoreEnable(true);
		channelAdapter = new ChannelExpandableAdapter(ChannelConfigStore.readDownloadChannels(this));
		channelList.setAdapter(channelAdapter);
		
		boolean nightMode=isNightMode();
		findViewById(R.id.title_line).setBackgroundResource(nightMode?R.color.title_line_color_night:R.color.title_line_color_day);
		
		backbtn.setImageResource(nightMode?R.drawable.night_bar_back:R.drawable.day_bar_back);
		
		// Day mode leaves these views as inflated; only night mode overrides the backgrounds and
		// the title color.
		if(nightMode){
			findViewById(R.id.channel_main_rl).setBackgroundColor(getResources().getColor( R.color.night_item_bg_normal));
			findViewById(R.id.title).setBackgroundColor(getResources().getColor( R.color.night_item_bg_normal));
			title.setTextColor(getResources().getColor(R.color.night_brief_title_selector));
			channelList.setBackgroundColor(getResources().getColor( R.color.night_item_bg_normal));
		}
	}

	/**
	 * Reads the saved theme preference fresh on each call.
	 */
	private boolean isNightMode(){
		return AppPreferences.getInstance(this).isThemeMode();
	}

	@Override
	public void onClick(View v) {
		// Only the back button id is handled; other clicks are ignored.
		switch (v.getId()) {
		case R.id.title_left_button:
			finish();
			break;
		default:
			break;
		}
		
	}

}
