package com.norvania.mobile91.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Progress bar built from three children: a full-width background image, a foreground image
 * anchored to the right whose width shrinks as progress grows, and a centred label.
 */
public class OfflineProgressView extends RelativeLayout {

    /**
     * In sp, because TextView.setTextSize assumes sp. No attribute overrides it.
     */
    private float textSize = 18;
    private int textColor;
    /**
     * Default heights in dp. init converts them to pixels.
     */
    private int backgroundHeight = 35;
    private int foregroundHeight = 35;
    private ImageView backgroundImage;
    private ImageView foregroundImage;
    private TextView progressText;
    private float progress = 0;

    public OfflineProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public OfflineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * @param unit      The desired dimension unit.
     * @param context   The context whose display metrics are used for the computation.
     * @param value     The value to convert.
     * @return The value converted to pixels.
     */
    private static float toPixels(int unit, Context context, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Sets the progress percentage to display in this view and repaints.
     * @param nProgressInPercent    The progress in percent.
     * @param nWidthInPixels        The width of the view.
     */
    private void updateProgress(double nProgressInPercent, float nWidthInPixels) {
        foregroundImage.setVisibility(View.VISIBLE);
        // The foreground covers the unfinished part. Width 300 at 40% leaves 180 px. Values
        // outside 0..100 are not clamped.
        int progressImageWidth = (int) (nWidthInPixels - nWidthInPixels * nProgressInPercent / 100.0);
        ((LayoutParams) foregroundImage.getLayoutParams()).width = progressImageWidth;
        invalidate();
        // Width is changed in the existing LayoutParams, so a new layout pass is needed for it to
        // take effect.
        requestLayout();
    }

    /**
     * Reads the attributes and creates the child views.
     * @param context The context.
     * @param attrs   The attributes of the view, may be null.
     */
    private void init(Context context, AttributeSet attrs) {
        // Indices below follow this array: 1 textColor, 2 maxHeight, 3 minHeight. textSize at 0 is
        // never read. getDimension returns pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] {
            android.R.attr.textSize, android.R.attr.textColor, android.R.attr.maxHeight, android.R.attr.minHeight });

        textColor = typedArray.getColor(1, Color.WHITE);
        // maxHeight sizes the background bar, and minHeight sizes the foreground bar.
        backgroundHeight = (int) typedArray.getDimension(2, toPixels(TypedValue.COMPLEX_UNIT_DIP, getContext(), backgroundHeight));
        foregroundHeight = (int) typedArray.getDimension(3, toPixels(TypedValue.COMPLEX_UNIT_DIP, getContext(), foregroundHeight));

        typedArray.recycle();

        backgroundImage = new ImageView(context);
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, backgroundHeight);

        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(backgroundImage, layoutParams);

        foregroundImage = new ImageView(context);
        foregroundImage.setScaleType(ImageView.ScaleType.FIT_XY);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, foregroundHeight);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Anchored right, so as it narrows the background shows from the left.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(foregroundImage, layoutParams);

        progressText = new TextView(this.getContext());
        this.progressText.setTextSize(this.textSize);
        this.progressText.setTextColor(this.textColor);
        progressText.setBackgroundColor(Color.TRANSPARENT);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(progressText, layoutParams);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        Log.d("MOBILE", "left:" + l + ",top:" + t + ",right:" + r + ",bottom" + b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){

        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Recomputes the foreground width from the spec size on every measure, so the bar follows
        // width changes.
        updateProgress(progress, desiredWidth);
    }

    /**
     * Sets the specific drawables to use on this progress bar.
     * @param background    The drawable of the background.
     * @param foreground    The drawable of the foreground.
     */
    public void setDrawable(Drawable background, Drawable foreground) {
        foregroundImage.setImageDrawable(background);
        backgroundImage.setImageDrawable(foreground);
    }

    /**
     * Sets the progress to display in this view.
     */
    public void setProgress(float progress) {
        setProgress(progress, null);
    }

    /**
     * Sets the progress to display in this view.
     */
    public void setProgress(float progress, String text) {
        this.progress = progress;
        // Before the first layout getWidth() is 0, giving width 0 until onMeasure recomputes it.
        updateProgress(this.progress, this.getWidth());
        // A null text keeps the current label.
        if (text != null) {
            this.progressText.setText(text);
        }
    }

    /**
     * Sets the specific drawable to use on this progress bar.
     * @param foreground The drawable of the foreground.
     * @see Drawable
     */
    public void setProgressDrawable(Drawable foreground) {
        foregroundImage.setImageDrawable(foreground);
    }

    /**
     * Sets the text color for all the states (normal, selected, focused) to be this color.
     */
    public void setTextColor(int color) {
        progressText.setTextColor(color);
    }
}
