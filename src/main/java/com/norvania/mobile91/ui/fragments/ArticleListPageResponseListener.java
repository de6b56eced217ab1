package com.norvania.mobile91.ui.fragments;

import com.norvania.mobile91.bean.ArticleBrief;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;
import com.norvania.library.log.LogUtils;

import java.util.ArrayList;

/**
 * The isRefresh flag is fixed when the request is made and passed to both result and error
 * handling.
 */
class ArticleListPageResponseListener extends OnResponseListener<ArrayList<ArticleBrief>> {
    final ArtileListFragment fragment;
    final boolean isRefresh;

    ArticleListPageResponseListener(ArtileListFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    public void handleResult(ArrayList<ArticleBrief> items) {
        fragment.handleResult(items, isRefresh);
    }

    @Override
    public void onError(ResultCode resultCode) {
        LogUtils.log("onError");
        // The error is shown with the same isRefresh flag, so the fragment can pick the matching
        // error view.
        fragment.showLoadError(isRefresh);
    }

    @Override
    public void onSucceed(ArrayList<ArticleBrief> result) {
        handleResult(result);
    }
}
