/*
 * Sends every click on the view it is set on to the list's loadMore, no matter which view was
 * clicked.
 */
package com.norvania.library.views.list;

import android.view.View;

/**
 * description :底部刷新的点击监听
 */
class ParallaxClickListener implements View.OnClickListener {
    final ParallaxScollListView listView;

    ParallaxClickListener(ParallaxScollListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.loadMore();
    }
}
