/*
 * Backs a list adapter with its own ArrayList of items and answers count, item and id lookups by
 * position. The replace and append methods change that list and then call notifyDataSetChanged so
 * attached views redraw.
 */
package com.norvania.mobile91.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ArrayListAdapter<T> extends BaseAdapter {

    private ArrayList<T> items = new ArrayList<T>();

    public void setItem(int index, T item) {
        // Unlike the bulk methods, this one is not followed by a notifyDataSetChanged call.
        items.set(index, item);
    }

    public void replaceItems(ArrayList<T> items) {
        // A null list is ignored, which leaves the current items and views untouched.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setItems(ArrayList<T> items) {
        replaceItems(items);
    }

    public void appendItems(ArrayList<T> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
