/*
 * Extends ListView with only the two-argument constructor, so it can be inflated from XML. Both
 * enable switches have empty bodies and change nothing.
 */
package com.norvania.library.views.list.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView whose pull-to-refresh header and load-more footer can be switched off; the callers
 * switch both off, so neither is drawn.
 */
public class XListView extends ListView {

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullRefreshEnable(boolean enable) {
	}

	public void setPullLoadEnable(boolean enable) {
	}
}
