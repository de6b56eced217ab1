/*
 * Closes the image atlas on a single tap anywhere. It also closes on a fling that ends on the last
 * image, when the finger moved left more than a third of the screen width from
 * activity.lastTouchX.
 */
package com.norvania.mobile91.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ArticleAtlasGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ArticleAtlasActivity activity;

    ArticleAtlasGestureListener(ArticleAtlasActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        //关闭最后一张图片
        if (activity.currentPosition == activity.imageUrls.size() - 1 && e2 != null) {
            // Positive when the finger ended left of lastTouchX. With widthPixels 1080, the
            // integer threshold is 360, so lastTouchX 900 ending at 400 gives 500 and closes the
            // screen.
            float distance = activity.lastTouchX - e2.getX();
            if (distance > activity.displayMetrics.widthPixels / 3) {
                activity.finish();
            }
            // Reset after every fling on the last image, whether or not it closed.
            activity.lastTouchX = 0;
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        activity.finish();
        return super.onSingleTapUp(e);
    }
}
