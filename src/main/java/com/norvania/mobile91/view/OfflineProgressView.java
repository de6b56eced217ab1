/*
 * Shows an offline-download progress bar built from three children: a full-width background image,
 * a progress image pinned to the right edge, and a centred text label. setProgress stores the
 * value and calls refresh, which sets the progress image's width to the unfinished share of the
 * given width. onMeasure calls refresh again with the measured width, so a value set before the
 * first layout is still applied. Children are created in initView, which both constructors call,
 * so every setter that touches a child depends on it having run.
 */
package com.norvania.mobile91.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 离线下载进度显示类
 * 
 */
public class OfflineProgressView extends RelativeLayout {

	/**
	 * Passed to TextView.setTextSize(float), which reads the value as scaled pixels (sp).
	 */
	private float textSize = 18; // 离线下载文字大小
	private int animationList;
	private TextView progressText;// 下载进度
	private ImageView progressImage;// 进度条
	private ImageView backgroundImage;// 进度条背影
	private boolean animating = false;
	private int textColor;// 离线下载字体颜色
	/**
	 * Starts as 35 dp and is replaced in initView by the pixel value of the maxHeight attribute,
	 * or of 35 dp when that attribute is absent.
	 */
	private int backgroundHeight = 35;// 进度条背影高度
	private int progressHeight = 35;// 进度条高度
	private float progress;// 进度

	/**
	 * unit is a TypedValue unit constant; the defaults below pass COMPLEX_UNIT_DIP, so 35 means 35 dp.
	 */
	public static float applyDimension(int unit, Context context, float value) {
		// For example, COMPLEX_UNIT_DIP with value 35 on a display of density 2.0 gives 70 px.
		return TypedValue.applyDimension(unit, value, context.getResources()
				.getDisplayMetrics());
	}

	public OfflineProgressView(Context context) {
		super(context);
		initView(context, null);
	}

	public OfflineProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	/**
	 * 进度条重置
	 * 
	 * @param progress
	 * @param width
	 */
	private void refresh(double progress, float width) {
		progressImage.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams pi = (RelativeLayout.LayoutParams) progressImage
				.getLayoutParams();
		// The image covers what is not yet done, anchored on the right. With width 400 and
		// progress 25, the width is 400 - 400*25/100 = 300, so the left 100 px show only the
		// background.
		pi.width = (int) (width - (width * progress) / 100);
		invalidate();
		// animating is cleared only when the stored progress is exactly 100.
		if (getProgress() == 100.0f) {
			animating = false;
		}
		requestLayout();
	}

	private void initView(Context context, AttributeSet attrs) {
		/**
		 * 获取自定义相关属性
		 */
		TypedArray a = context
				.obtainStyledAttributes(
						attrs,
						new int[] { android.R.attr.textSize,
								android.R.attr.textColor,
								android.R.attr.maxHeight,
								android.R.attr.minHeight });
		// Indices follow the order of the attribute array above: 1 is textColor, 2 is maxHeight
		// (background height) and 3 is minHeight (progress height).
		textColor = a.getColor(1, Color.WHITE);
		backgroundHeight = (int) a.getDimension(2,
				applyDimension(TypedValue.COMPLEX_UNIT_DIP, getContext(), backgroundHeight));// 背景高度
		progressHeight = (int) a.getDimension(3,
				applyDimension(TypedValue.COMPLEX_UNIT_DIP, getContext(), progressHeight));// 进度条高度
		// All attributes are read before this call because the TypedArray may not be used after it
		// is recycled.
		a.recycle();

		/**
		 * 背景
		 */
		backgroundImage = new ImageView(context);
		backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// Spans the whole width, so the part of it left uncovered by the right-aligned progress
		// image reads as completed progress.
		LayoutParams backParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, backgroundHeight);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addView(backgroundImage, backParams);

		/*
		 * 进度条
		 */
		progressImage = new ImageView(context);
		progressImage.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams barParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, progressHeight);
		barParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Right alignment makes a shrinking width uncover the background from the left side.
		barParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(progressImage, barParams);

		/**
		 * 离线下载文字
		 */
		progressText = new TextView(getContext());
		// Uses the fixed default size, so the textSize attribute does not change the label.
		progressText.setTextSize(textSize);
		progressText.setTextColor(textColor);
		progressText.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams progressParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(progressText, progressParams);
	}

	/**
	 * 获取当前进度
	 * 
	 * @return
	 */
	public float getProgress() {
		return progress;
	}

	/**
	 * 获取进度条描图
	 * 
	 * @return
	 */
	public Drawable getProgressDrawable() {
		return progressImage.getDrawable();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Log.d("MOBILE", "left:" + left + ",top:" + top + ",right:" + right
				+ ",bottom" + bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMeasureSpecWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Passes the spec size rather than getWidth(), because getWidth() is still 0 during the
		// first measure pass.
		refresh(progress, widthMeasureSpecWidth);
	}

	public void setAnimationList(int id) {
		animationList = id;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setBackgroundDrawable(Drawable d) {
		// Overridden so that a background set on this layout goes to backgroundImage's image
		// instead of the layout's own background.
		backgroundImage.setImageDrawable(d);
	}

	/**
	 * 设置进度条以及背影描图
	 * 
	 * @param progress
	 * @param background
	 */
	public void setDrawable(Drawable progress, Drawable background) {
		progressImage.setImageDrawable(progress);
		backgroundImage.setImageDrawable(background);
	}

	/**
	 * 修改进度数值显示
	 * 
	 * @param progress
	 */
	public void setProgress(float progress) {
		setProgress(progress, null);
	}

	/**
	 * 修改进度条以及相关信息
	 * 
	 * @param progress
	 * @param value
	 */
	public void setProgress(float progress, String value) {
		// Stored before refresh because refresh reads getProgress() to decide whether to clear
		// animating.
		this.progress = progress;
		// Before the first layout getWidth() returns 0, which gives the image a width of 0 until
		// onMeasure recomputes it with the real width.
		refresh(progress, getWidth());
		// With a null value the current label text is kept, so setProgress(float) changes only the
		// bar.
		if (value != null) {
			progressText.setText(value);
		}
	}

	/**
	 * 设置进度条描图
	 * 
	 * @param drawable
	 */
	public void setProgressDrawable(Drawable drawable) {
		progressImage.setImageDrawable(drawable);
	}

	public void setTextColor(int color) {
		progressText.setTextColor(color);
	}
}
