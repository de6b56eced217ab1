/*
 * Sizes an image view from its drawable and the spec sizes. A zero height spec takes 70/98 of the
 * width, and a zero width spec takes the drawable's aspect ratio. Any exception during this falls
 * back to ImageView's own measuring.
 */
package com.norvania.mobile91.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioImageView extends ImageView {

	public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RatioImageView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			Drawable d = getDrawable();
			if (d == null) {
				setMeasuredDimension(0, 0);
			} else {
				// Only the spec sizes are read; the measure modes are ignored.
				int wSize = MeasureSpec.getSize(widthMeasureSpec);
				int hSize = MeasureSpec.getSize(heightMeasureSpec);
				if (hSize == 0 && wSize == 0) {
					setMeasuredDimension(wSize, hSize);
				} else if (hSize == 0) {
					// With a width of 980, the height becomes 980*70/98 = 700.
					setMeasuredDimension(wSize, wSize * 70 / 98);
				} else if (wSize == 0) {
					// A drawable with an intrinsic height of 0 causes division by zero, which the
					// catch below handles.
					setMeasuredDimension(d.getIntrinsicWidth() * hSize / d
							.getIntrinsicHeight(), hSize);
				} else {
					setMeasuredDimension(wSize, hSize);
				}
			}
		} catch (Exception e) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
