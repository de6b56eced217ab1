/*
 * Resets the indicator's dot count to the adapter's real data count whenever the adapter reports a
 * change.
 */
package com.norvania.mobile91.view.banner;

import android.database.DataSetObserver;

class BannerDataObserver extends DataSetObserver {
	final Banner banner;

	BannerDataObserver(Banner banner) {
		this.banner = banner;
	}

	@Override
	public void onChanged() {
		banner.indicator.setCount(banner.adapter.getDataCount());
	}
}
