package com.norvania.mobile91.ui.activity;

import android.view.View;

import com.norvania.mobile91.R;
import com.norvania.mobile91.utils.DialogUtils;

/**
 * The splash screen's update dialog: "sure" opens the download in the browser; every button
 * closes the dialog and goes on to the main screen.
 */
class LoadingClickListener implements View.OnClickListener {
    final LoadingActivity activity;

    LoadingClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog(activity.updateDialog);
        if (v.getId() == R.id.choice_sure_btn) {
            LoadingActivity.openUrl(activity, activity.apkUrl);
        }
        new LoadingJumpRunnable(activity).run();
    }
}
