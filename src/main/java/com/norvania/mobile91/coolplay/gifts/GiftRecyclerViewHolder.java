/*
 * Holds one latest-gift card's icon, title and obtain button. bind tags the card with the gift for
 * GiftRecyclerClickListener and passes the gift to the button.
 */
package com.norvania.mobile91.coolplay.gifts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.server.api.GiftBean;
import com.norvania.mobile91.utils.ImageLoaderUtils;

class GiftRecyclerViewHolder extends RecyclerView.ViewHolder {
    ImageView icon;
    TextView titleView;
    CoolGiftButton giftButton;

    public GiftRecyclerViewHolder(View itemView) {
        super(itemView);
        this.icon = (ImageView) itemView.findViewById(R.id.icon);
        this.titleView = (TextView) itemView.findViewById(R.id.title);
        this.giftButton = (CoolGiftButton) itemView.findViewById(R.id.obtain);
        // The listener is attached once here, not on each bind, because it reads the gift from the
        // tag at tap time.
        itemView.setOnClickListener(new GiftRecyclerClickListener(this));
    }

    public void bind(GiftBean giftBean) {
        if (giftBean == null) {
            return;
        }
        itemView.setTag(giftBean);
        ImageLoaderUtils.displayImage(giftBean.imgUrl, icon);
        titleView.setText(giftBean.name);
        giftButton.setGiftBean(giftBean);

    }
}
