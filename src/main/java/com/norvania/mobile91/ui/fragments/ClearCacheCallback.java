/*
 * Reports the result of clearing the cache on the settings screen. Both outcomes dismiss the
 * loading dialog and show a toast, and only success resets the cache size shown.
 */
package com.norvania.mobile91.ui.fragments;

import com.norvania.mobile91.R;
import com.norvania.mobile91.cache.CacheCallback;
import com.norvania.mobile91.server.api.ResultCode;
import com.norvania.mobile91.utils.DialogUtils;
import com.norvania.mobile91.utils.ToastUtils;

class ClearCacheCallback implements CacheCallback<Void> {
    final SettingFragment fragment;

    ClearCacheCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ResultCode resultCode) {
        DialogUtils.dismissLoading();
        ToastUtils.showToastWithIcon(fragment.getActivity(),
                fragment.getString(R.string.set_clearcache_error), R.drawable.toast_error);
    }

    @Override
    public void onSucceed(Void result) {
        DialogUtils.dismissLoading();
        ToastUtils.showToastWithIcon(fragment.getActivity(),
                fragment.getString(R.string.set_clearcache_success), R.drawable.toast_suceed);
        // The label is set to a fixed zero value instead of being measured again, because the
        // cache has just been emptied.
        fragment.cacheSizeText.setText("0.00B");
    }
}
