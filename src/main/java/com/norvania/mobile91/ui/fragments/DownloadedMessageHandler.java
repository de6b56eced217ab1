/*
 * Finishes the offline download popup: any message it receives, whatever its what value, closes
 * the popup and shows a downloaded toast.
 */
package com.norvania.mobile91.ui.fragments;

import android.os.Handler;
import android.os.Message;

import com.norvania.mobile91.R;
import com.norvania.mobile91.utils.ToastUtils;

class DownloadedMessageHandler extends Handler {
    final SettingFragment fragment;

    DownloadedMessageHandler(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.dismissOfflinePopup();
        ToastUtils.showToastWithIcon(fragment.getActivity(), fragment.getString(R.string.downloaded), R.drawable.toast_suceed);
    }
}
