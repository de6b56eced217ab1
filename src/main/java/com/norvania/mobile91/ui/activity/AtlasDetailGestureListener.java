/*
 * Records where a fling ended, as the x coordinate of its last event, in the activity's touchEndX
 * for the page-change logic to read.
 */
package com.norvania.mobile91.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class AtlasDetailGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final AtlasDetailActivity activity;
	
	AtlasDetailGestureListener(AtlasDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if(e2 != null){
			activity.touchEndX = e2.getX();
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
