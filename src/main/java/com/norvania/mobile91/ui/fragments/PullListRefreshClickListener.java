package com.norvania.mobile91.ui.fragments;

import android.view.View;

class PullListRefreshClickListener implements View.OnClickListener {
    final PullListFragment fragment;

    PullListRefreshClickListener(PullListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        fragment.loadMore();
    }
}
