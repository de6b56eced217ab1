/*
 * Tapping the list footer asks the pull list fragment to load more items through loadMore.
 */
package com.norvania.mobile91.ui.fragments;

import android.view.View;

class PullListFooterClickListener implements View.OnClickListener {
    final PullListFragment fragment;

    PullListFooterClickListener(PullListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        fragment.loadMore();
    }
}
