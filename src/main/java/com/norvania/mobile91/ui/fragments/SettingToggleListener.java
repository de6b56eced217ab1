/*
 * Forwards each checked change of the attached switch to setWifiDownload on the settings fragment.
 */
package com.norvania.mobile91.ui.fragments;

import android.widget.CompoundButton;

class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingFragment fragment;

    SettingToggleListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        fragment.setWifiDownload(isChecked);
    }
}
