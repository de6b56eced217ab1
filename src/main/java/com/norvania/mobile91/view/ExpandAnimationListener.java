/*
 * Brackets an ExpandAnimation. At the start it applies the starting alpha; at the end it clears
 * the animation, drops the animating flag and notifies the state listener.
 */
package com.norvania.mobile91.view;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener
{
    ExpandAnimationListener(ExpandableTextView view)
    {
        expandableView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        expandableView.clearAnimation();
        expandableView.animating = false;
        // The listener receives the negation of expanded as isExpand.
        if (expandableView.listener != null)
            expandableView.listener.onStateChanged(expandableView.textView, ! expandableView.expanded);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        ExpandableTextView.applyAlpha(expandableView.textView, expandableView.alpha);
    }

    final ExpandableTextView expandableView;
}
