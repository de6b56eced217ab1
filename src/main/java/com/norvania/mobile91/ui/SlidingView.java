/*
 * Full-screen panel that draws its content shifted down by slideOffset, leaving a strip above it,
 * and lets the user drag itself upward. slideOffset is the view's bottom minus bottomOffsetHeight.
 * setViewOffsetBottomHeight sets it, and recalculateOffset recomputes it when the configuration
 * changes. A press in the strip above the content is declined. A drag moves the view's top within
 * minOffset..0. A release below the press point starts a downward translate animation, and
 * SlideAnimationListener handles its end.
 */
package com.norvania.mobile91.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class SlidingView extends RelativeLayout {

    private int slideOffset = 0;
    /**
     * Difference between the display's long and short sides, used to adjust the bottom edge after
     * rotation.
     */
    private int orientationDelta = 0;
    private int bottomPosition;
    private int startY;
    private int lastY;
    private int minOffset;
    private int bottomOffsetHeight;
    private long duration = 250;
    boolean isSliding;
    OnSlidingTouchListener slidingListener;
    private DisplayMetrics displayMetrics;

    public SlidingView(Context context) {
        super(context);
        initDisplay();
    }

    public SlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDisplay();
    }

    private void initDisplay() {
        displayMetrics = getResources().getDisplayMetrics();
        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
            orientationDelta = displayMetrics.widthPixels - displayMetrics.heightPixels;
        } else {
            orientationDelta = displayMetrics.heightPixels - displayMetrics.widthPixels;
        }
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Also sets minOffset, the highest the top may be dragged, to the negative offset. onDraw
     * calls this method, so minOffset is current after each draw.
     */
    private int computeOffset() {
        minOffset = -slideOffset;
        return slideOffset;
    }

    public final void recalculateOffset() {
        // The bottom edge is reduced by the side difference when the display is wider than tall
        // and increased otherwise. A 1080 by 1920 display gives a difference of 840.
        bottomPosition = getBottom();
        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
            bottomPosition -= orientationDelta;
        } else {
            bottomPosition += orientationDelta;
        }
        slideOffset = bottomPosition - bottomOffsetHeight;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        recalculateOffset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every redraw clears the sliding flag, so the next move event reports a new slide start.
        isSliding = false;
        // Shifts the canvas down by slideOffset for any drawing that follows on it.
        canvas.translate(0, computeOffset());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Compares the view-local y with the offset, so a press in the strip above the
                // drawn content is declined and can reach views below.
                if (event.getY() < computeOffset()) {
                    // touch on the transparent area
                    return false;
                }
                // Raw screen y is used because layout() below moves this view, which would shift
                // local coordinates during the drag.
                lastY = startY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isSliding) {
                    isSliding = true;
                    if (slidingListener != null) {
                        slidingListener.onSlidingStart();
                    }
                }
                int currentY = (int) event.getRawY();
                // Candidate new top: the current top plus the finger's movement since the last
                // accepted event. Top 0 and the finger moving up 30 px give -30.
                int dy = currentY - lastY + getTop();
                int bottom = getBottom();
                // Only tops between minOffset and 0 are applied, and the bottom stays fixed, so
                // the view stretches upward. A rejected move leaves lastY unchanged, so the next
                // delta is measured from the last accepted point.
                if (dy >= minOffset && dy <= 0) {
                    layout(getLeft(), dy, getRight(), bottom);
                    lastY = (int) event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                currentY = (int) event.getRawY();
                // Animates only when the release is below the press point, moving the view down by
                // as far as its top sits above 0.
                if (startY - currentY < 0) {
                    TranslateAnimation animation = new TranslateAnimation(0, 0, 0, Math.abs(getTop()));
                    animation.setDuration(duration);
                    animation.setInterpolator(new AccelerateInterpolator());
                    animation.setAnimationListener(new SlideAnimationListener(this));
                    startAnimation(animation);
                }
                break;
        }
        // Every event after a press in the content area returns true, so this view keeps the whole
        // gesture.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The bottom is recorded only while no offset has been set.
        if (slideOffset == 0) {
            bottomPosition = getBottom();
        }
    }

    public void setDuration(long durationMillis) {
        if (durationMillis < 0) {
            throw new IllegalArgumentException("Animation duration cannot be negative");
        }
        duration = durationMillis;
    }

    public void setOnSlidingTouchListener(OnSlidingTouchListener slidingListener) {
        this.slidingListener = slidingListener;
    }

    public void setViewOffsetBottomHeight(int offset) {
        bottomOffsetHeight = offset;
        // Uses the current bottom, so before layout, when the bottom is 0, the offset comes out as
        // the negative of the given height.
        slideOffset = getBottom() - bottomOffsetHeight;
    }
}
