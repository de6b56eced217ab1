package com.norvania.mobile91.ui.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Feeds every touch event to a GestureDetector built on GestureFinishListener before normal
 * dispatch; isGestureHandled returns false here.
 */
public abstract class GestureFinishActivity extends BaseFragmentActivity {
	private GestureDetector gestureDetector;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector's result is ignored, so child views still receive every event.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	boolean isGestureHandled(float velocityX, float velocityY) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gestureDetector = new GestureDetector(new GestureFinishListener(this));
	}

}
