/*
 * Horizontal progress bar made of two stacked image views: a full-width background and a
 * foreground whose width follows progress over max. The foreground width is recomputed in
 * setProgress from the current width, and in onMeasure from the newly measured width. Progress
 * starts at 1 of 100, and setProgress clamps every value into 0..max.
 */
package com.norvania.mobile91.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvania.mobile91.R;

public class ProgressView extends FrameLayout {

    private Context context;
    private float progress = 1;
    private int max = 100;
    private ImageView backgroundImage;
    private ImageView progressImage;

    public ProgressView(Context context) {
        // Delegates to the two-argument constructor, which builds the children before the progress
        // is applied.
        this(context, null);
        setProgress(progress);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        backgroundImage = new ImageView(this.context);
        backgroundImage.setBackgroundResource(R.drawable.progress_background);
        backgroundImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        progressImage = new ImageView(this.context);
        progressImage.setBackgroundResource(R.drawable.progress_foreground);
        // Starts at zero width; the real width is set once a size is known.
        progressImage.setLayoutParams(new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added after the background, so the foreground is drawn on top of it.
        addView(backgroundImage);
        addView(progressImage);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Fill width is width * progress / max. Any nonzero result is raised to at least 21 px:
        // width 300 at 5 of 100 gives 15, drawn as 21. The width is the one just measured, since
        // getWidth() still holds the previous layout's.
        int progressMin = (int) (getMeasuredWidth() * (progress / (float) max)) == 0 ? 0 : 21;
        progressImage.setLayoutParams(new FrameLayout.LayoutParams(Math.max(
            (int) (getMeasuredWidth() * (progress / (float) max)), progressMin), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setMax(int pmax) {
        // Does not recompute the foreground width; the new max is used at the next setProgress or
        // measure.
        max = pmax;
    }

    public void setProgress(float pprogress) {
        if (pprogress < 0) {
            pprogress = 0;
        } else if (pprogress > max) {
            pprogress = max;
        }
        progress = pprogress;
        // Before the first layout getWidth() is 0, so the foreground stays at zero width until
        // onMeasure runs again.
        int progressMin = (int) (getWidth() * (progress / (float) max)) == 0 ? 0 : 21;
        progressImage.setLayoutParams(new FrameLayout.LayoutParams(Math.max(
            (int) (getWidth() * (progress / (float) max)), progressMin), ViewGroup.LayoutParams.WRAP_CONTENT));
        // setLayoutParams above already requests a new layout; invalidate also redraws the view.
        invalidate();
    }
}
