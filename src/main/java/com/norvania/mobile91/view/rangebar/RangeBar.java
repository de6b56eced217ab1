/*
 * A touch bar with three evenly spaced ticks and one thumb. A touch moves the thumb to the nearest
 * tick and tells the listener, while setThumbIndices moves it without a callback and only redraws.
 * tickX is the single source of tick positions for both hit-testing and drawing, so the two always
 * agree with the view's current size.
 */
package com.norvania.mobile91.view.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with three ticks and one thumb that snaps to the tick nearest the touch.
 */
public class RangeBar extends View {

    private static final int TICK_COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int thumbIndex;

    private RangeBarListener listener;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThumbIndices(int index) {
        // Clamps into 0..2, so setThumbIndices(5) shows the last tick; no listener call is made
        // from here.
        thumbIndex = Math.max(0, Math.min(TICK_COUNT - 1, index));
        invalidate();
    }

    public void setOnRangeBarChangeListener(RangeBarListener listener) {
        this.listener = listener;
    }

    private float tickX(int index) {
        // Both ends are inset by half the height so the thumb circle fits; e.g. width 300 and
        // height 40 give pad 20 and ticks at 20, 150 and 280.
        float pad = getHeight() / 2f;
        return pad + index * (getWidth() - 2 * pad) / (TICK_COUNT - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN does nothing here, but true is still returned for it, which keeps the later
        // move and up events coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
            int nearest = 0;
            for (int i = 1; i < TICK_COUNT; i++) {
                // Strict less-than keeps the lower tick on a tie: with ticks at 20 and 150, x = 85
                // is 65 from each and stays on tick 0.
                if (Math.abs(event.getX() - tickX(i)) < Math.abs(event.getX() - tickX(nearest))) {
                    nearest = i;
                }
            }
            // The listener hears only real changes; repeated moves over the same tick send
            // nothing.
            if (nearest != thumbIndex) {
                setThumbIndices(nearest);
                if (listener != null) {
                    listener.onRangeChanged(this, nearest);
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2);
        canvas.drawLine(tickX(0), y, tickX(TICK_COUNT - 1), y, paint);
        for (int i = 0; i < TICK_COUNT; i++) {
            canvas.drawLine(tickX(i), y - 8, tickX(i), y + 8, paint);
        }
        paint.setColor(Color.parseColor("#45d0fc"));
        // The radius is 0.6 of half the height, so the circle stays within the pad that tickX
        // leaves at each end.
        canvas.drawCircle(tickX(thumbIndex), y, y * 0.6f, paint);
    }
}
