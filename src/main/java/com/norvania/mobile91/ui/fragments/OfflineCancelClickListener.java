/*
 * A click on the attached view stops the settings fragment's offline download.
 */
package com.norvania.mobile91.ui.fragments;

import android.view.View;

class OfflineCancelClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    OfflineCancelClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        fragment.stopOfflineDownload();
    }
}
