/*
 * Backs the channel editing list. It holds the Column list, one selected position and a flag that
 * turns the last row into a placeholder. ChannelViewHolder reads these package-private fields
 * directly when it binds a row. Each content mutator calls notifyDataSetChanged, except
 * setShowLastItem, so a caller must trigger a refresh after using it.
 */
package com.norvania.mobile91.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.Column;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道编辑列表适配器
 * 
 */
public class ChannelListAdapter extends BaseAdapter {
    /**
     * 为false时最后一项显示为占位
     */
    boolean showLastItem = true;

    /**
     * 用于控制选中的item
     */
    int selectedPosition = -1;

    /**
     * Package-private so ChannelViewHolder can read it. setColumns stores the caller's list
     * itself, so later changes to that list show here.
     */
    List<Column> columns = new ArrayList<>();
    boolean nightMode;

    public ChannelListAdapter(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public Column getColumn(int index) {
        return columns.get(index);
    }

    public List<Column> getColumns() {
        return columns;
    }

    public void addColumn(Column column) {
        columns.add(column);
        notifyDataSetChanged();
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns;
        notifyDataSetChanged();
    }

    /**
     * Takes effect only on the next refresh, because it does not notify.
     */
    public void setShowLastItem(boolean showLastItem) {
        this.showLastItem = showLastItem;
    }

    /**
     * Needs a selection made through setSelectedPosition first. At -1, List.remove(int) throws
     * IndexOutOfBoundsException. Resetting to -1 keeps the next row from being shown as selected.
     */
    public void removeSelectedColumn() {
        columns.remove(selectedPosition);
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public Object getItem(int position) {
        return getColumn(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not tied to a Column across removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder;
        // A recycled view reuses the holder stored in its tag, and its day or night styling is
        // applied only when the holder is created.
        if (convertView == null) {
            Context context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_item, parent, false);
            holder = new ChannelViewHolder(this,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }
        holder.bindColumn(getColumn(position), position);
        return convertView;
    }
}
