/*
 * Opens the gift detail screen for a tapped card in the latest-gift list, reading the gift from
 * the card's tag.
 */
package com.norvania.mobile91.coolplay.gifts;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norvania.mobile91.server.api.GiftBean;

class GiftRecyclerClickListener implements View.OnClickListener {
    final GiftRecyclerViewHolder holder;

    GiftRecyclerClickListener(GiftRecyclerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // GiftRecyclerViewHolder.bind sets this tag. A card bound with a null gift keeps its
        // previous tag, and a card never bound has none, so the tap does nothing.
        GiftBean item = (GiftBean) v.getTag();
        if (item != null) {
            Context context = v.getContext();
            Intent intent = new Intent(context, GiftDetailActivity.class);
            intent.putExtra("BUNDLE_GIFT", item);
            context.startActivity(intent);
        }
    }
}
