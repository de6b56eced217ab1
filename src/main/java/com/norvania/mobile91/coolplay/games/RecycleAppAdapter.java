/*
 * RecyclerView adapter for compact app tiles: onCreateViewHolder inflates cool_recycle_app into a
 * RecycleAppViewHolder and onBindViewHolder binds the AppBean at that position. Every view type
 * gets the same holder.
 */
package com.norvania.mobile91.coolplay.games;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.NotifyingListAdapter;
import com.norvania.mobile91.server.api.AppBean;

class RecycleAppAdapter extends NotifyingListAdapter {
    public RecycleAppViewHolder createHolder(ViewGroup parent, int viewType) {
        return new RecycleAppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cool_recycle_app, parent, false));
    }

    public void bindHolder(RecycleAppViewHolder holder, int position) {
        // Items are cast to AppBean, so the list must hold only AppBean entries.
        holder.bind((AppBean) get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecycleAppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
