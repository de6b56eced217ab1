/*
 * Saves the push switch state: each checked change writes the new value straight to the app
 * preferences, with no confirmation step.
 */
package com.norvania.mobile91.ui.fragments;

import android.widget.CompoundButton;

import com.norvania.mobile91.AppPreferences;

class SettingCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SettingFragment fragment;

    SettingCheckChangeListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
        AppPreferences.getInstance(fragment.getActivity()).setPush(isChecked);
    }
}
