/*
 * Updates MainActivity's offline-download progress from percent broadcasts. The percent arrives as
 * a float: it is truncated to an int for the text and checks, but passed unrounded to the progress
 * view. 400 while the popup shows means an error: it resets to 0, dismisses the popup and shows an
 * error toast. 100 while the popup shows means done: it resets to 0, shows a success toast and
 * dismisses.
 */
package com.norvania.mobile91.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvania.mobile91.R;
import com.norvania.mobile91.utils.ToastUtils;

class OfflineDownloadReceiver extends BroadcastReceiver {
    final MainActivity activity;

    OfflineDownloadReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && context != null &&
                intent.getAction().equals("com.norvania.mobile91.offline.precent.action")) {

            // Broadcasts that arrive while either view is null are dropped.
            if (activity.offlineStatusText == null || activity.offlineProgressView == null) {
                return;
            }

            // Truncates, so 99.7 becomes 99; 100 is reached only for values from 100.0 up to below
            // 101.
            final int percent = (int) intent.getFloatExtra("OFFLINEDOWNLOAD_PRECENT", 0);
            // 400 表示下载出错
            if (activity.isPopupShowing() && percent == 400) {
                activity.offlineStatusText.setText(0 + "%");
                activity.offlineProgressView.setProgress(0);
                activity.dismissPopup();
                ToastUtils.showToastWithIcon(context, activity.getString(R.string.offline_error), R.drawable.toast_error);
            } else {
                // The resource is formatted with the percent as a string, and "%" is appended
                // after it.
                String currentString = String.format(activity.getString(R.string.offline_hasdownload), String.valueOf(percent));
                activity.offlineStatusText.setText(currentString + "%");
                activity.offlineProgressView.setProgress(intent.getFloatExtra("OFFLINEDOWNLOAD_PRECENT", 0));
                // At 100 the freshly written text is reset to "0%" at once, so the completed state
                // is not left on screen.
                if (activity.isPopupShowing() && percent == 100) {
                    activity.offlineStatusText.setText(0 + "%");
                    activity.offlineProgressView.setProgress(0);

                    ToastUtils.showToastWithIcon(context, activity.getString(R.string.downloaded), R.drawable.toast_suceed);
                    activity.dismissPopup();
                }
            }
        }
    }
}
