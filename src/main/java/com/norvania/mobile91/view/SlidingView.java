/*
 * Lets the user drag this layout vertically. handleMove moves it with layout() so that its top
 * stays between minOffset and 0, and handleUp starts a translate animation when the finger is
 * released below the point where it went down. onDraw shifts the canvas down by bottomCoordinate.
 * That value comes from getBottom(), the screen width/height difference (screenDiff) and the
 * offset set by setViewOffsetBottomHeight. Through getViewBottomCoordinate it also sets minOffset,
 * which onDraw and ACTION_DOWN refresh before any move is clamped.
 */
package com.norvania.mobile91.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * 用来滚动显示拖动的View
 * 
 */
public class SlidingView extends RelativeLayout {

	private DisplayMetrics displayMetrics;
	private long duration = 250;
	private int lastY;
	private int baseBottom;
	private int viewOffsetBottomHeight;
	/**
	 * Computed once in init; call updateScreenDiff to recompute it.
	 */
	private int screenDiff = 0;// 屏幕宽高之差
	private int minOffset;
	private int bottomCoordinate = 0;// 移动的View距离屏幕底部的距离坐标
	private int downY;

	/**
	 * Makes the listener fire only on the first move of a drag; onDraw resets it.
	 */
	boolean dragStarted;
	SlidingListener touchListener;

	public SlidingView(Context context) {
		super(context);
		init();
	}

	public SlidingView(Context context, AttributeSet attributes) {
		super(context, attributes);
		init();
	}

	private void handleDown(MotionEvent event) {
		lastY = (downY = (int) event.getRawY());
	}

	private void handleMove(MotionEvent event) {
		if (!dragStarted) {
			dragStarted = true;
			if (touchListener != null) {
				touchListener.onTouchDispatch(event);
			}
		}

		// The new top is the finger delta added to the current top. With getTop() -100 and a
		// finger 30 px lower, top is -70, which is accepted if minOffset <= -70 <= 0.
		int top = (int) event.getRawY() - lastY + getTop();
		int bottom = getBottom();
		if ((top < minOffset) || (top > 0)) {
			// lastY is not updated on a rejected move, so the next move measures from the last
			// accepted position.
			return;
		}

		layout(getLeft(), top, getRight(), bottom);

		lastY = (int) event.getRawY();
	}

	private void handleUp(MotionEvent event) {
		int upY = (int) event.getRawY();
		int distance = downY - upY;

		// 向下拖动时才回弹
		if (distance < 0) {
			// Animates from no offset to the absolute current top, and only when the finger ended
			// lower than it started.
			slideTo(0, Math.abs(getTop()));
		}
	}

	/**
	 * 返回底部坐标，并更新最小偏移
	 * 
	 * @return
	 */
	private int getViewBottomCoordinate() {
		// Side effect relied on by handleMove: the drag can go no higher than -bottomCoordinate.
		minOffset = -bottomCoordinate;
		return bottomCoordinate;
	}

	private void init() {
		updateScreenDiff();
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	private void slideTo(int from, int to) {
		TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, from,
				to);
		animation.setDuration(duration);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setAnimationListener(new SlidingAnimationListener(this));
		startAnimation(animation);
	}

	/**
	 * 更新屏幕宽高之差
	 */
	public void updateScreenDiff() {
		displayMetrics = getResources().getDisplayMetrics();

		// 判断横屏 竖屏
		if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
			screenDiff = displayMetrics.widthPixels
					- displayMetrics.heightPixels;
		} else {
			screenDiff = displayMetrics.heightPixels
					- displayMetrics.widthPixels;
		}
	}

	/**
	 * 更新控件距离底部最大的高度
	 */
	public void updateBottomCoordinate() {
		// Needs displayMetrics, which init fills through updateScreenDiff. On a 1080x1920 portrait
		// screen, screenDiff is 840, so a bottom of 1800 becomes 2640 before the offset is
		// subtracted.
		baseBottom = getBottom();

		// 横屏减去宽高之差，竖屏加上宽高之差
		if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
			baseBottom -= screenDiff;
		} else {
			baseBottom += screenDiff;
		}

		bottomCoordinate = baseBottom - viewOffsetBottomHeight;
	}

	@Override
	protected void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		updateBottomCoordinate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		dragStarted = false;
		canvas.translate(0.0F, getViewBottomCoordinate());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch above bottomCoordinate returns false, and the view then gets no further
			// events of that gesture.
			if (event.getY() < getViewBottomCoordinate()) {
				return false;
			}

			handleDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			handleMove(event);
			break;
		case MotionEvent.ACTION_UP:
			handleUp(event);
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}

		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Stores the bottom only while no coordinate has been set.
		if (bottomCoordinate == 0) {
			baseBottom = getBottom();
		}
	}

	public void setDuration(long duration) {
		if (duration < 0L) {
			throw new IllegalArgumentException(
					"Animation duration cannot be negative");
		}
		this.duration = duration;
	}

	/**
	 * 设置距底部的偏移高度
	 */
	public void setViewOffsetBottomHeight(int offsetBottomHeight) {
		viewOffsetBottomHeight = offsetBottomHeight;
		// Unlike updateBottomCoordinate, this does not adjust the value by screenDiff.
		bottomCoordinate = getBottom() - this.viewOffsetBottomHeight;
	}

	public void setOnSlidingTouchListener(SlidingListener touchListener) {
		this.touchListener = touchListener;
	}
}
