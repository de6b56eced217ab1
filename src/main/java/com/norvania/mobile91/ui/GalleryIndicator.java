/*
 * Draws a horizontal row of indicator dots and highlights the one at selectedIndex. The
 * constructor reads styled attributes once. Style 0 loads two bitmap resources and takes the dot
 * radius from half the normal bitmap's height; any other style draws circles in colors taken from
 * attributes. onMeasure sizes the view to hold count diameters plus the gaps between them, and
 * onDraw centers that row horizontally. setCount and setSelection change the shared count and
 * selectedIndex, then invalidate so the row is redrawn.
 */
package com.norvania.mobile91.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.norvania.mobile91.R;

/**
 * 画廊指示点，可以设置画点的样式，点的数量
 */
public class GalleryIndicator extends View {

    private Paint paint;
    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;
    /**
     * Style 0 draws bitmaps, style 1 draws unselected dots as outlined circles, and any other
     * value draws every dot filled.
     */
    private int style = 0;
    /**
     * Radius of one dot in pixels, not its diameter; the layout code doubles it wherever a dot's
     * width is needed.
     */
    private float dotSize;
    private float spacing;
    private int count;
    private int selectedColor;
    private int normalColor;
    private int selectedIndex = 0;

    public GalleryIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.GalleryIndicator);
        // Attribute indices are positions in R.styleable.GalleryIndicator, not resource ids.
        style = typeArray.getInt(6, 0);
        if (style == 0) {
            normalBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.banner_day_dot_normal);
            selectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.banner_day_dot_selected);
            // Integer division of the height, so a 9 px bitmap gives a radius of 4.
            dotSize = normalBitmap.getHeight() / 2;
        } else {
            // The fallback 3, like the 9 used for spacing below, is already in pixels, since
            // getDimension returns pixel values.
            dotSize = typeArray.getDimension(5, 3);
            selectedColor = typeArray.getColor(3, Color.BLACK);
            normalColor = typeArray.getColor(4, Color.WHITE);
        }
        count = typeArray.getInteger(0, 3);
        spacing = typeArray.getDimension(1, 9);
        typeArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        // The row is count diameters plus count-1 gaps wide, and half of the leftover width goes
        // on each side. Width 100, radius 4, spacing 9 and count 3 give 24 + 18 = 42, so the row
        // starts 29 px in.
        float allItemSpacing = spacing * (count - 1);
        float allDotSize = dotSize * 2 * count;
        float leftMargin = (getWidth() - (allDotSize + allItemSpacing)) / 2.0f;
        for (int i = 0; i < count; i++) {
            // Each dot starts one diameter plus one gap after the previous one: with radius 4 and
            // spacing 9, the dots start at 0, 13 and 26 px.
            float itemSpacing = i * (spacing + dotSize + dotSize);
            float left = getPaddingLeft() + leftMargin + itemSpacing;
            float top = getPaddingTop();
            // Bitmaps are placed by their top-left corner at the top padding, while the circles
            // below are centered vertically in the view.
            if (style == 0) {
                if (i == selectedIndex) {
                    canvas.drawBitmap(selectedBitmap, left, top, paint);
                } else {
                    canvas.drawBitmap(normalBitmap, left, top, paint);
                }
            } else {
                if (i == selectedIndex) {
                    paint.setColor(selectedColor);
                    paint.setStyle(Paint.Style.FILL);
                } else {
                    paint.setColor(normalColor);
                    if (style == 1) {
                        paint.setStyle(Paint.Style.STROKE);
                    } else {
                        paint.setStyle(Paint.Style.FILL);
                    }
                }
                // A circle's center sits one radius to the right of its dot's left edge.
                float x = getPaddingLeft() + leftMargin + dotSize + itemSpacing;
                int y = getHeight() / 2;
                canvas.drawCircle(x, y, dotSize, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize;
        int heightSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY keeps the size the parent offered.
        if (widthMode == MeasureSpec.EXACTLY) {
        } else {
            // Counts count diameters plus count-1 gaps of the spacing each, plus 1 px against
            // truncation. Radius 4, spacing 9 and count 3 give 24 + 18 + 1 = 43 plus padding.
            int realWidth = (int) (getPaddingLeft() + getPaddingRight() + dotSize * (count << 1) + (count - 1) * spacing + 1);
            // AT_MOST caps the needed width at the offered width; UNSPECIFIED takes the needed
            // width as it is.
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(realWidth, widthSize);
            } else {
                widthSize = realWidth;
            }
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
        } else {
            // One diameter plus the vertical padding and 1 px, so radius 4 gives 9 plus padding.
            int realHeight = (int) (dotSize * 2 + getPaddingTop() + getPaddingBottom() + 1);
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(realHeight, heightSize);
            } else {
                heightSize = realHeight;
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setSelection(int index) {
        // Clamps the index into 0..count-1. With count 0 the min gives -1 and the max lifts it to
        // 0.
        selectedIndex = Math.max(Math.min(index, count - 1), 0);
        invalidate();
    }

}
