package com.norvania.mobile91.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureFinishListener extends GestureDetector.SimpleOnGestureListener
{
  final GestureFinishActivity activity;

  GestureFinishListener(GestureFinishActivity paramGestureFinishActivity)
  {
    
    this.activity = paramGestureFinishActivity;
  }

  // A mostly horizontal swipe to the right over a third of the screen closes the activity
  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    // Either event may be null in onFling. isGestureHandled lets the activity claim the fling
    // first.
    if (((paramMotionEvent1 != null) && (paramMotionEvent2 != null)) && (!this.activity.isGestureHandled(paramFloat1, paramFloat2)))
    {
      float f1 = paramMotionEvent2.getX() - paramMotionEvent1.getX();
      // Width uses integer division: on a 1080 px screen, the swipe must exceed 360 px to the
      // right. Only upward drift is capped at 300 px, so downward drift always passes.
      if ((f1 > this.activity.getResources().getDisplayMetrics().widthPixels / 3) && (paramMotionEvent1.getY() - paramMotionEvent2.getY() < 300.0F))
        this.activity.finish();
    }
    // The superclass result is returned even after finish, so the fling is not reported as
    // consumed here.
    return super.onFling(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
  }
}
