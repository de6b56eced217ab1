/*
 * Pager that advances on its own. It posts a delayed message through an AutoFlingHandler, stops it
 * while the user touches the pager, and restarts it on release or cancel. flingToNext expects a
 * BannerAdapter, and setDuration swaps in a FlingScroller to change scroll speed.
 */
package com.norvania.mobile91.ui.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

/**
 * 自动滚动ViewPager
 */
public class AutoFlingPager extends ViewPager {

	/** 自动滚动时间间隔(ms). */
	private int flingDelay;

	private Handler handler;

	/**
	 * 构造函数.
	 * @param context 上下文.
	 */
	public AutoFlingPager(Context context) {
		super(context);
		flingDelay = 4000;
	}

	/**
	 * 构造函数.
	 * @param context 上下文.
	 * @param attrs 属性.
	 */
	public AutoFlingPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		flingDelay = 4000;
	}

	/**
	 * 滚动到下一页.
	 */
	static void flingToNext(AutoFlingPager pager) {
		// The cast requires a BannerAdapter. With one real page, 1 % 1 is 0 and the item stays
		// put; with more pages it advances by one.
		BannerAdapter<?> adapter = (BannerAdapter<?>) pager.getAdapter();
		if (adapter.getRealCount() > 0) {
			int currentItem = pager.getCurrentItem();
			pager.setCurrentItem(1 % adapter.getRealCount() + currentItem);
		}
	}

	/**
	 * 停止自动滚动.
	 */
	private void stopAutoFling() {
		if (handler != null) {
			handler.removeMessages(0);
		}
	}

	/**
	 * 开始自动滚动.
	 */
	public final void startAutoFling() {
		// Message 0 is removed first so that only one delay is pending, and repeated calls restart
		// the interval.
		stopAutoFling();
		if (handler == null) {
			handler = new AutoFlingHandler(this);
		}
		Message message = handler.obtainMessage(0);
		handler.sendMessageDelayed(message, flingDelay);
	}

	/**
	 * 触屏事件.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			startAutoFling();
		} else {
			stopAutoFling();
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 设置滚动时间间隔.
	 * @param delay 滚动时间间隔(ms).
	 */
	public void setAutoFlingTime(int delay) {
		flingDelay = delay;
	}

	/**
	 * 设置滚动持续时间.
	 * @param flingDuration 滚动持续时间.
	 */
	public void setDuration(int flingDuration) {
		try {
			// Reflection replaces ViewPager's private scroller. If the field cannot be found or
			// set, the stack trace is printed and the default duration stays.
			Field defaultScroller = ViewPager.class.getDeclaredField("mScroller");
			defaultScroller.setAccessible(true);
			FlingScroller flingScroller = new FlingScroller(getContext());
			flingScroller.setScrollDuration(flingDuration);
			defaultScroller.set(this, flingScroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

}
