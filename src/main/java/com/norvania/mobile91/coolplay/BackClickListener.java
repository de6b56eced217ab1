/*
 * Closes the owning PullListActivity when the toolbar back view is clicked.
 */
package com.norvania.mobile91.coolplay;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PullListActivity activity;

    BackClickListener(PullListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
