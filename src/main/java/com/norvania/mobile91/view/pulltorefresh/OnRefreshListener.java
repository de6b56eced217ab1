package com.norvania.mobile91.view.pulltorefresh;

public interface OnRefreshListener {
	void onRefresh();
}
