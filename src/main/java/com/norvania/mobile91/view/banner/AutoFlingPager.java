/*
 * Runs a timed carousel on a view pager. startAutoFling posts one delayed message to a
 * PagerHandler, which calls scrollToNext and then startAutoFling again, so pages change every
 * autoFlingTime milliseconds until stopAutoFling removes the pending message. Touches pause and
 * resume this loop, and setDuration gives each page change a fixed animation time.
 */
package com.norvania.mobile91.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

public class AutoFlingPager extends ViewPager {
	private Handler handler;
	/**
	 * Delay in milliseconds between page changes. A new value applies from the next scheduled
	 * message.
	 */
	private int autoFlingTime = 4000;

	public AutoFlingPager(Context context) {
		super(context);
	}
	
	public AutoFlingPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Expects a BannerPagerAdapter to be set. With no data it leaves the page unchanged.
	 */
	final void scrollToNext() {
		BannerPagerAdapter<?> adapter = (BannerPagerAdapter<?>)getAdapter();
		if(adapter.getDataCount() > 0) {
			int curIndex = getCurrentItem();
			setCurrentItem(curIndex + 1 % adapter.getDataCount());
		}
	}
	
	public void startAutoFling() {
		// Clearing the pending message first keeps at most one advance scheduled, so repeated
		// calls restart the delay rather than stacking.
		stopAutoFling();
		
		if(handler == null) {
			handler = new PagerHandler(this);
		}
		Message message = handler.obtainMessage(0);
		handler.sendMessageDelayed(message, autoFlingTime);
	}
	
	public void stopAutoFling() {
		if(handler != null) {
			handler.removeMessages(0);	
		}
	}
	
	/**
	 * Any touch other than a release or a cancel pauses the carousel. Lifting the finger, or a
	 * parent taking the gesture, restarts the full delay.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			startAutoFling();
		} else {
			stopAutoFling();
		}
		return super.onTouchEvent(ev);
	}

	public void setAutoFlingTime(int autoFlingTime) {
		this.autoFlingTime = autoFlingTime;
	}
	
	public void setDuration(int duration) {
		Field mScroller;
		// If the field cannot be found or set, the stack trace is printed and the pager keeps its
		// own scroller.
		try {
			// replace the pager's private scroller to control the scroll duration
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);

			FlingScroller scroller = new FlingScroller(getContext());
			scroller.setDuration(duration);
			mScroller.set(this, scroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}
}
