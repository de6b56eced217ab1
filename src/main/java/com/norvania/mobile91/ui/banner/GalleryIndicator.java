package com.norvania.mobile91.ui.banner;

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
 * Row of page dots, drawn from bitmaps in style 0 or as circles in attribute colours, centred
 * across the width with selectedIndex marking one dot. The constructor fixes style, radius,
 * spacing and count from attributes. onMeasure and onDraw derive every position from these, and
 * setSelection, setCount and the bitmap setters change the values they read.
 */
public class GalleryIndicator extends View {

	private int count;
	private float dotRadius;
	private float spacing;
	private int normalColor;
	private int selectedColor;
	private Bitmap normalDotBitmap;
	private Bitmap selectedDotBitmap;
	private Bitmap selectedArrowBitmap;
	private Paint paint;
	private int selectedIndex;
	private int indicatorStyle;

	/**
	 * 构造函数.
	 * @param context 上下文.
	 * @param attrs 属性.
	 */
	public GalleryIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		selectedIndex = 0;
		indicatorStyle = 0;
		paint = new Paint();
		final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GalleryIndicator);
		// Style 0 loads the day bitmaps and takes the radius as half the normal bitmap's height.
		// Other styles read the radius and colours, with defaults of 3 pixels, black and white.
		indicatorStyle = array.getInt(6, 0);
		if (indicatorStyle == 0) {
			normalDotBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.banner_day_dot_normal);
			selectedDotBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.banner_day_dot_selected);
			dotRadius = (normalDotBitmap.getHeight() / 2);
		} else {
			dotRadius = array.getDimension(5, 3);
			selectedColor = array.getColor(3, Color.BLACK);
			normalColor = array.getColor(4, Color.WHITE);
		}
		count = array.getInteger(0, 0);
		spacing = array.getDimension(1, 8);
		array.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		// Left offset that centres the row: width 100, count 3, radius 4 and spacing 8 give a
		// 40-pixel row and start 30, so the dots begin at 30, 46 and 62.
		float start = (getWidth() - ((dotRadius * 2 * count) + (spacing * (count - 1)))) / 2.0f;
		float stepX;
		for (int i = 0; i < count; ++i) {
			stepX = start + (i * (spacing + dotRadius + dotRadius));
			float x = getPaddingLeft() + stepX;
			float y = getPaddingTop();
			if (indicatorStyle == 0) {
				if (i == selectedIndex) {
					// Bitmaps are placed by their top-left corner at the dot's slot, not centred
					// on it.
					canvas.drawBitmap(selectedDotBitmap, x, y, paint);
					if (selectedArrowBitmap != null) {
						// The arrow's bottom edge lands at the dot bitmap's height plus
						// paddingBottom from the view top, shifted left by a fifth of the dot
						// width.
						float drawY = selectedDotBitmap.getHeight() + getPaddingBottom() - selectedArrowBitmap.getHeight();
						canvas.drawBitmap(selectedArrowBitmap, x - (selectedDotBitmap.getWidth() / 5), drawY, paint);
					}
				} else {
					canvas.drawBitmap(normalDotBitmap, x, y, paint);
				}
			} else {
				if (i == selectedIndex) {
					paint.setColor(selectedColor);
					paint.setStyle(Paint.Style.FILL);
				} else {
					paint.setColor(normalColor);
					// Style 1 draws unselected dots as outlines; any other non-zero style fills
					// them.
					if (indicatorStyle == 1) {
						paint.setStyle(Paint.Style.STROKE);
					} else {
						paint.setStyle(Paint.Style.FILL);
					}
				}
				canvas.drawCircle(getPaddingLeft() + start + dotRadius
										  + (i * (spacing + dotRadius + dotRadius)), getHeight() / 2,
						dotRadius, paint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int width = 0;
		if (widthMode != MeasureSpec.EXACTLY) {
			// The natural width is the padding plus all diameters and gaps plus one pixel, so the
			// example row gives 41 without padding. AT_MOST caps it at the available size.
			width = (int) (getPaddingLeft() + getPaddingRight() // padding
					+ ((count << 1) * dotRadius) // dot
					+ ((count - 1) * spacing) // spacing
					+ 1.0f); // reserved
			if (widthMode == MeasureSpec.AT_MOST) {
				width = widthSize = Math.min(width, widthSize);
			}
		} else {
			width = widthSize;
		}

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int height = 0;
		if (heightMode != MeasureSpec.EXACTLY) {
			// The natural height is the padding plus one diameter and one pixel, 9 for radius 4.
			height = getPaddingTop() + getPaddingBottom();
			height += (2 * dotRadius);
			height += 1; // reserved
			if (heightMode == MeasureSpec.AT_MOST) {
				height = heightSize = Math.min(height, heightSize);
			}
		} else {
			height = heightSize;
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * 设置可用的bitmap.
	 * @param normalDotDrawable 正常点.
	 * @param selectedDotDrawable 选择的点.
	 */
	public void setCarouselCircleBitmap(int normalDotDrawable, int selectedDotDrawable) {
		// dotRadius is not recomputed from the new bitmaps, and no redraw is requested.
		normalDotBitmap = BitmapFactory.decodeResource(getContext().getResources(),
				normalDotDrawable);
		selectedDotBitmap = BitmapFactory.decodeResource(getContext().getResources(),
				selectedDotDrawable);
	}

	/**
	 * 设置指示器个数。
	 * @param newCount .
	 */
	public void setCount(int newCount) {
		this.count = newCount;
		// The selection resets to the first dot whenever the count changes.
		selectedIndex = 0;
		invalidate();
	}

	/**
	 * 设置可用的箭头bitmap.
	 * @param arrowDrawable 箭头.
	 */
	public void setSelectedArrowBackground(int arrowDrawable) {
		selectedArrowBitmap = BitmapFactory.decodeResource(getContext().getResources(),
				arrowDrawable);
	}

	/**
	 * 设置当前选择。
	 * @param selected selection
	 */
	public void setSelection(int selected) {
		// Clamps into 0..count-1: with count 3, 5 becomes 2 and -1 becomes 0. With count 0 the
		// result is 0.
		this.selectedIndex = Math.max(Math.min(selected, count - 1), 0);
		invalidate();
	}

}
