package com.norvania.mobile91.ui.activity;

import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.NewVersionInfo;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;
import com.norvania.mobile91.utils.DialogUtils;

/**
 * The splash screen's update check: a newer version is offered in a dialog, otherwise the splash
 * goes on to the main screen.
 */
class UpdateCheckCallback extends OnResponseListener<NewVersionInfo> {
    final LoadingActivity activity;

    UpdateCheckCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(NewVersionInfo info) {
        if (info != null && info.update != 0) {
            activity.apkUrl = info.url;
            activity.updateDialog = DialogUtils.showDialog(activity, R.layout.hastitle_choice_dialog, LoadingActivity.newClickListener(activity),
                    activity.getString(R.string.set_newversion), String.format(activity.getString(R.string.set_currentvsersion), info.versionName));
        } else {
            new LoadingJumpRunnable(activity).run();
        }
    }

    @Override
    public void onError(ResultCode resultCode) {
        new LoadingJumpRunnable(activity).run();
    }
}
