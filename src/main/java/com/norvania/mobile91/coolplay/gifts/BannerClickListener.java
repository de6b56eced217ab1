/*
 * Opens the gift detail screen for a tapped banner image. The gift is read from the view's tag,
 * which BannerResponseListener sets before it attaches this listener.
 */
package com.norvania.mobile91.coolplay.gifts;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norvania.mobile91.server.api.GiftBean;

class BannerClickListener implements View.OnClickListener {

    final BannerResponseListener parent;

    BannerClickListener(BannerResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // A view with no GiftBean tag gives null here, and the click is ignored.
        GiftBean gift = (GiftBean) v.getTag();
        if (gift != null) {
            Context context = v.getContext();
            Intent intent = new Intent(context, GiftDetailActivity.class);
            // putExtra accepts GiftBean only as a Serializable or Parcelable value, so
            // GiftDetailActivity reads the same type back under this key.
            intent.putExtra("BUNDLE_GIFT", gift);
            context.startActivity(intent);
        }
    }
}
