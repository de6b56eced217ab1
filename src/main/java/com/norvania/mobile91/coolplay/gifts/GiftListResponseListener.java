/*
 * Applies one page of the gift list to the activity. A replace request swaps the list adapter's
 * contents and an append request adds to them; either one advances the activity's page counter and
 * reports whether more pages may follow. A null result or a request error goes through showError
 * instead.
 */
package com.norvania.mobile91.coolplay.gifts;

import com.norvania.mobile91.R;
import com.norvania.mobile91.server.api.GiftBean;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;
import com.norvania.mobile91.utils.ToastUtils;

import java.util.ArrayList;

class GiftListResponseListener extends OnResponseListener<ArrayList<GiftBean>> {

    final GiftsActivity activity;
    final boolean append;

    GiftListResponseListener(GiftsActivity activity, boolean append) {
        this.activity = activity;
        this.append = append;
    }

    /**
     * With nothing listed, an error only ends the loading. Otherwise the list is kept and only a
     * failed append raises a toast.
     */
    private void showError() {
        if (activity.listAdapter.getCount() == 0) {
            activity.onLoadError();
        } else {
            activity.onLoadError();
            if (append)
                ToastUtils.showToastWithIcon(activity.getApplicationContext(), activity.getString(R.string.net_error),
                        R.drawable.toast_error);
        }
    }

    public void handleList(ArrayList<GiftBean> gifts) {
        if (gifts != null) {
            if (append) {
                activity.listAdapter.appendItems(gifts);
            } else {
                activity.listAdapter.replaceItems(gifts);
            }

            // Only a non-null result advances the page, so after a failure the counter still names
            // the page that failed. An empty list still counts: it replaces or appends nothing,
            // bumps the page and reports no more data.
            activity.page++;
            // a full page of 20 means more may follow
            activity.onLoadComplete(gifts.size() == 20);
        } else {
            showError();
        }
    }

    @Override
    public void onError(ResultCode code) {
        showError();
    }

    @Override
    public void onSucceed(ArrayList<GiftBean> result) {
        handleList(result);
    }
}
