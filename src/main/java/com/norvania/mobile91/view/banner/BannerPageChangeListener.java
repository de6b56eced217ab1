/*
 * Connects pager events to the Banner's indicator and listener.
 */
package com.norvania.mobile91.view.banner;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

class BannerPageChangeListener implements OnPageChangeListener {

	final Banner banner;

	BannerPageChangeListener(Banner banner) {
		this.banner = banner;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Once a drag starts, the pager's parent is asked not to intercept touches, so a scrolling
		// container does not take the horizontal swipe.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			banner.pager.getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (banner.adapter != null) {
			// Maps the virtual page to the real index. For example, page 503 with 5 items gives 3.
			int realPosition = position
					% banner.adapter.getDataCount();
			banner.indicator.setSelection(realPosition);
			if (banner.pageListener != null) {
				banner.pageListener.onBannerPageSelected(realPosition);
			}
		}

	}
}
