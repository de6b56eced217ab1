/*
 * ImageView that measures itself from the spec sizes and the drawable's aspect ratio. With no
 * drawable it measures 0 by 0.
 */
package com.norvania.mobile91.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Drawable drawable = getDrawable();
            if (drawable == null) {
                setMeasuredDimension(0, 0);
            } else {
                int width = View.MeasureSpec.getSize(widthMeasureSpec);
                int height = View.MeasureSpec.getSize(heightMeasureSpec);

                // keep the drawable's aspect ratio when only one side is given
                if (height == 0 && width == 0) {
                    setMeasuredDimension(width, height);
                } else if (height == 0) {
                    // Height follows from width: a 200 px width with a 400 by 300 drawable gives
                    // 200 * 300 / 400 = 150.
                    setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
                } else if (width == 0) {
                    // Width follows from height by the same ratio, and the integer division
                    // truncates.
                    setMeasuredDimension(height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight(), height);
                } else {
                    // The spec modes are ignored, so both sizes are taken as given even under
                    // AT_MOST or UNSPECIFIED.
                    setMeasuredDimension(width, height);
                }
            }
        } catch (Exception e) {
            // Any exception, such as division by zero when the drawable has an intrinsic size of
            // 0, falls back to the standard ImageView measure.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
