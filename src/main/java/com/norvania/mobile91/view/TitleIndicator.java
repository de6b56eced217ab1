/*
 * Draws a horizontal strip of titles centred on currentIndex, enlarging and recolouring the one in
 * the middle band and marking it with a bitmap or an underline. onMeasure derives a slot width
 * from the width and visibleTitleCount, and onDraw places each title from getTitlesAround by that
 * width. A tap on the left or right third steps currentIndex and reports the new value to the
 * ItemClickListener. updateStyle switches the colours, sizes and background that onDraw reads.
 */
package com.norvania.mobile91.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.norvania.mobile91.R;

public class TitleIndicator extends View {

    /**
     * On release, moveCount (the number of ACTION_MOVE events since the last DOWN) is compared
     * with this value to decide whether the gesture counts as a tap.
     */
    private static final int tapTimeout = ViewConfiguration.getTapTimeout();
    /**
     * A tap also needs both distances from the down point, as measured at the last ACTION_MOVE, to
     * stay below this slop.
     */
    private static final float touchSlop = ViewConfiguration.getTouchSlop();

    private float downX, downY;
    private ItemClickListener itemClickListener;
    private String[] titles;
    private int visibleTitleCount = 3;
    private float moveCount = 0;
    private float deltaX = 0, deltaY = 0;

    private int itemWidth = 0;
    private int itemHalfWidth = 0;

    private float textSize;
    private float highlightTextSize;
    private int highlightColor;
    private int textColor;
    private int centerX = 0;

    private Bitmap indicatorBitmap;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * currentIndex is kept and nothing is redrawn here, so the new array must be longer than
     * currentIndex or the lookup in onDraw throws.
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    /**
     * The count must be odd and positive. A count of 4 gives 6 slots with middle 3, and
     * getTitlesAround then writes slot 6; a count of 0 makes measureWidth divide by zero. The new
     * value is used from the next measure.
     */
    public void setVisibleTitleCount(int visibleTitleCount) {
        this.visibleTitleCount = visibleTitleCount;
    }

    private int currentIndex = 0;
    Paint paint = new Paint();
    private int normalColor;
    private int selectedColor;
    private float normalTextSize;
    private float selectedTextSize;
    private int unselectedTextColor;
    private int unselectedHighlightColor;
    private int underlineColor;
    private float underlineHeight;

