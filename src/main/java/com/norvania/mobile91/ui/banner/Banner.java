/*
 * Carousel that inflates ad_banner, links its AutoFlingPager to a GalleryIndicator, and passes
 * adapter, listener and timing settings on to the pager. init runs in both constructors, and the
 * other methods rely on the pager and indicator it finds by id. The package-visible fields are
 * shared with PageChangeHandler and AdapterObserver, which receive this banner.
 */
package com.norvania.mobile91.ui.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norvania.mobile91.AppSettings;
import com.norvania.mobile91.R;

/**
 * 图片轮播控件。
 */
public class Banner extends RelativeLayout {

	AutoFlingPager pager;
	BannerPageChangeListener bannerPageChangeListener;
	GalleryIndicator indicator;
	BannerAdapter<?> adapter;

	private RelativeLayout indicatorLayout;

	/**
	 * 构造函数.
	 * @param context 上下文.
	 */
	public Banner(Context context) {
		super(context);
		init();
	}

	/**
	 * 构造函数.
	 * @param context 上下文.
	 * @param attrs 属性.
	 */
	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.ad_banner, this, true);
		pager = (AutoFlingPager) findViewById(R.id.pager_adbanner);
		pager.setOnPageChangeListener(new PageChangeHandler(this));
		// Each page scroll takes 1000 ms, set through the reflective scroller swap.
		pager.setDuration(1000);
		indicator = (GalleryIndicator) findViewById(R.id.indicator);
		indicatorLayout = (RelativeLayout) findViewById(R.id.indicator_layout);
		refreshTheme();
	}

	/**
	 * 开始自动滚动.
	 */
	public final void startAutoFling() {
		pager.startAutoFling();
	}
	public final void layoutTitle(TitleAlignment alignment, int titleColorNormal, int titleColorSelected) {
		int rule;
		// Any other alignment, null included, falls back to the right, the same as RIGHT.
		if (TitleAlignment.LEFT == alignment) {
			rule = RelativeLayout.ALIGN_PARENT_LEFT;
		} else if (TitleAlignment.RIGHT == alignment) {
			rule = RelativeLayout.ALIGN_PARENT_RIGHT;
		} else if (TitleAlignment.CENTER == alignment) {
			rule = RelativeLayout.CENTER_IN_PARENT;
		} else {
			rule = RelativeLayout.ALIGN_PARENT_RIGHT;
		}
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
				getContext().getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams indicatorParam = new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
		indicatorParam.addRule(rule, RelativeLayout.TRUE);
		indicatorParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		indicator.setLayoutParams(indicatorParam);
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
				getContext().getResources().getDisplayMetrics());
		// The height is written into the existing layout params of indicator_layout, giving a 30dp
		// transparent strip.
		indicatorLayout.getLayoutParams().height = height;
		indicatorLayout.setBackgroundColor(Color.TRANSPARENT);
	}

	public final void refreshTheme() {
		AppSettings settings = AppSettings.getInstance(getContext());
		// Night mode swaps the day dot and arrow drawables for night ones. invalidate follows
		// because the indicator setters only decode bitmaps.
		if (settings.isNightMode()) {
			indicator.setCarouselCircleBitmap(
					R.drawable.banner_night_dot_normal,
					R.drawable.banner_night_dot_selected);
			indicator.setSelectedArrowBackground(R.drawable.banner_night_selected_arrow);
		} else {
			indicator.setCarouselCircleBitmap(
					R.drawable.banner_day_dot_normal,
					R.drawable.banner_day_dot_selected);
			indicator.setSelectedArrowBackground(R.drawable.banner_day_selected_arrow);
		}
		indicator.invalidate();
	}

	/**
	 * 设置轮播图片adapter.
	 * @param adapter BannerAdapter.
	 */
	public void setAdapter(BannerAdapter<?> adapter) {
		this.adapter = adapter;
		pager.setAdapter(adapter);
		// Each call registers another observer on the new adapter.
		this.adapter.registerDataSetObserver(new AdapterObserver(this));
	}

	/**
	 * 设置滚动持续时间.
	 * @param flingDuration 滚动持续时间.
	 */
	public void setDuration(int flingDuration) {
		pager.setDuration(flingDuration);
	}


	/**
	 * 设置轮播图片切换监听器.
	 * @param l 监听器.
	 */
	public void setOnBannerPageChangeListener(BannerPageChangeListener l) {
		this.bannerPageChangeListener = l;
	}

	/**
	 * 设置轮播图片点击监听器.
	 * @param l 监听器.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		pager.setOnClickListener(l);
	}

	/**
	 * 循环播放。
	 */
	public void setPagerLoopPlay() {
		// Starts at a multiple of the real count: 5 images give item 500, whose position modulo
		// the real count is 0. The adapter must already be set.
		pager.setCurrentItem(adapter.getRealCount() * 100);
	}

	/**
	 * 设置标题栏可见性。
	 * @param visibility .
	 */
	public void setTitleVisibility(int visibility) {
		ViewGroup.LayoutParams params = indicator.getLayoutParams();
		// VISIBLE narrows the indicator to 100dp; any other value widens it to fill the parent.
		if (visibility == View.VISIBLE) {
			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getContext().getResources().getDisplayMetrics());
			params.width = width;
		} else {
			params.width = LayoutParams.MATCH_PARENT;
		}
		indicator.setLayoutParams(params);
	}
}
