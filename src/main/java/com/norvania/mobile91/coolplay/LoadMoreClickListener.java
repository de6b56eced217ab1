/*
 * Forwards clicks on the list footer button to the activity's loadMore, triggering the next page
 * request.
 */
package com.norvania.mobile91.coolplay;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final PullListActivity activity;

    LoadMoreClickListener(PullListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadMore();
    }
}
