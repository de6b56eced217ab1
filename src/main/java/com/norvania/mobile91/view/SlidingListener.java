/*
 * Declares callbacks for touch dispatch and for the end of a SlidingView animation;
 * SlidingAnimationListener calls the second one.
 */
package com.norvania.mobile91.view;

import android.view.MotionEvent;
import android.view.animation.Animation;

public interface SlidingListener
{
    void onTouchDispatch(MotionEvent event);

    void onAnimationFinished(Animation animation);
}
