/*
 * Creates and binds the horizontal latest-gift cards on the detail screen; the RecyclerView
 * callbacks forward to the typed createHolder and bindHolder.
 */
package com.norvania.mobile91.coolplay.gifts;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.NotifyingListAdapter;
import com.norvania.mobile91.server.api.GiftBean;

class GiftRecyclerAdapter extends NotifyingListAdapter {
    public GiftRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        return new GiftRecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cool_recycle_gift, parent, false));
    }

    public void bindHolder(GiftRecyclerViewHolder holder, int position) {
        // Each stored item is cast to GiftBean, so only gifts may be put in this adapter.
        holder.bind((GiftBean) get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates GiftRecyclerViewHolder.
        bindHolder((GiftRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
