/*
 * Shows channels as pinned sections, with each channel's columns as the rows under it. Header and
 * row views are reused through the view holders kept in their tags. The channel list is held and
 * returned by reference, so the isNeedDownload changes that row switches write into Column objects
 * are visible to anyone holding getChannels.
 */
package com.norvania.mobile91.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvania.library.views.list.pinned.PinnedSectionAdapter;
import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.Channel;
import com.norvania.mobile91.bean.Column;

import java.util.ArrayList;

public class ChannelExpandableAdapter extends PinnedSectionAdapter {
    private ArrayList<Channel> channels;

    public ChannelExpandableAdapter(ArrayList<Channel> channels) {
        this.channels = channels;
    }

    /**
     * The night-mode flag passed to the holders is this theme-mode preference, read on every bind.
     */
    private boolean isNightMode(Context context) {
        return AppPreferences.getInstance(context).isThemeMode();
    }

    @Override
    public View getItemView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ColumnChildViewHolder holder;
        // A fresh row gets a new holder stored as its tag, and a recycled row reuses the holder
        // already there. The tag on a reused view therefore has to be a ColumnChildViewHolder for
        // the cast to work.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.day_column_child_item, parent, false);
            holder = new ColumnChildViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ColumnChildViewHolder) convertView.getTag();
        }

        // The divider is hidden on a section's last row. With 3 columns, childPosition 2 gives 2 +
        // 1 == 3, so the divider is GONE, while rows 0 and 1 keep it VISIBLE.
        holder.divider.setVisibility(getCountForSection(groupPosition) == (childPosition + 1) ? View.GONE : View.VISIBLE);

        holder.bindColumn(isNightMode(context), getColumn(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ColumnGroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.column_group, parent, false);
            holder = new ColumnGroupViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ColumnGroupViewHolder) convertView.getTag();
        }

        holder.bindTitle(isNightMode(context), channels.get(groupPosition).title);

        return convertView;
    }

    @Override
    public Object getItem(int groupPosition, int childPosition) {
        return getColumn(groupPosition, childPosition);
    }

    @Override
    public long getItemId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return channels.size();
    }

    @Override
    public int getCountForSection(int groupPosition) {
        // This indexes channels directly, so groupPosition must be within getSectionCount.
        return channels.get(groupPosition).columns.size();
    }

    public Column getColumn(int groupPosition, int childPosition) {
        return channels.get(groupPosition).columns.get(childPosition);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Channel> getChannels() {
        return channels;
    }
}
