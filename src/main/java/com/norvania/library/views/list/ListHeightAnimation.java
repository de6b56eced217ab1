/*
 * Animates a view's layout height from its current height to a target by rewriting its layout
 * params on each frame.
 */
package com.norvania.library.views.list;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ListHeightAnimation extends Animation {
    int targetHeight;
    View view;
    int heightDelta;
    int startHeight;
    final ParallaxScollListView listView;

    protected ListHeightAnimation(ParallaxScollListView listView, View view, int targetHeight) {
        this.listView = listView;
        this.view = view;
        this.targetHeight = targetHeight;
        // The start height is captured when the animation is constructed, not when it begins
        // running.
        this.startHeight = view.getHeight();
        heightDelta = this.targetHeight - startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Gives startHeight at time 0 and targetHeight at time 1: start 400 and target 200 give
        // delta -200 and a height of 300 at time 0.5.
        int newHeight = (int) (targetHeight - heightDelta * (1 - interpolatedTime));
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }
}
