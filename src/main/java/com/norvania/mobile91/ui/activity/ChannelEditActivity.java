/*
 * Lets the user move one channel's columns between a draggable subscribed grid and an other grid.
 * loadChannelColumns splits the stored columns by isSubscribe into the two adapters. moveColumn
 * adds a tapped column to the opposite adapter and posts ChannelDragRunnable, while
 * animateColumnMove flies a snapshot of the cell across an overlay on the decor view. On pause, if
 * myAdapter reports a change, collectColumns rebuilds the list and saveChannelColumns writes it
 * into the matching channel. finish turns the same change flag into the result code.
 */
package com.norvania.mobile91.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.ChannelGridAdapter;
import com.norvania.mobile91.adapter.ChannelListAdapter;
import com.norvania.mobile91.bean.Channel;
import com.norvania.mobile91.bean.Column;
import com.norvania.mobile91.utils.ChannelConfigStore;
import com.norvania.mobile91.view.ChannelGridView;
import com.norvania.mobile91.view.draggrid.DragGrid;

import java.util.ArrayList;
import java.util.List;

public class ChannelEditActivity extends GestureFinishActivity implements View.OnClickListener {
	

	/**
	 * Set from the MOBILE_CHANNEL_KEY extra; it picks which stored channel is loaded and later
	 * overwritten.
	 */
	private String channelKey;
	DragGrid dragGrid;
	ChannelGridView otherGrid;
	ChannelGridAdapter myAdapter;
	ChannelListAdapter otherAdapter;
	/**
	 * While true, moveColumn ignores new taps, so only one column moves at a time.
	 */
	boolean animating;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_edit);
		initViews();
		loadChannelColumns();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs after super.onPause; only myAdapter's change flag decides whether anything is
		// written.
		if (myAdapter.isDataChanged()) {
			saveChannelColumns();
		}
	}
	
	private void initViews() {
		boolean nightMode = AppPreferences.getInstance(this).isThemeMode();

		ImageButton backbtn = (ImageButton) findViewById(R.id.title_left_button);
		backbtn.setOnClickListener(this);
		backbtn.setVisibility(View.VISIBLE);
		backbtn.setImageResource(nightMode ? R.drawable.night_bar_back: R.drawable.day_bar_back);
		findViewById(R.id.title_layout).setBackgroundResource(
				nightMode ? R.color.night_top_tab_bg : R.color.day_top_tab_bg);
		findViewById(R.id.title_line).setBackgroundResource( nightMode ? R.color.title_line_color_night: R.color.title_line_color_day);
		
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText("频道订阅");
		title.setTextColor(nightMode?getResources().getColor(R.color.title_text_color_night):getResources().getColor(R.color.title_text_color_day));
		findViewById(R.id.content_layout).setBackgroundResource( nightMode ? R.color.night_main_bg: R.color.day_main_bg);

		findViewById(R.id.my_channel_group_title).setBackgroundResource( nightMode ? R.color.channel_group_title_bg_night	: R.color.channel_group_title_bg_day);
		((TextView) findViewById(R.id.tv_group_my)).setTextColor(nightMode?getResources().getColor(R.color.title_text_color_night):getResources().getColor(R.color.title_text_color_day));	
		((TextView) findViewById(R.id.tv_group_explain)).setTextColor(nightMode?getResources().getColor(R.color.channel_group_explain_text_night):getResources().getColor(R.color.channel_group_explain_text_day));	
		TextView otherTitle=(TextView) findViewById(R.id.tv_group_other);
		otherTitle.setBackgroundResource(	nightMode ? R.color.channel_group_title_bg_night: R.color.channel_group_title_bg_day);
		otherTitle.setTextColor(nightMode?getResources().getColor(R.color.title_text_color_night):getResources().getColor(R.color.title_text_color_day));	
		dragGrid = (DragGrid) findViewById(R.id.channel_dragGrid);
		otherGrid = (ChannelGridView) findViewById(R.id.channel_gridView);
		myAdapter = new ChannelGridAdapter(nightMode);
		otherAdapter = new ChannelListAdapter(nightMode);
		dragGrid.setAdapter(myAdapter);
		otherGrid.setAdapter(otherAdapter);
		dragGrid.setOnItemClickListener(createDragGridListener());
		otherGrid.setOnItemClickListener(createOtherGridListener());
	}

	final void moveColumn(View startView, int startPosition,
			GridView oldView, GridView newView) {
		if (animating) {
			return;
		}
		ImageView imageView = createDragImage(startView);
		if (imageView == null) {
			return;
		}

		int[] startLocation = new int[2];
		startView.getLocationInWindow(startLocation);
		// startPosition indexes oldView's adapter, and the column is read before either adapter is
		// changed.
		Column column = (Column) oldView.getAdapter().getItem(
				startPosition);
		// The column is added to the opposite adapter right away, with setShowLastItem(false) or
		// setDragEnabled(false) on that side. The runnable gets oldView and startPosition for the
		// rest of the move.
		if (oldView == dragGrid) {
			otherAdapter.setShowLastItem(false);
			otherAdapter.addColumn(column);
		} else {
			myAdapter.setDragEnabled(false);
			myAdapter.addItem(column);
		}

		Handler handler = new Handler();
		// postDelayed runs the runnable 50 ms later on this thread's looper, on a later
		// main-thread pass after the adapter update above.
		handler.postDelayed(new ChannelDragRunnable(this,newView, imageView, startLocation, column, oldView, startPosition), 50L);
	}

	final void animateColumnMove(View startView, int[] startLoc,
			int[] endLoc, final Column item, final GridView clickGridView) {
		// tmpLoc is where startView sits now, and addViewAt places it there. TranslateAnimation
		// values are offsets from that laid-out position, running from startLoc to endLoc over 300
		// ms.
		int[] tmpLoc = new int[2];
		startView.getLocationInWindow(tmpLoc);
		ViewGroup moveViewGroup = createAnimationLayer();
		View mMoveView = addViewAt(moveViewGroup, startView, tmpLoc);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				startLoc[0], endLoc[0], startLoc[1], endLoc[1]);
		translateAnimation.setDuration(300L);
		AnimationSet animationSet = new AnimationSet(true);
		// With fillAfter false the view does not stay at the end offset.
		// ChannelDragAnimationListener receives the overlay layer, the moved view and the grid.
		animationSet.setFillAfter(false);
		animationSet.addAnimation(translateAnimation);
		mMoveView.startAnimation(animationSet);
		animationSet.setAnimationListener(new ChannelDragAnimationListener(this,moveViewGroup, mMoveView, clickGridView));
	}

	/**
	 * The layer fills the decor view, so margins taken from window coordinates put the view at
	 * loc. For example, loc (120, 340) gives leftMargin 120 and topMargin 340.
	 * The view must have no parent, or addView throws.
	 */
	private View addViewAt(ViewGroup viewGroup, View view, int[] loc) {
		int x = loc[0];
		int y = loc[1];
		viewGroup.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}
	
	/**
	 * Columns keep their stored order within each group: stored [A subscribed, B, C subscribed]
	 * gives my grid [A, C] and the other grid [B]. If the channel is missing, or its columns are
	 * null or empty, both adapters keep their initial contents.
	 */
	private void loadChannelColumns() {
		channelKey = getIntent().getStringExtra("MOBILE_CHANNEL_KEY");
				
		Channel channel = ChannelConfigStore.readChannel(this, channelKey);
		if (channel != null && channel.columns != null
				&& channel.columns.size() > 0) {

			List<Column> localcolumnList = new ArrayList<Column>();
			List<Column> serverColumnList = new ArrayList<Column>();
			for (int i = 0; i < channel.columns.size(); i++) {
				Column part = channel.columns.get(i);
				if (part.isSubscribe) {
					localcolumnList.add(part);
				} else {
					serverColumnList.add(part);
				}
			}
			myAdapter.setItems(localcolumnList);
			otherAdapter.setColumns(serverColumnList);
		}
		
	}

	/**
	 * Loads all channels, replaces the columns of each channel whose key equals channelKey, skips
	 * null entries, and writes the whole list back. If readChannels returns null, nothing is
	 * saved.
	 */
	private void saveChannelColumns() {
		  ArrayList<Channel> mChannels = ChannelConfigStore.readChannels(this);
		  if (mChannels != null) {
			   for (Channel mChannel : mChannels) {
			    if (mChannel == null) {
						continue;
			    	}
			    if(mChannel.key.equals(channelKey)){
			    	mChannel.columns=collectColumns();
			    }
			}
			ChannelConfigStore.writeChannels(this, mChannels);
		  }
		
	}

	/**
	 * Subscribed columns come first, then the rest, and isSubscribe is set to match the grid each
	 * one is in, changing the adapters' Column objects in place. For example, 2 subscribed and 3
	 * other columns give 5 entries, the first 2 marked true.
	 */
	private ArrayList<Column> collectColumns() {
		ArrayList<Column> rtnColumns=new ArrayList<Column>();
		List<Column> subscribedColumns=this.myAdapter.getItems();
		for (Column item : subscribedColumns) {
			item.isSubscribe=true;
			rtnColumns.add(item);
		}
		List<Column> serverColumns=this.otherAdapter.getColumns();
		for (Column item : serverColumns) {
			item.isSubscribe=false;
			rtnColumns.add(item);
		}
		return rtnColumns;


	}

	private AdapterView.OnItemClickListener createDragGridListener() {
		return new ChannelEditItemClickListener(this);
	}
	
	private AdapterView.OnItemClickListener createOtherGridListener() {
		return new ChannelEditReverseItemClickListener(this);
	}

	/**
	 * Snapshots the view through its drawing cache; destroying the old cache first forces a fresh
	 * render of the current state.
	 */
	private ImageView createDragImage(View oldView) {
		oldView.destroyDrawingCache();
		oldView.setDrawingCacheEnabled(true);
		Bitmap cache_bmp = Bitmap.createBitmap(oldView.getDrawingCache());
		oldView.setDrawingCacheEnabled(false);
		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(cache_bmp);
		return imageView;
	}

	/**
	 * A full-size LinearLayout added on top of the decor view, so animated views can travel
	 * anywhere in the window above the content.
	 */
	private ViewGroup createAnimationLayer() {
		ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);
		viewGroup.addView(layout);
		return layout;
	}
	
	@Override
	public void finish() {
		  // RESULT_OK only when myAdapter reports a change, otherwise RESULT_CANCELED.
		  setResult(myAdapter.isDataChanged()?Activity.RESULT_OK:Activity.RESULT_CANCELED);
		super.finish();
	}
	@Override
	public void onClick(View v) {
		// Only the back button registers this listener here, so any click finishes.
		finish();
	}
	
}
