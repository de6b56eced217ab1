/*
 * On each message, advances the pager and posts the next delayed message, which keeps the carousel
 * loop running.
 */
package com.norvania.mobile91.view.banner;

import android.os.Handler;
import android.os.Message;

class PagerHandler extends Handler {
	
	final AutoFlingPager pager;
	
	PagerHandler(AutoFlingPager pager) {
		this.pager = pager;
	}
	
	@Override
	public void handleMessage(Message msg) {
		pager.scrollToNext();
		pager.startAutoFling();
	}
}