    /**
     * Attribute indexes refer to R.styleable.TitleIndicator. Defaults are black text, 18sp
     * normal and 20sp highlighted size, and a 3dp underline.
     */
    public TitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleIndicator);
        normalColor = ta.getInt(0, Color.BLACK);
        selectedColor = ta.getInt(0, Color.BLACK);
        normalTextSize = ta.getFloat(3, spToPx(18));
        selectedTextSize = ta.getFloat(4, spToPx(20));
        unselectedTextColor = ta.getInt(8, Color.WHITE);
        unselectedHighlightColor = ta.getInt(8, Color.WHITE);
        underlineColor = ta.getInt(6, 0xff01c1e9);
        underlineHeight = ta.getFloat(7, dipToPx(3));
        ta.recycle();
        // Copies the selected-state sizes and colours into the fields that onDraw and
        // measureHeight read; until it runs, textSize and highlightTextSize are 0.
        updateStyle(true);
    }

    private float dipToPx(float dip) {
        return toPixels(TypedValue.COMPLEX_UNIT_DIP, dip);
    }

    private float toPixels(int unit, float size) {
        return TypedValue.applyDimension(unit, size, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Returns visibleTitleCount + 2 slots with titles[center] in the middle slot, or null when
     * titles is unset. Slots past either end of the array are null. Example: with 3 visible titles
     * and center 0 there are 5 slots and middle is 2, so slots 0 and 1 are null and slots 2 to 4
     * hold titles 0 to 2. center must be a valid index into titles.
     */
    private String[] getTitlesAround(int center) {
        String[] tempTitles = null;
        if (this.titles != null) {
            tempTitles = new String[visibleTitleCount + 2];
            int middle = tempTitles.length >> 1;

            tempTitles[middle] = titles[center];
            for (int i = 1; i <= middle; i++) {
                if (center - i < 0) {
                    tempTitles[middle - i] = null;
                } else {
                    tempTitles[middle - i] = titles[center - i];
                }
                if (center + i >= titles.length) {
                    tempTitles[middle + i] = null;
                } else {
                    tempTitles[middle + i] = titles[center + i];
                }
            }
        }
        return tempTitles;
    }

    private float spToPx(float sp) {
        return toPixels(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // AT_MOST takes the whole offered width, but never less than the padding, and UNSPECIFIED
        // falls back to just the padding.
        if (specMode != MeasureSpec.EXACTLY) {
            int padding = getPaddingLeft() + getPaddingRight();

            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.max(padding, specSize);
            } else {
                specSize = padding;
            }
        }
        // This is integer division: 720 px with 3 visible titles gives 720 / 6 = 120, and 700 px
        // gives 116.
        itemWidth = itemHalfWidth = specSize / (visibleTitleCount * 2);
        return specSize;
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode != MeasureSpec.EXACTLY) {
            // The height is the indicator band (the bitmap height, or 3 px without a bitmap) plus
            // vertical padding, the larger text size and 4 px. With no bitmap, no padding and
            // sizes 54 and 60 this gives 67, capped at the AT_MOST limit.
            int height = (int) ((indicatorBitmap == null ? 3 : indicatorBitmap.getHeight())
                    + (getPaddingTop() + getPaddingBottom() + Math.max(textSize, highlightTextSize)) + 4);
            if (specMode == MeasureSpec.AT_MOST)
                height = Math.min(height, specSize);
            specSize = height;
        }
        return specSize;
    }


    /**
     * true loads the selected colours and sizes and a light grey background. false swaps in the
     * unselected colours and a transparent background but keeps the sizes from the last true call.
     * The method only invalidates, so a size change reaches onMeasure at the next layout pass.
     */
    public void updateStyle(boolean selected) {
        if (selected) {
            textSize = normalTextSize;
            highlightTextSize = selectedTextSize;
            highlightColor = selectedColor;
            textColor = normalColor;
            setBackgroundColor(0xffe0e4e9);
        } else {
            highlightColor = unselectedHighlightColor;
            textColor = unselectedTextColor;
            setBackgroundColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String[] newTitles = getTitlesAround(currentIndex);
        if (newTitles != null) {
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
            for (int i = 0; i < newTitles.length; i++) {
                String text = newTitles[i];
                if (text != null) {
                    // The width is measured with the paint's current size: textSize for the first
                    // drawn title, and after that whatever size the previous title left on the
                    // paint.
                    float textWidth = paint.measureText(text);
                    // With centerX 0, itemWidth 120 and text 100 px wide, slot 2 lands at 310,
                    // slot 1 at 70 and slot 3 at 550.
                    float textLeft = centerX - textWidth / 2 - itemWidth + itemHalfWidth * i * 2;
                    // A title is highlighted when its left edge lies within itemHalfWidth of the
                    // view's centre. In a 720 px view that range is 240 to 480, so slot 2 at 310
                    // qualifies and its neighbours do not.
                    if (textLeft <= getWidth() / 2 + itemHalfWidth && textLeft >= getWidth() / 2 - itemHalfWidth) {
                        // 绘制游标
                        paint.setColor(highlightColor);
                        paint.setTextSize(highlightTextSize);
                        if (indicatorBitmap != null) {
                            canvas.drawBitmap(indicatorBitmap, textLeft
                                    + ((int) (textWidth - indicatorBitmap.getWidth()) >> 1), getHeight()
                                    - indicatorBitmap.getHeight(), paint);
                        } else {
                            // 这是绘制下划线
                            paint.setColor(underlineColor);
                            // The underline spans the middle third of the width at the bottom
                            // edge. Because it changes the paint colour, the highlighted title is
                            // then drawn in underlineColor.
                            float spaceWidth = getWidth() / 3;
                            canvas.drawRect(spaceWidth, (getHeight() - underlineHeight), spaceWidth * 2, getHeight(),
                                    paint);
                        }
                    } else {
                        // 绘制标题
                        paint.setColor(textColor);
                        paint.setTextSize(textSize);
                    }
                    // 绘制文字
                    canvas.drawText(text, textLeft, indicatorBitmap != null ? getPaddingTop()
                            + textSize
                            + (getHeight() - indicatorBitmap.getHeight() - Math.max(highlightTextSize, textSize)) / 2
                            - 5 : getPaddingTop()
                            + textSize
                            + (getHeight() - underlineHeight - Math.max(highlightTextSize, textSize)) / 2 - 5,
                            paint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                deltaX = deltaY = moveCount = 0;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The time limit is checked against the count of move events, not against elapsed
                // time.
                if (deltaX < touchSlop && deltaY < touchSlop && moveCount <= tapTimeout) {
                    // 单击事件
                    if (this.itemClickListener != null) {
                        // The left third moves to the previous index and the right third to the
                        // next one, and the listener is told; the middle third does nothing.
                        if (downX <= getWidth() / 3 && currentIndex - 1 >= 0) {
                            // 向左移动
                            this.itemClickListener.onItemSelected(--currentIndex);
                        } else if (downX >= getWidth() * 2 / 3 && titles != null && currentIndex + 1 < titles.length) {
                            // 向右移动
                            this.itemClickListener.onItemSelected(++currentIndex);
                        }
                        // The view redraws even when the tap hit the middle third or an end of the
                        // list, which leaves currentIndex unchanged. Without a listener, neither
                        // the index nor the view changes.
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveCount++;
                deltaX = Math.abs(event.getX() - downX);
                deltaY = Math.abs(event.getY() - downY);
                break;
        }
        // Consuming every event, DOWN included, is what lets this view receive the MOVE and UP
        // events of the same gesture.
        return true;
    }

}
