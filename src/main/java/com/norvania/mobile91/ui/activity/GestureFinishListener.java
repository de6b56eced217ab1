/*
 * Closes GestureFinishActivity on a long rightward fling, unless isGestureHandled returns true for
 * the fling's velocities. Flings with a missing start or end event are ignored.
 */
package com.norvania.mobile91.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureFinishListener extends GestureDetector.SimpleOnGestureListener
{
  final GestureFinishActivity activity;

  GestureFinishListener(GestureFinishActivity activity)
  {
    
    this.activity = activity;
  }

  // A mostly horizontal swipe to the right over a third of the screen closes the activity
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    if (((e1 != null) && (e2 != null)) && (!this.activity.isGestureHandled(velocityX, velocityY)))
    {
      float deltaX = e2.getX() - e1.getX();
      // Example: on a 1080-pixel-wide screen, deltaX must exceed 360 (integer division). e1.getY()
      // - e2.getY() must stay under 300, which limits only upward drift, because a downward drift
      // makes the difference negative.
      if ((deltaX > this.activity.getResources().getDisplayMetrics().widthPixels / 3) && (e1.getY() - e2.getY() < 300.0F))
        this.activity.finish();
    }
    // The superclass result is always returned, whether or not the activity finished.
    return super.onFling(e1, e2, velocityX, velocityY);
  }
}
