/*
 * Makes the pager look endless. Once items exist it reports Integer.MAX_VALUE pages and wraps each
 * position onto the data, so page 7 over 3 items binds item 1.
 */
package com.norvania.mobile91.view.banner;

import android.view.View;
import android.view.ViewGroup;

public abstract class BannerPagerAdapter<T> extends BasePagerAdapter<T>{

	public int getDataCount() {
		return items != null ? items.size() : 0;
	}
	
	@Override
	public View createItemView(ViewGroup parent, int position) {
		return super.createItemView(parent, getDataCount() == 0 ? 0 : position % getDataCount());
	}

	@Override
	public int getCount() {
		return items != null ? Integer.MAX_VALUE : 0;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createItemView(container, position);
	}
	
	
}
