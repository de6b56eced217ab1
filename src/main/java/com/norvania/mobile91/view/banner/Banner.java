/*
 * Builds one carousel widget from the ad_banner layout, made of an AutoFlingPager and a
 * GalleryIndicator. setAdapter registers a BannerDataObserver that keeps the dot count in step
 * with the data. The BannerPageChangeListener installed at construction moves the indicator and
 * passes the real page index to pageListener. The other methods tune indicator placement, theme
 * and scroll timing.
 */
package com.norvania.mobile91.view.banner;

import android.content.Context;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norvania.mobile91.R;
import com.norvania.mobile91.AppPreferences;

public class Banner extends RelativeLayout {
	/**
	 * Package-visible so that BannerDataObserver and BannerPageChangeListener can reach these
	 * directly.
	 */
	AutoFlingPager pager;
	GalleryIndicator indicator;
	/**
	 * Stays null until setAdapter is called, and setPagerLoopPlay depends on it.
	 */
	BannerPagerAdapter<?> adapter;
	BannerPageListener pageListener;
	private RelativeLayout indicatorLayout;

	public enum Rule {
		LEFT, RIGHT, CENTER
	}

	public Banner(Context context) {
		super(context);
		initViews(context);
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(getContext()).inflate(R.layout.ad_banner, this,
				true);
		pager = (AutoFlingPager) findViewById(R.id.pager_adbanner);
		pager.setOnPageChangeListener(createPageListener());

		// Replaces the pager's scroller so each page change animates over 1000 ms.
		pager.setDuration(1000);
		indicator = (GalleryIndicator) findViewById(R.id.indicator);
		indicatorLayout = (RelativeLayout) findViewById(R.id.indicator_layout);
		updateTheme();
	}

	private OnPageChangeListener createPageListener() {
		return new BannerPageChangeListener(this);
	}

	public void startAutoFling() {
		pager.startAutoFling();
	}

	public void applyIndicatorLayout(Rule rule, int indicatorHeight,
			int indicatorBackgroundColor) {

		// A null rule falls through to right alignment.
		int alignRule = RelativeLayout.ALIGN_PARENT_RIGHT;
		if (Rule.LEFT == rule) {
			alignRule = RelativeLayout.ALIGN_PARENT_LEFT;
		} else if (Rule.RIGHT == rule) {
			alignRule = RelativeLayout.ALIGN_PARENT_RIGHT;
		} else if (Rule.CENTER == rule) {
			alignRule = RelativeLayout.CENTER_IN_PARENT;
		}

		// The indicator is fixed at 100 dp wide and centred vertically in its container.
		int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				100, getContext().getResources().getDisplayMetrics());
		LayoutParams lp = new LayoutParams(w, LayoutParams.WRAP_CONTENT);
		lp.addRule(alignRule, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		indicator.setLayoutParams(lp);

		// 设置指示器在轮播图里面的高度
		if (indicatorHeight != -1) {
			// An indicatorHeight of -1 leaves the container's height unchanged. Any other value is
			// taken as dp.
			int heightIndicator = (int) TypedValue
					.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP,
							indicatorHeight,
							getContext().getResources().getDisplayMetrics());
			indicatorLayout.getLayoutParams().height = heightIndicator;
		}
		// A value of -1 keeps the current background. An argument equal to opaque white
		// (0xFFFFFFFF) is the same int, so it is skipped too.
		if (indicatorBackgroundColor != -1) {
			indicatorLayout.setBackgroundColor(indicatorBackgroundColor);
		}
	}

	public void updateTheme() {
		// Chooses night or day dot and arrow bitmaps from the theme preference. invalidate then
		// redraws the indicator with them.
		if (AppPreferences.getInstance(getContext()).isThemeMode()) {
			indicator.setCarouselCircleBitmap(
					R.drawable.banner_night_dot_normal,
					R.drawable.banner_night_dot_selected);
			indicator
					.setSelectedArrowBackground(R.drawable.banner_night_selected_arrow);
		} else {
			indicator
					.setCarouselCircleBitmap(R.drawable.banner_day_dot_normal,
							R.drawable.banner_day_dot_selected);
			indicator
					.setSelectedArrowBackground(R.drawable.banner_day_selected_arrow);
		}
		indicator.invalidate();
	}

	public void setAdapter(BannerPagerAdapter<?> adapter) {
		this.adapter = adapter;
		pager.setAdapter(adapter);
		adapter.registerDataSetObserver(new BannerDataObserver(this));
	}

	public void setDuration(int duration) {
		pager.setDuration(duration);
	}

	public void setOnBannerPageChangeListener(BannerPageListener listener) {
		pageListener = listener;
	}

	/**
	 * Hands the listener to the pager instead of registering it on this layout.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		pager.setOnClickListener(l);
	}

	/**
	 * Needs setAdapter first. It jumps to a multiple of the data count, so the real index is 0 and
	 * there is room to swipe backwards. For 5 items the pager moves to 500, and 500 % 5 = 0.
	 */
	public void setPagerLoopPlay() {
		pager.setCurrentItem(adapter.getDataCount() * 100);
	}

	/**
	 * When visible, the indicator keeps a 100 dp width. Otherwise it spans the full width, and
	 * because the indicator centres its dots, they move to the middle.
	 */
	public void setTitleVisibility(int visibility) {

		ViewGroup.LayoutParams lp = indicator.getLayoutParams();
		if (visibility == View.VISIBLE) {
			lp.width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 100, getContext()
							.getResources().getDisplayMetrics());
		} else {
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		indicator.setLayoutParams(lp);
	}
}
