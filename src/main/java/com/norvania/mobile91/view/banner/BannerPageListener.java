/*
 * Receives the real, wrapped page index each time the banner selects a page.
 */
package com.norvania.mobile91.view.banner;

public interface BannerPageListener {

	/**
	 * 
	 * @param position
	 *            页数
	 */
	public void onBannerPageSelected(int position);
}
