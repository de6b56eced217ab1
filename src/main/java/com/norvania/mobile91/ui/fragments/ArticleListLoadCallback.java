/*
 * Completes a cached article-list load for the list fragment. On error it shows the footer error
 * and clears the loading state. On success it replaces or extends the adapter with the items
 * captured when the callback was built, then shows the banner, footer state and refresh time.
 */
package com.norvania.mobile91.ui.fragments;

import android.view.View;

import com.norvania.mobile91.cache.CacheCallback;
import com.norvania.mobile91.server.api.ResultCode;

import java.util.ArrayList;

class ArticleListLoadCallback implements CacheCallback<Void> {
    final ArtileListFragment fragment;
    final boolean isRefresh;
    final ArrayList items;

    ArticleListLoadCallback(ArtileListFragment fragment, boolean isRefresh, ArrayList items) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
        this.items = items;
    }

    @Override
    public void onError(ResultCode resultCode) {
        fragment.showFooterError();
        fragment.resetLoading();
    }

    @Override
    public void onSucceed(Void result) {
        // Once the fragment has left its activity, no views or adapter are touched, and
        // resetLoading is not called either.
        if (fragment.isDetached() || !fragment.isAdded()) return;
        // When isRefresh is true the list is replaced after startRefresh, otherwise the items are
        // appended.
        if (isRefresh) {
            fragment.startRefresh();
            fragment.adapter.setItems(items);
        } else {
            fragment.adapter.appendItems(items);
        }
        if (fragment.banner != null)
            fragment.banner.setVisibility(View.VISIBLE);
        fragment.showFooterState(true);
        fragment.updateRefreshTime();
        fragment.resetLoading();
    }
}
