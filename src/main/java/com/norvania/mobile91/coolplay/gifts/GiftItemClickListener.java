/*
 * Opens the detail screen for a tapped row in the gift list, passing the gift as the BUNDLE_GIFT
 * extra that GiftDetailActivity reads.
 */
package com.norvania.mobile91.coolplay.gifts;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norvania.mobile91.server.api.GiftBean;

class GiftItemClickListener implements View.OnClickListener {
    final GiftListAdapter adapter;

    GiftItemClickListener(GiftListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The row's plain tag holds the bean; GiftListAdapter.getView resets it on every bind.
        GiftBean item = (GiftBean) v.getTag();
        if (item != null) {
            Context context = v.getContext();
            Intent intent = new Intent(context, GiftDetailActivity.class);
            intent.putExtra("BUNDLE_GIFT", item);
            context.startActivity(intent);
        }
    }
}
