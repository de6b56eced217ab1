/*
 * Updates the offline download popup from progress broadcasts with the expected action, writing
 * the percentage and title into the popup's views. A value of 400 while the popup shows resets and
 * closes it with an error toast. Reaching 100 schedules a delayed message to finish.
 */
package com.norvania.mobile91.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvania.mobile91.R;
import com.norvania.mobile91.utils.ToastUtils;

class OfflineDownloadReceiver extends BroadcastReceiver {
    final SettingFragment fragment;

    OfflineDownloadReceiver(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(final Context context, Intent intent)
    {
        // A foreign action, or an unset center label or progress view, returns before any UI is
        // touched.
        if (intent == null || context == null || !intent.getAction().equals("com.norvania.mobile91.offline.precent.action")
                || fragment.offlinePercentCenter == null || fragment.offlineProgress == null) {
            return ;
        }
        // The float is truncated, so 99.7 becomes 99, and only a value that casts to exactly 100
        // triggers completion.
        int progress = (int)intent.getFloatExtra("OFFLINEDOWNLOAD_PRECENT", 0.0f);
        String title = intent.getStringExtra("OFFLINEDOWNLOAD_TITLE");
        // 400 signals a failed offline download
        if (fragment.isOfflinePopupShowing() && progress == 400)
        {
            fragment.offlineProgress.setProgress(0.0f);
            fragment.offlinePercent.setText("0%");
            fragment.dismissOfflinePopup();
            ToastUtils.showToastWithIcon(context, fragment.getString(R.string.offline_error),
                    R.drawable.toast_error);
        }
        else {
            // For example, progress 42 puts "42" into the formatted downloaded text and appends
            // "%".
            String downText = String.format(fragment.getString(R.string.offline_hasdownload), String.valueOf(progress));
            fragment.offlinePercent.setText(downText + "%");
            fragment.offlinePercentCenter.setText(title);
            fragment.offlineProgress.setProgress(progress);
            if (fragment.isOfflinePopupShowing() && progress == 100) {
                // The 500 ms delay keeps the full bar visible briefly before the message is
                // handled.
                fragment.uiHandler.sendEmptyMessageDelayed(0, 500L);
            }
        }
    }
}
