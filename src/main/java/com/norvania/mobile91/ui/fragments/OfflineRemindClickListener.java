/*
 * Handles the offline reminder dialog's buttons. Confirm dismisses remindDialog and then starts
 * the offline service, cancel only dismisses it, and any other view id does nothing.
 */
package com.norvania.mobile91.ui.fragments;

import android.view.View;

import com.norvania.mobile91.R;
import com.norvania.mobile91.utils.DialogUtils;

class OfflineRemindClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    OfflineRemindClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.choice_sure_btn:
                DialogUtils.dismissDialog(fragment.remindDialog);
                fragment.startOfflineService();
                break;
            case R.id.choice_cancel_btn:
                DialogUtils.dismissDialog(fragment.remindDialog);
                break;
            default:
        }
    }
}
