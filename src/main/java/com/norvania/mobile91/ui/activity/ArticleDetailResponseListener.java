/*
 * Receives the article-detail request result. A non-null article is cached and then shown, while a
 * request error or a null result shows the loading error instead.
 */
package com.norvania.mobile91.ui.activity;

import com.norvania.mobile91.bean.ArticleDetail;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;

class ArticleDetailResponseListener extends OnResponseListener<ArticleDetail> {
    final ArticleDetailActivity activity;

    ArticleDetailResponseListener(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ResultCode error) {
        activity.showLoadingError();
    }

    @Override
    public void onSucceed(ArticleDetail obj) {
        showDetail(obj);
    }

    /**
     * Public, so an article can be passed in directly as well as through onSucceed. Caching
     * happens before showing.
     */
    public void showDetail(ArticleDetail articleDetail) {
        if (articleDetail != null) {
            activity.cacheArticle(articleDetail);
            activity.showArticle(articleDetail);
        } else {
            activity.showLoadingError();
        }
    }
}
