/*
 * Passes the related-apps list for the detail screen to its adapter through updateAll; a null list
 * and request errors leave the list unchanged.
 */
package com.norvania.mobile91.coolplay.games;

import com.norvania.mobile91.server.api.AppBean;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;

import java.util.ArrayList;

class RelatedAppsResponseListener extends OnResponseListener<ArrayList<AppBean>> {
    final AppDetailActivity activity;

    RelatedAppsResponseListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    public void onRelatedLoaded(ArrayList<AppBean> items) {
        if (items != null) {
            // The whole list is handed over in one call.
            activity.adapter.updateAll(items);
        }
    }

    @Override
    public void onError(ResultCode error) {

    }

    @Override
    public void onSucceed(ArrayList<AppBean> result) {
        onRelatedLoaded(result);
    }
}
