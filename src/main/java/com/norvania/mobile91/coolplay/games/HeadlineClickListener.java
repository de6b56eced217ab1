/*
 * Opens the app detail screen when a banner headline is tapped, fetching the bean for the position
 * that bindView last stored in the shared holder.
 */
package com.norvania.mobile91.coolplay.games;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norvania.mobile91.server.api.AppBean;

class HeadlineClickListener implements View.OnClickListener {
    final HotHeadlinesBanner banner;
    final HeadlineViewHolder holder;

    HeadlineClickListener(HotHeadlinesBanner owner, HeadlineViewHolder holder) {
        this.banner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, not when the listener is made, so a reused page
        // opens the item it was most recently bound to.
        AppBean item = banner.getItem(holder.position);
        if (item != null) {
            Context context = v.getContext();
            Intent intent = new Intent(context, AppDetailActivity.class);
            intent.putExtra("BUNDLE_APP", item);
            context.startActivity(intent);
        }
    }
}
