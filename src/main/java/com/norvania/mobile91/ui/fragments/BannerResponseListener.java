/*
 * Passes banners fetched from the server to the list fragment. Errors are ignored, so the banner
 * area stays as it was.
 */
package com.norvania.mobile91.ui.fragments;

import com.norvania.mobile91.bean.BannerBean;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;

import java.util.ArrayList;

class BannerResponseListener extends OnResponseListener<ArrayList<BannerBean>> {
    final ArtileListFragment fragment;

    BannerResponseListener(ArtileListFragment fragment) {
        this.fragment = fragment;
    }

    public void showBanners(ArrayList<BannerBean> banners) {
        // A detached fragment, a null list or an empty list all return without calling
        // showBanners.
        if (fragment.isDetached() || banners == null || banners.size() <= 0) return;
        fragment.showBanners(banners);
    }

    @Override
    public void onError(ResultCode resultCode) {
    }

    @Override
    public void onSucceed(ArrayList<BannerBean> result) {
        showBanners(result);
    }
}
