/*
 * Finishes the AppDetailActivity it was created with whenever the view it is set on is clicked.
 */
package com.norvania.mobile91.coolplay.games;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AppDetailActivity activity;

    FinishClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
