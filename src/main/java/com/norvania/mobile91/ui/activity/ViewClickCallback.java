/*
 * Callback that receives the child view that was clicked.
 */
package com.norvania.mobile91.ui.activity;

import android.view.View;

public interface ViewClickCallback {
	
	void onViewClick(View child);
}
