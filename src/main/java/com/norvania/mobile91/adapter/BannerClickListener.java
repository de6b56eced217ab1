/*
 * Forwards a banner tap to the adapter's callback.
 */
package com.norvania.mobile91.adapter;

import android.view.View;

import com.norvania.mobile91.bean.BannerBean;

class BannerClickListener implements View.OnClickListener {
    final BannerItemAdapter owner;
    final BannerViewHolder holder;

    BannerClickListener(BannerItemAdapter owner, BannerViewHolder holder) {
        this.owner = owner;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        // holder.position is read at click time, so the position and data reported come from this
        // view's latest bindView call.
        BannerBean data = owner.getItem(holder.position);
        owner.listener.onClick(data, holder.position);
    }
}
