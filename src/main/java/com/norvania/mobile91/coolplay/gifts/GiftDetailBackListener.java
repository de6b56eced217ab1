/*
 * Closes the gift detail screen when the toolbar back button is tapped.
 */
package com.norvania.mobile91.coolplay.gifts;

import android.view.View;

class GiftDetailBackListener implements View.OnClickListener {
    final GiftDetailActivity activity;

    GiftDetailBackListener(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
