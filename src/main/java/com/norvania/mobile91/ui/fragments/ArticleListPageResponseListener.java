package com.norvania.mobile91.ui.fragments;

import com.norvania.mobile91.bean.ArticleBrief;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;
import com.norvania.library.log.LogUtils;

import java.util.ArrayList;

/**
 * The loadMore flag is fixed when the request is made and passed to both result and error
 * handling.
 */
class ArticleListPageResponseListener extends OnResponseListener<ArrayList<ArticleBrief>> {
    final ArtileListFragment fragment;
    final boolean loadMore;

    ArticleListPageResponseListener(ArtileListFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    public void handleResult(ArrayList<ArticleBrief> items) {
        fragment.handleResult(items, loadMore);
    }

    @Override
    public void onError(ResultCode resultCode) {
        LogUtils.log("onError");
        // The error is shown with the same loadMore flag, so the fragment can pick the matching
        // error view.
        fragment.showLoadError(loadMore);
    }

    @Override
    public void onSucceed(ArrayList<ArticleBrief> result) {
        handleResult((ArrayList<ArticleBrief>) result);
    }
}
