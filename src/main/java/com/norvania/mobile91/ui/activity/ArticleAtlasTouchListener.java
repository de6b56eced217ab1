/*
 * Forwards every touch on the view it is attached to into the activity's gestureDetector, and
 * reports the event as consumed only when the detector does.
 */
package com.norvania.mobile91.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class ArticleAtlasTouchListener
  implements View.OnTouchListener
{
  final ArticleAtlasActivity activity;

  ArticleAtlasTouchListener(ArticleAtlasActivity activity)
  {
    this.activity = activity;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    return this.activity.gestureDetector.onTouchEvent(event);
  }
}
