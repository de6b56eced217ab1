/*
 * Draws a centred row of page dots with one highlighted. Style 0 draws the normalDot and
 * selectedDot bitmaps plus an optional arrow bitmap by the selected dot. Style 1 draws a filled
 * selected circle and stroked normal circles, and other styles fill all circles. onMeasure sizes
 * the view from count, dotSize and dotSpacing, while setCount and setSelection change state and
 * redraw.
 */
package com.norvania.mobile91.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import com.norvania.mobile91.R;

public class GalleryIndicator extends View {

	/**
	 * Number of dots. setCount also resets the selection to 0.
	 */
	private int count;
	private int style = 0;
	private float dotSpacing;
	private int selectedIndex = 0;

	/**
	 * A radius, not a diameter: layout uses 2 * dotSize per dot.
	 */
	private float dotSize;
	private int selectedColor;
	private int normalColor;
	private Paint paint = new Paint();
	private Bitmap normalDot;
	private Bitmap selectedDot;
	private Bitmap selectedArrowBitmap;

	public GalleryIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.GalleryIndicator);

		// Indices follow R.styleable.GalleryIndicator: 0 count, 1 spacing, 3 selected color, 4
		// normal color, 5 size, 6 style.
		style = a.getInt(6, 0);
		if (style == 0) {
			normalDot = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.banner_day_dot_normal);
			selectedDot = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.banner_day_dot_selected);
			// In bitmap style the radius is half the bitmap height with integer division, so a
			// 9-pixel bitmap gives 4.
			dotSize = normalDot.getHeight() / 2;
		} else {
			// Circle styles read the radius and colours from attributes, with defaults of 3 px,
			// black for selected and white for normal.
			dotSize = a.getDimension(5, 3);
			selectedColor = a.getColor(3, Color.BLACK);
			normalColor = a.getColor(4, Color.WHITE);
		}
		count = a.getInteger(0, 0);
		dotSpacing = a.getDimension(1, 8);

		a.recycle();

	}

	/**
	 * Width is padding plus count diameters, count-1 gaps of the dot spacing, plus 1. For example,
	 * 3 dots of radius 4 and spacing 8 give 24 + 16 + 1 = 41. AT_MOST caps this value, and EXACTLY
	 * takes the parent size.
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// Default size if no limits are specified.
		int size = (int) (getPaddingLeft() + getPaddingRight() + count * 2
				* dotSize + (count - 1) * dotSpacing + 1);
		if (specMode == MeasureSpec.UNSPECIFIED) {
			result = size;
		} else {
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(size, specSize);
			} else {
				// Use parent's value
				result = specSize;
			}
		}
		return result;
	}

	/**
	 * Height is vertical padding plus one diameter plus 1, so a radius of 4 with no padding gives
	 * 9. It is capped the same way as the width.
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// Default size if no limits are specified.
		int size = (int) (getPaddingTop() + getPaddingBottom() + 2 * dotSize + 1);
		if (specMode == MeasureSpec.UNSPECIFIED) {
			result = size;
		} else {
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(size, specSize);
			} else {
				// Use parent's value
				result = specSize;
			}
		}
		return result;
	}

	public int getCount() {
		return count;
	}

	public int getSelection() {
		return selectedIndex;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setAntiAlias(true);
		// Left margin that centres the row. With width 100, 3 dots of radius 4 and spacing 8, the
		// row takes 40 px, so the offset is 30.
		float offset = (getWidth() - (count * dotSize * 2 + (count - 1)
				* dotSpacing)) / 2F;
		for (int i = 0; i < count; i++) {
			// Left edge of dot i. Each step is one spacing plus one diameter, so in the example
			// above dot 1 starts at 30 + 16 = 46, plus left padding.
			float x = getPaddingLeft() + offset + i
					* (dotSpacing + dotSize + dotSize);
			float y = getPaddingTop();
			if (style == 0) {
				if (i == selectedIndex) {
					canvas.drawBitmap(selectedDot, x, y, paint);
					if (selectedArrowBitmap != null) {
						// The arrow is shifted left by a fifth of the dot width, and its bottom
						// sits at the dot height plus bottom padding.
						canvas.drawBitmap(
								selectedArrowBitmap,
								x
										- selectedDot.getWidth()
										/ 5,
								selectedDot.getHeight()
										+ getPaddingBottom()
										- selectedArrowBitmap.getHeight(),
								paint);
					}
				} else {
					canvas.drawBitmap(normalDot, x, y, paint);
				}
			} else {

				if (i == selectedIndex) {
					paint.setColor(selectedColor);
					paint.setStyle(Style.FILL);
				} else {
					paint.setColor(normalColor);
					if (style == 1) {
						paint.setStyle(Style.STROKE);
					} else {
						paint.setStyle(Style.FILL);
					}
				}

				// The circle's centre is the dot's left edge plus the radius, at half the view
				// height.
				canvas.drawCircle(
						getPaddingLeft() + offset + dotSize + i
								* (dotSpacing + dotSize + dotSize),
						getHeight() / 2, dotSize, paint);
			}

		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	/**
	 * Swaps the bitmaps without redrawing or recomputing dotSize, and Banner.updateTheme
	 * invalidates afterwards.
	 */
	public void setCarouselCircleBitmap(int normalId, int selectedId) {
		normalDot = BitmapFactory.decodeResource(getContext().getResources(),
				normalId);
		selectedDot = BitmapFactory.decodeResource(getContext().getResources(),
				selectedId);
	}

	public void setCount(int count) {
		this.count = count;

		selectedIndex = 0;
		invalidate();
	}

	public void setSelectedArrowBackground(int resourceId) {
		selectedArrowBitmap = BitmapFactory.decodeResource(getContext()
				.getResources(), resourceId);
	}

	public void setSelection(int index) {
		// Clamps into 0..count-1. With 3 dots, 5 becomes 2 and -1 becomes 0, and with no dots any
		// index gives 0.
		selectedIndex = Math.max(Math.min(index, count - 1), 0);
		invalidate();
	}
}
