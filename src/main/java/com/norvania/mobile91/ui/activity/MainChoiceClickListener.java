package com.norvania.mobile91.ui.activity;

import android.view.View;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.utils.DialogUtils;

/**
 * Click handler for the update choice dialog. All three buttons dismiss the dialog held in
 * updateDialog; only the confirm button also opens updateUrl.
 */
class MainChoiceClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainChoiceClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choice_sure_btn:
                DialogUtils.dismissDialog(activity.updateDialog);
                activity.openUrl(activity.updateUrl);
                break;
            case R.id.choice_cancel_btn:
                DialogUtils.dismissDialog(activity.updateDialog);
                break;
            case R.id.choice_nonotice_btn:
                // The no-notice preference is written before the dialog closes.
                AppPreferences.getInstance(activity).setNoNoticeUpdate(true);
                DialogUtils.dismissDialog(activity.updateDialog);
                break;
        }
    }
}
