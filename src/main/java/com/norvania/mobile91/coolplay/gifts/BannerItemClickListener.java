/*
 * Opens the gift detail screen for a tapped banner pager page. The gift comes from the adapter,
 * looked up by the position the page's holder last had bound.
 */
package com.norvania.mobile91.coolplay.gifts;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norvania.mobile91.server.api.GiftBean;

class BannerItemClickListener implements View.OnClickListener {

    final GiftBannerAdapter adapter;
    final BannerItemHolder holder;

    BannerItemClickListener(GiftBannerAdapter adapter, BannerItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read when the click happens, not when the listener is built. bindView
        // rewrites holder.position each time a recycled page shows a different gift.
        GiftBean gift = adapter.getItem(holder.position);
        if (gift != null) {
            Context context = v.getContext();
            Intent intent = new Intent(context, GiftDetailActivity.class);
            intent.putExtra("BUNDLE_GIFT", gift);
            context.startActivity(intent);
        }
    }
}
