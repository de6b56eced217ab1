/*
 * Passes night-mode broadcasts on to the article screen's onThemeChanged and ignores every other
 * action.
 */
package com.norvania.mobile91.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ArticleDetailNightModeReceiver extends BroadcastReceiver {
    final ArticleDetailActivity activity;

    ArticleDetailNightModeReceiver(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "com.norvania.mobile91.nightmode.action")) {
            // A broadcast without the NIGHTMODE_FLAGS extra counts as night mode on, because the
            // default is true.
            boolean nightMode = intent.getBooleanExtra("NIGHTMODE_FLAGS", true);
            activity.onThemeChanged(nightMode);
        }
    }
}
