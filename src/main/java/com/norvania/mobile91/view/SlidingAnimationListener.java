/*
 * When a SlidingView animation ends, this listener pins the view's top at 0, tells the touch
 * listener the animation finished and clears dragStarted.
 */
package com.norvania.mobile91.view;

import android.view.animation.Animation;

class SlidingAnimationListener implements Animation.AnimationListener
{
    SlidingAnimationListener(SlidingView view)
    {
        slidingView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        slidingView.clearAnimation();
        // The animation is cleared first, and the view is then laid out with its top at 0 while
        // left, right and bottom stay unchanged.
        slidingView.layout(slidingView.getLeft(), 0, slidingView.getRight(), slidingView.getBottom());
        if (slidingView.touchListener != null)
            slidingView.touchListener.onAnimationFinished(animation);
        slidingView.dragStarted = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    final SlidingView slidingView;
}
