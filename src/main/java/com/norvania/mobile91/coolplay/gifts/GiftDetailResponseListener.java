/*
 * Receives the latest-gifts list for the detail screen and replaces the horizontal list's contents
 * with it.
 */
package com.norvania.mobile91.coolplay.gifts;

import com.norvania.mobile91.server.api.GiftBean;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;

import java.util.ArrayList;

class GiftDetailResponseListener extends OnResponseListener<ArrayList<GiftBean>> {
    final GiftDetailActivity activity;

    GiftDetailResponseListener(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(ArrayList<GiftBean> data) {
        handleGifts(data);
    }

    /**
     * Errors are ignored, leaving the list as it was.
     */
    @Override
    public void onError(ResultCode resultCode) {
    }

    public void handleGifts(ArrayList<GiftBean> gifts) {
        // A null list is skipped rather than clearing what is shown.
        if (gifts != null) {
            activity.giftAdapter.updateAll(gifts);
        }
    }
}
