/*
 * Adapts LoadingPage to an activity: when the page asks for its data, it passes the stored UI
 * context to the activity's onContextReady.
 */
package com.norvania.mobile91.ui.activity;

import android.content.Context;

import com.norvania.mobile91.view.LoadingPage;

class ActivityLoadingPage extends LoadingPage {
	
	final BaseActivity activity;
	final Context context;
	
	ActivityLoadingPage(BaseActivity activity, Context context, int layoutId, Context uiContext) {
		super(context, layoutId);
		this.activity = activity;
		this.context = uiContext;
	}

	@Override
	protected void loadData() {
		activity.onContextReady(context);
	}
}
