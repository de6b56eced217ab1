/*
 * Receives the detail response for one app and fills the detail screen's download button and
 * screenshot gallery; errors are ignored.
 */
package com.norvania.mobile91.coolplay.games;

import com.norvania.mobile91.R;
import com.norvania.mobile91.server.api.AppBean;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;
import com.norvania.mobile91.view.gallery.ScreenshootGallery;

class AppDetailResponseListener extends OnResponseListener<AppBean> {
    final AppDetailActivity activity;

    AppDetailResponseListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    public void onAppLoaded(AppBean app) {
        if (app != null) {
            CoolDownloadButton downloadButton = (CoolDownloadButton) activity.findViewById(R.id.downloader);
            // Status and progress are carried over from the bean the button already holds, so
            // replacing that bean with the server's copy keeps the shown download state.
            app.setStatus(downloadButton.mAppInfo.getStatus());
            app.setProgress(downloadButton.mAppInfo.getProgress());
            downloadButton.setAppInfo(app);

            String[] imageUrls = app.appImageUrls;
            ScreenshootGallery screenshootGallery = (ScreenshootGallery) activity.findViewById(R.id.app_screens);
            screenshootGallery.setScreenshots(imageUrls, null);
        }
    }

    @Override
    public void onError(ResultCode error) {

    }

    @Override
    public void onSucceed(AppBean result) {
        onAppLoaded(result);
    }
}
