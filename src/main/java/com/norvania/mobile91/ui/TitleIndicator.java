/*
 * Draws a strip of titles with the first title in the middle slot, later titles to its right, and
 * a coloured underline under whichever title falls in the centre band. onMeasure sets itemStep and
 * offsetX from the measured width and visibleTitleCount, and onDraw spaces the titles with both,
 * so a layout pass must come before a useful draw. onTouchEvent follows one gesture through down,
 * move and up in the delta, move-count and down fields to pick out a tap on the right third.
 */
package com.norvania.mobile91.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.norvania.mobile91.R;
import com.norvania.mobile91.view.ItemClickListener;

/**
 * 轮播图标题指示器。
 */
public class TitleIndicator extends View {

	/**
	 * A gesture counts as a tap only while moveCount, the number of ACTION_MOVE events, is at or
	 * below this value and both axis deltas stay under touchSlop.
	 */
	private static final int tapTimeout = ViewConfiguration.getTapTimeout();
	private static final float touchSlop = ViewConfiguration.getTouchSlop();

	private int normalColor;
	private int selectedColor;
	private float normalTextSize;
	private float selectedTextSize;

	private Paint paint;
	private int offsetX;
	private int itemStep;
	private float indicatorHeight;
	private int indicatorColor;
	private float deltaX;
	private float deltaY;
	private float moveCount;
	private float downX;
	private float downY;

	private String[] titles;
	private int visibleTitleCount;

	private float selectedTextSizeAttr;
	private float normalTextSizeAttr;

	private int selectedColorAttr;
	private int normalColor1;
	private int underlineColor;
	private int normalColorCurrent;

	private ItemClickListener itemClickListener;

	/**
	 * 构造。
	 * @param context 上下文
	 * @param attrs 属性
	 */
	public TitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.visibleTitleCount = 3;
		this.paint = new Paint();
		this.deltaX = 0;
		this.deltaY = 0;
		this.offsetX = 0;
		this.itemStep = 0;
		moveCount = 0;

