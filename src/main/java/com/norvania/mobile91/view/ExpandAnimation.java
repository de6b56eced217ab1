/*
 * Animates an ExpandableTextView between two heights over its animDuration. Each frame resizes a
 * target view, caps the inner textView's height and fades the textView's alpha up to full.
 */
package com.norvania.mobile91.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation
{

    public ExpandAnimation(ExpandableTextView expandableTextView, View view, int fromHeight, int toHeight)
    {
        expandableView = expandableTextView;
        target = view;
        startHeight = fromHeight;
        endHeight = toHeight;
        setDuration(expandableTextView.animDuration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation)
    {
        // Linear interpolation: from 100 to 300 at interpolatedTime = 0.25 gives 150.
        int height = (int) ((float) startHeight + (float) (endHeight - startHeight) * interpolatedTime);
        // bottomOffset, which OffsetRunnable sets to the container height minus the textView
        // height, keeps the text that many pixels shorter than the container.
        expandableView.textView.setMaxHeight(height - expandableView.bottomOffset);
        // Alpha ramps linearly to 1, so a start alpha of 0.6 gives 0.8 at interpolatedTime 0.5.
        // When the start alpha is exactly 1 the call is skipped.
        if (Float.compare(expandableView.alpha, 1.0F) != 0)
            ExpandableTextView.applyAlpha(expandableView.textView, expandableView.alpha + (1.0F - expandableView.alpha) * interpolatedTime);
        target.getLayoutParams().height = height;
        target.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds()
    {
        return true;
    }

    final ExpandableTextView expandableView;
    private final int endHeight;
    private final int startHeight;
    private final View target;
}
