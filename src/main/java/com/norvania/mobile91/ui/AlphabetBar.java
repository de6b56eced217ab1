/*
 * Custom view that draws a vertical strip of 27 labels, "#" then A to Z, in equal bands and
 * reports which band a finger is over. dispatchTouchEvent maps the touch height to a band index,
 * stores it in selectedIndex and notifies the listener given to setOnTouchItemListener. onDraw
 * then highlights that band and tints the whole strip while pressed.
 */
package com.norvania.mobile91.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norvania.mobile91.view.ItemClickListener;

public class AlphabetBar extends View {

    /**
     * Index 0 is "#" and A is index 1; these indices are what the listener receives.
     */
    private static String[] letters = {"#", "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z"};
    private Paint paint = new Paint();
    private boolean pressed = false;
    private ItemClickListener touchListener;

    /**
     * -1 means no band is highlighted; it is restored on ACTION_UP.
     */
    private int selectedIndex = -1;
    private int selectedColor = Color.parseColor("#3399ff");
    private int textColor = Color.BLACK;
    private int textSize = 20;
    private int pressedBackgroundColor = Color.parseColor("#40000000");

    public AlphabetBar(Context context) {
        super(context);
    }

    public AlphabetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphabetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Scales the touch height to a band: with height 540 and y 100, 100 / 540 * 27 = 5.0, so
        // index 5 (E). Touches below the view give 27 or more and are dropped by the range checks.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (action) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                // The listener fires only when the band changes, so a finger held on one letter
                // reports it once.
                if (selectedIndex != index) {
                    if (index >= 0 && index < letters.length) {
                        if (touchListener != null) {
                            touchListener.onItemSelected(index);
                        }
                        selectedIndex = index;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedIndex != index) {
                    if (index >= 0 && index < letters.length) {
                        if (touchListener != null) {
                            touchListener.onItemSelected(index);
                        }
                        selectedIndex = index;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                selectedIndex = -1;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pressed) {
            canvas.drawColor(pressedBackgroundColor);
        }
        int height = getHeight();
        int width = getWidth();
        // Integer division: a height of 540 gives bands of 20 pixels, and any remainder is left
        // blank at the bottom.
        int sliceHeight = height / letters.length;
        for (int index = 0; index < letters.length; index++) {
            paint.setColor(textColor);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            if (index == selectedIndex) {
                paint.setColor(selectedColor);
                paint.setFakeBoldText(true);
            }

            String letter = letters[index];
            float x = (width - paint.measureText(letter)) / 2;
            // Baseline in integer arithmetic: with bands of 20 and textSize 20, index 1 is drawn
            // at 20 + 10 + 10 = 40.
            float y = sliceHeight * index + sliceHeight / 2 + textSize / 2;
            canvas.drawText(letters[index], x, y, paint);
            // Reset clears the highlight colour and fake bold, which is why every style is set
            // again at the top of each pass.
            paint.reset();
        }
    }

    public void setOnTouchItemListener(ItemClickListener click) {
        touchListener = click;
    }
}
