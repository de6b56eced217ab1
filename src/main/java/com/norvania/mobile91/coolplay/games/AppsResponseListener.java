/*
 * Handles one page of apps for AppsActivity: a refresh replaces the adapter's items, otherwise
 * they are appended, then the page counter advances and the activity is told whether more may
 * follow. A null list or a request error goes through showError.
 */
package com.norvania.mobile91.coolplay.games;

import com.norvania.mobile91.R;
import com.norvania.mobile91.server.api.AppBean;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;
import com.norvania.mobile91.utils.ToastUtils;

import java.util.ArrayList;

class AppsResponseListener extends OnResponseListener<ArrayList<AppBean>> {
    final AppsActivity activity;
    final boolean refresh;

    AppsResponseListener(AppsActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    /**
     * With an empty list the loading view is hidden before reporting the error; with rows already
     * shown they stay, and only a refresh adds a network-error toast, so a failed load-more
     * reports only through onLoadError.
     */
    private void showError() {
        if (activity.adapter.getCount() == 0) {
            activity.hideLoading();
            activity.onLoadError();
        } else {
            activity.onLoadError();
            if (refresh) {
                ToastUtils.showToastWithIcon(activity.getApplicationContext(),
                        activity.getString(R.string.net_error),
                        R.drawable.toast_error);
            }
        }
    }

    public void onAppsLoaded(ArrayList<AppBean> items) {
        if (items != null) {
            if (refresh) {
                activity.adapter.replaceItems(items);
            } else {
                activity.adapter.appendItems(items);
            }

            // The page advances only on success, so a failed page is requested again by the next
            // load.
            activity.page++;
            // a full page of 20 means more items may follow
            activity.onLoadComplete(items.size() == 20);
        } else {
            showError();
        }
    }

    @Override
    public void onError(ResultCode error) {
        showError();
    }

    @Override
    public void onSucceed(ArrayList<AppBean> result) {
        onAppsLoaded(result);
    }
}
