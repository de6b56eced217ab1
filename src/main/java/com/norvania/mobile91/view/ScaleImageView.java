/*
 * Measures an image view so that a zero width or height spec is filled in from the drawable's
 * intrinsic aspect ratio. The other dimension is taken from its spec size. Without a drawable the
 * size is 0x0, and any exception falls back to ImageView's default measuring.
 */
package com.norvania.mobile91.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScaleImageView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			Drawable d = getDrawable();
			if (d == null) {
				setMeasuredDimension(0, 0);
			} else {
				int wSize = MeasureSpec.getSize(widthMeasureSpec);
				int hSize = MeasureSpec.getSize(heightMeasureSpec);
				if (hSize == 0 && wSize == 0) {
					setMeasuredDimension(wSize, hSize);
				} else if (hSize == 0) {
					// With a width spec of 300 and a drawable of 200x100, the height is
					// 300*100/200 = 150. Integer division truncates the result.
					setMeasuredDimension(wSize,
							(wSize * d.getIntrinsicHeight() / d
									.getIntrinsicWidth()));
				} else if (wSize == 0) {
					// A negative intrinsic size (one not defined for the drawable) gives a
					// negative or meaningless result rather than an exception.
					setMeasuredDimension((hSize * d.getIntrinsicWidth() / d
							.getIntrinsicHeight()), hSize);
				} else {
					// When both sizes are non-zero they are used as given, whatever the measure
					// mode and the image's proportions.
					setMeasuredDimension(wSize, hSize);
				}
			}
		} catch (Exception e) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
