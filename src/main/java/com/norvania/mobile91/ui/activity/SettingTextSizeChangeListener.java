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
    public void onRangeChanged(RangeBar rangeBar, int sizeIndex) {
        // Saves the chosen size index, then rebuilds the preview. Night mode uses
        // showNightSizeChoice and day mode uses showDaySizeChoice, both with the same index.
        AppPreferences.getInstance(activity).setArticleSize(sizeIndex);
        if (activity.isNightMode()) {
            activity.showNightSizeChoice(sizeIndex);
        } else {
            activity.showDaySizeChoice(sizeIndex);
        }
    }
}
