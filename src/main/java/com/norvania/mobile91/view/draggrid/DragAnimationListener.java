/*
 * Holds the grid's animating flag while a shift runs. When the animation tagged as the target one
 * ends, it commits the move to the adapter and makes the target both the new drag position and the
 * new origin.
 */
package com.norvania.mobile91.view.draggrid;

import android.view.animation.Animation;

class DragAnimationListener implements Animation.AnimationListener {

    final DragGrid grid;

    DragAnimationListener(DragGrid gridView) {
        grid = gridView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        grid.animating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation.toString().equalsIgnoreCase(grid.animationTag)) {
            ((DragAdapter) grid.getAdapter()).moveItem(grid.originPosition, grid.targetPosition);
            grid.originPosition = grid.targetPosition;
            grid.dragPosition = grid.targetPosition;
            grid.animating = false;
        }
    }
}
