/*
 * Receives the picture-detail request result. A non-null result is cached and shown. A request
 * error or a null result shows the loading error and clears activity.loading; the success path
 * leaves loading untouched here.
 */
package com.norvania.mobile91.ui.activity;

import com.norvania.mobile91.bean.PictureDetail;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;

class AtlasDetailResponseListener extends OnResponseListener<PictureDetail> {
    final AtlasDetailActivity activity;

    AtlasDetailResponseListener(AtlasDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ResultCode error) {
        activity.showLoadingError();
        // Both failure paths clear loading after showing the error.
        activity.loading = false;
    }

    @Override
    public void onSucceed(PictureDetail obj) {
        showPictureDetail(obj);
    }

    public void showPictureDetail(PictureDetail pictureDetail) {
        if (pictureDetail != null) {
            activity.cachePictureDetail(pictureDetail);
            activity.showPictureDetail(pictureDetail);
        } else {
            activity.showLoadingError();
            activity.loading = false;
        }
    }
}
