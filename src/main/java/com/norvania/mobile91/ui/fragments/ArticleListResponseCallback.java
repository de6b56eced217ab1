/*
 * Fills the article list fragment from a cached result and ignores errors. A null or empty result
 * keeps whatever the adapter already holds.
 */
package com.norvania.mobile91.ui.fragments;

import android.view.View;

import com.norvania.mobile91.bean.ArticleBrief;
import com.norvania.mobile91.cache.CacheCallback;
import com.norvania.mobile91.server.api.ResultCode;

import java.util.ArrayList;

class ArticleListResponseCallback implements CacheCallback<ArrayList<ArticleBrief>> {
    final ArtileListFragment fragment;

    ArticleListResponseCallback(ArtileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ResultCode resultCode) {

    }

    @Override
    public void onSucceed(ArrayList<ArticleBrief> result) {
        if (result != null && result.size() > 0)
            fragment.adapter.setItems(result);
        if (fragment.banner != null)
            fragment.banner.setVisibility(View.VISIBLE);
        // The empty state depends on the adapter, not the result: an empty result with 5 items
        // already shown keeps them and only resets loading.
        if (fragment.adapter.getCount() == 0)
            fragment.showEmptyState();
        else
            fragment.resetLoading();
    }
}
