/*
 * Draws a horizontal bar: a foreground image laid over a full-width background inside a
 * FrameLayout, with the foreground's width set to progress/max of the view width. setProgress
 * clamps the value to 0..max and sizes the bar from getWidth(), and onMeasure repeats the sizing
 * from the measured width so the bar is correct once the real width is known.
 */
package com.norvania.mobile91.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvania.mobile91.R;

@SuppressLint("DrawAllocation")
public class ProgressView  extends FrameLayout {
	ImageView backgroundImage ;
	ImageView foregroundImage ;
	/**
	 * setMax does not resize the bar, so a new max shows only after the next setProgress or
	 * measure pass.
	 */
	int max=100;
	float progress=1;
	Context context;
	
	
	
	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initViews();
	}
	
	
	public ProgressView(Context context) {
		super(context);
		this.context=context;
		initViews();
		// getWidth() is 0 here, so this call gives a zero-width bar; the measure pass sets the
		// real width later.
		setProgress(progress);
	}

	private void initViews(){
		//背影
		backgroundImage = new ImageView(context);
		backgroundImage.setBackgroundResource(R.drawable.progress_background);
		FrameLayout.LayoutParams backgroundLayoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		backgroundImage.setLayoutParams(backgroundLayoutParams);
		//前景
		foregroundImage=new ImageView(context);
		foregroundImage.setBackgroundResource(R.drawable.progress_foreground);
		FrameLayout.LayoutParams foregroundLayoutParams=new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT);
		foregroundImage.setLayoutParams(foregroundLayoutParams);
		addView(backgroundImage);
		addView(foregroundImage);
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Uses the stored, already clamped progress, so no extra bounds check is needed here.
		int width=(int) ((float)getMeasuredWidth()*(progress/max));
		// A non-zero bar is at least 21 px wide. With width 300, progress 1 and max 100, the
		// computed width is 3, so the bar is drawn 21 px wide. A progress of 0 keeps the bar at 0.
		int minWidth=width==0?0:21;
		FrameLayout.LayoutParams foregroundLayoutParams=new FrameLayout.LayoutParams(Math.max(width, minWidth), FrameLayout.LayoutParams.WRAP_CONTENT);
		foregroundImage.setLayoutParams(foregroundLayoutParams);
	}
	
	
	/**
	 * 设置最大值
	 * @param max
	 */
	public void setMax(int max){
		this.max=max;
	}
	
	/**
	 * 设置进度值
	 * @param progress
	 */
	public void setProgress(float progress){
		if (progress<0) {
			progress=0;
		}else if (progress>max) {
			progress=max;
		}
		this.progress=progress;
		int width=(int) ((float)getWidth()*(this.progress/max));
		int minWidth=width==0?0:21;
		FrameLayout.LayoutParams foregroundLayoutParams=new FrameLayout.LayoutParams(Math.max(width, minWidth), FrameLayout.LayoutParams.WRAP_CONTENT);
		foregroundImage.setLayoutParams(foregroundLayoutParams);
		invalidate();
	}
}
