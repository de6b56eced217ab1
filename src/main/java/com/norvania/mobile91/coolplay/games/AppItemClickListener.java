/*
 * Opens AppDetailActivity for the AppBean tagged on the clicked row, passing it under the
 * BUNDLE_APP extra.
 */
package com.norvania.mobile91.coolplay.games;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norvania.mobile91.server.api.AppBean;

class AppItemClickListener implements View.OnClickListener {
    final AppAdapter adapter;

    AppItemClickListener(AppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is set in AppAdapter.getView on every bind; a view without a tag does nothing.
        AppBean app = (AppBean) v.getTag();
        if (app != null) {
            Context context = v.getContext();
            Intent intent = new Intent(context, AppDetailActivity.class);
            intent.putExtra("BUNDLE_APP", app);
            context.startActivity(intent);
        }
    }
}
