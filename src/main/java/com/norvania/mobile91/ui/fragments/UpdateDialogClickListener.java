package com.norvania.mobile91.ui.fragments;

import android.view.View;

import com.norvania.mobile91.R;
import com.norvania.mobile91.utils.DialogUtils;

class UpdateDialogClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    UpdateDialogClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Both buttons dismiss updateDialog; only confirm starts the update. Other ids do
        // nothing.
        switch (v.getId()) {
            case R.id.choice_sure_btn:
                DialogUtils.dismissDialog(fragment.updateDialog);
                // updateUrl holds the URL stored when the update dialog was shown.
                fragment.goUpdateVersion(fragment.updateUrl);
                break;
            case R.id.choice_cancel_btn:
                DialogUtils.dismissDialog(fragment.updateDialog);
                break;
            default:
        }
    }
}
