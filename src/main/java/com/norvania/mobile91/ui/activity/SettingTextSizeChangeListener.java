package com.norvania.mobile91.ui.activity;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.view.rangebar.RangeBar;
import com.norvania.mobile91.view.rangebar.RangeBarListener;

class SettingTextSizeChangeListener implements RangeBarListener {
    final SettingTextSizeActivity activity;

    SettingTextSizeChangeListener(SettingTextSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(RangeBar rangeBar, int i) {
        // Saves the chosen size index, then rebuilds the preview. Night mode uses
        // createLoadingPage and day mode uses attachLoadingPage, both with the same index.
        AppPreferences.getInstance(activity).setArticleSize(i);
        if (activity.isNightMode()) {
            activity.createLoadingPage(i);
        } else {
            activity.attachLoadingPage(i);
        }
    }
}