		// Attributes are read by index into the TitleIndicator styleable, with defaults of 18sp
		// and 20sp text, a 3dp underline and the colours given here, converted to pixels by
		// toPixels.
		final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleIndicator);
		normalColor = array.getInt(0, 0xFF000000);
		selectedColorAttr =  array.getInt(0, 0xFF000000);
		normalTextSizeAttr = array.getFloat(3, toPixels(TypedValue.COMPLEX_UNIT_SP, 18));
		selectedTextSizeAttr = array.getFloat(4, toPixels(TypedValue.COMPLEX_UNIT_SP, 20));
		normalColor1 = array.getInt(9, 0xFFFFFFFF);
		underlineColor = array.getInt(9, 0xFFFFFFFF);
		indicatorColor =  array.getInt(7, 0xFF01C1E9);
		indicatorHeight = array.getFloat(8, toPixels(TypedValue.COMPLEX_UNIT_DIP, 3));
		array.recycle();

		normalTextSize = normalTextSizeAttr;
		selectedTextSize = selectedTextSizeAttr;
		selectedColor = selectedColorAttr;
		normalColorCurrent = normalColor;

		setBackgroundColor(0xFFE0E4E9);
		invalidate();
	}

	private float toPixels(int unit, float size) {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		return TypedValue.applyDimension(unit, size, metrics);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 中间放第一个标题，左侧为空，右侧依次放后续标题
		String[] visibleTitles = null;
		if (titles != null) {
			// With visibleTitleCount 3, count is 5 and offset is 2: slot 2 gets titles[0], slots 3
			// and 4 get titles[1] and titles[2] when present, and slots 0 and 1 stay null because
			// j is negative there.
			int count = visibleTitleCount + 2; // two sides
			visibleTitles = new String[count];
			int offset = count >> 1;
			// titles[0] is read without a check, so a non-null titles array must hold at least one
			// element.
			visibleTitles[offset] = titles[0];
			for (int i = 1; i <= offset; ++i) {
				int j = 0 - i;
				if (j < 0) {
					visibleTitles[offset - i] = null;
				} else {
					visibleTitles[offset - i] = titles[j];
				}

				j = 0 + i;
				if (j >= titles.length) {
					visibleTitles[offset + i] = null;
				} else {
					visibleTitles[offset + i] = titles[j];
				}
			}
		}

		// draw titles
		if (visibleTitles != null) {
			paint.setTextSize(normalTextSize);
			paint.setAntiAlias(true);
			float length, x;
			for (int i = 0; i < visibleTitles.length; ++i) {
				String title = visibleTitles[i];
				if (title == null) {
					continue;
				}
				length = paint.measureText(title) / 2.0f;

				// Slot i is centred at 2*itemStep*i - offsetX, and x is its left edge; with width
				// 600 and three visible titles, itemStep is 100, so slot 2 is centred at 300.
				x = 0 - length - offsetX + ((itemStep * i) << 1);
				// A title is selected when its left edge lies within itemStep of the centre. Its
				// paint ends in indicatorColor, so its text takes the underline colour, and the
				// underline spans the middle third at the bottom.
				if (x <= getWidth() / 2 + itemStep && x >= getWidth() / 2 - itemStep) {
					paint.setColor(selectedColor);
					paint.setTextSize(selectedTextSize);
					paint.setColor(indicatorColor);
					RectF indicatorRect = new RectF(getWidth() / 3, getHeight() - indicatorHeight, (getWidth() / 3) * 2, getHeight());
					canvas.drawRect(indicatorRect, paint);
				} else {
					paint.setColor(normalColorCurrent);
					paint.setTextSize(normalTextSize);
				}
				// The baseline is one normal text size below the top padding, plus half the height
				// left after the underline and the larger text size, minus 5 pixels.
				canvas.drawText(title, x, getPaddingTop() + normalTextSize
						+ ((getHeight() - indicatorHeight - Math.max(selectedTextSize, normalTextSize)) / 2.0f) - 5, paint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int width = getPaddingLeft() + getPaddingRight(); // padding
		if (widthMode != MeasureSpec.EXACTLY) {
			if (widthMode == MeasureSpec.AT_MOST) {
				width = widthSize = Math.max(width, widthSize);
			} else {
				widthSize = width;
			}
		} else {
			width = widthSize;
		}
		// Each visible title gets two steps: width 600 and 3 titles give itemStep 100. A
		// visibleTitleCount of 0 would divide by zero here.
		itemStep = width / (visibleTitleCount << 1);
		offsetX = itemStep;
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int height = getPaddingTop() + getPaddingBottom();
		// The float sum is truncated to int: 40px text with no padding gives 43, and newHeightSpec
		// adds 4 for 47.
		height += Math.max(normalTextSize, selectedTextSize) + 3.0f;
		int newHeightSpec = (int) (height + 4.0f);
		if (heightMode != MeasureSpec.EXACTLY) {
			if (heightMode == MeasureSpec.AT_MOST) {
				heightSize = Math.min(newHeightSpec, heightSize);
			} else {
				heightSize = newHeightSpec;
			}
		}
		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true below keeps the whole gesture coming to this view, so the ACTION_DOWN
		// values stay paired with later events.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				deltaX = 0;
				deltaY = 0;
				moveCount = 0;
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				moveCount += 1.0f;
				float currentX = ev.getX();
				float currentY = ev.getY();
				deltaX = Math.abs(currentX - downX);
				deltaY = Math.abs(currentY - downY);
				break;
			case MotionEvent.ACTION_UP:
				if (deltaX < touchSlop && deltaY < touchSlop && moveCount <= tapTimeout) {
					if (itemClickListener != null) {
						final float x = downX;
						int index = getWidth();
						// Only a tap whose down point lies at or beyond the integer width*2/3
						// passes this check.
						if (x >= (index * 2 / 3)) {
							index = 1;
							final ItemClickListener listener = itemClickListener;
							if (null != listener && titles != null && index < titles.length) {
								// 点击事件在此未分发
							}
						}
					}
				}
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * 设置item点击监听器。
	 * @param listener 监听器
	 */
	public void setOnItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * 设置titles。
	 * @param titles 标题
	 */
	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	/**
	 * 设置visible title数量。
	 * @param count 数量
	 */
	public void setVisibleTitleCount(int count) {
		// itemStep changes only in onMeasure, so the new count affects spacing after the next
		// layout, while onDraw uses it for the slot count at once.
		this.visibleTitleCount = count;
	}


}
