/*
 * Shows a swipeable set of article images in a HackyViewPager, with a "current/total" counter that
 * is refreshed through updateImageCount. The image URL list and start position come from the
 * launching intent and are handed to ArticleImageAdapter. The page-change, pager, gesture and
 * touch listeners each receive this activity, so they can reach its package-private fields and
 * updateImageCount. dispatchTouchEvent records the x position of each finger-down before any child
 * view sees the event.
 */
package com.norvania.mobile91.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.ArticleImageAdapter;
import com.norvania.mobile91.ui.HackyViewPager;

import java.util.ArrayList;

public class ArticleAtlasActivity extends BaseActivity
{
	private TextView imageCountText;
	private HackyViewPager viewPager;
	/**
	 * Set once in onCreate from the intent and shared by the adapter and the counter; its size is
	 * the counter's total.
	 */
	ArrayList<String> imageUrls;
	/**
	 * Defaults to 1 when the intent has no EXTRA_CURRENT_POSITION_KEY extra.
	 */
	int currentPosition;
	DisplayMetrics displayMetrics;
	GestureDetector gestureDetector;
	float touchStartX = 0.0f;
	
	/**
	 * Converts the 0-based pager position to a 1-based count. With position 0 and five URLs, the
	 * atlascount format receives 1 and 5.
	 */
	final void updateImageCount(int position)
	{
		String str = String.format(getString(R.string.atlascount), position + 1, imageUrls.size());
		imageCountText.setText(str);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		int eventAction = event.getAction();
		// Only ACTION_DOWN is recorded. Every event, including the down, still goes through the
		// normal dispatch below.
		switch(eventAction)
		{
			case MotionEvent.ACTION_DOWN:
				// touchStartX always holds the x of the most recent finger-down on this window.
				touchStartX = event.getX();
				break;
		}
		
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.articleatlas_page);
		
		displayMetrics = new DisplayMetrics();
		displayMetrics = this.getResources().getDisplayMetrics();
		
		// IMAGE_URL_KEY must be supplied, because updateImageCount reads its size.
		imageUrls = getIntent().getStringArrayListExtra("IMAGE_URL_KEY");
		currentPosition = getIntent().getIntExtra("EXTRA_CURRENT_POSITION_KEY", 1);
		
		imageCountText = (TextView)findViewById(R.id.articleatlas_imagecount);
		
		viewPager = (HackyViewPager)findViewById(R.id.articleatlas_viewpager);
		viewPager.setOnPageChangeListener(new ArticlePageChangeListener(this));
		
		ArticlePagerListener articlePagerListener = new ArticlePagerListener(this);
		ArticleImageAdapter adapter = new ArticleImageAdapter(articlePagerListener);
		adapter.setImageUrls(imageUrls);
		viewPager.setAdapter(adapter);
		
		// The pager is moved first and the counter is then set for the same position, so the two
		// agree before any page-change callback fires.
		viewPager.setCurrentItem(currentPosition);
		updateImageCount(currentPosition);
		
		ArticleGestureListener articleGestureListener = new ArticleGestureListener(this);
		// The detector is only built here. Events reach it through listener code that is not part
		// of this activity.
		gestureDetector = new GestureDetector(articleGestureListener);
		
		ArticleTouchListener articleTouchListener = new ArticleTouchListener(this);
		viewPager.setOnTouchListener(articleTouchListener);
		
	}
}
