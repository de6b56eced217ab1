/*
 * Handles the settings screen's version check, and every outcome first dismisses the loading
 * dialog. A failed request or null result shows a network error toast. An update value of 0 shows
 * an up-to-date toast, and any other value stores the download URL and opens the update dialog.
 */
package com.norvania.mobile91.ui.fragments;

import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.NewVersionInfo;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;
import com.norvania.mobile91.utils.DialogUtils;
import com.norvania.mobile91.utils.ToastUtils;

class CheckVersionResponseListener extends OnResponseListener<NewVersionInfo> {
    final SettingFragment fragment;

    CheckVersionResponseListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void handleVersionInfo(NewVersionInfo newVersionInfo) {
        DialogUtils.dismissLoading();
        if (newVersionInfo != null) {
            // Only 0 means no update; any other value, including a negative one, is treated as an
            // available update.
            if (newVersionInfo.update == 0) {
                ToastUtils.showToastWithIcon(fragment.getActivity(),
                        fragment.getString(R.string.latest_version), R.drawable.toast_suceed);
            } else {
                // updateUrl is stored before the dialog opens, so it is already in place when a
                // dialog button is pressed.
                fragment.updateUrl = newVersionInfo.url;
                // The dialog handle is kept in updateDialog so the button handler can dismiss it.
                fragment.updateDialog = DialogUtils.showDialog(fragment.getActivity(),
                        R.layout.view_update_version, fragment.createUpdateDialogListener(),
                        fragment.getString(R.string.check_newversion) + newVersionInfo.versionName, newVersionInfo.content);
            }
        } else {
            ToastUtils.showToastWithIcon(fragment.getActivity(),
                    fragment.getString(R.string.net_error), R.drawable.toast_error);
        }
    }

    @Override
    public void onError(ResultCode resultCode) {
        DialogUtils.dismissLoading();
        ToastUtils.showToastWithIcon(fragment.getActivity(),
                fragment.getString(R.string.net_error), R.drawable.toast_error);
    }

    @Override
    public void onSucceed(NewVersionInfo result) {
        handleVersionInfo(result);
    }
}
