/*
 * Opens the target of a tapped banner. A usable redirect URL goes to the web view screen with the
 * banner title. Otherwise the channel type picks the article or atlas detail screen, which gets
 * the article id and the fragment's column index.
 */
package com.norvania.mobile91.ui.fragments;

import android.content.Intent;
import android.text.TextUtils;

import com.norvania.mobile91.adapter.BannerClickCallback;
import com.norvania.mobile91.bean.BannerBean;
import com.norvania.mobile91.ui.activity.ArticleDetailActivity;
import com.norvania.mobile91.ui.activity.AtlasDetailActivity;
import com.norvania.mobile91.ui.activity.WebViewActivity;

class BannerClickHandler implements BannerClickCallback {

    final ArtileListFragment fragment;

    BannerClickHandler(ArtileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(BannerBean banner, int position) {
        Intent intent = new Intent();
        String redirecturl = banner.redirecturl;
        // An empty redirect URL and the value "-1" both mean there is no web link, so control
        // falls to the detail-screen branch.
        if (!TextUtils.isEmpty(redirecturl) && !TextUtils.equals(redirecturl, "-1")) {
            intent = new Intent(fragment.getActivity(), WebViewActivity.class);
            intent.putExtra("MOBILE_EXTRA_INFOR_TITLE", banner.title);
            intent.putExtra("WEBVIEW_URL_KEY", redirecturl);
        } else {
            Class<?> clazz = null;
            switch (banner.channelType) {
                case 1:
                    clazz = ArticleDetailActivity.class;
                    break;
                case 2:
                    clazz = AtlasDetailActivity.class;
                    break;
                default:
                    break;
            }
            // Unknown channel types have no detail screen to open
            if (clazz == null) return;
            // The intent created at the top has no target until setClass is called here; the web
            // branch replaces it with a new intent instead.
            intent.setClass(fragment.getActivity(), clazz);
            intent.putExtra("MOBILE_EXTRA_INFOR_ID", banner.articleId);
            intent.putExtra("MOBILE_EXTRA_KEY", fragment.column.index);
        }
        fragment.startActivity(intent);
    }
}
