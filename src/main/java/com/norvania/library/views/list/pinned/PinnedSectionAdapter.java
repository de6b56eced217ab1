/*
 * Subclasses describe sections and their rows. The base class turns those into one flat ListView
 * position space, where each section takes one header position followed by its rows. getItem,
 * getItemId, getItemViewType and getView all go through locate to map a flat position back.
 */
package com.norvania.library.views.list.pinned;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Sections with rows, laid out flat: each section is its header row followed by its item rows.
 */
public abstract class PinnedSectionAdapter extends BaseAdapter {

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	/** Returns {section, row in section}; the row is -1 for the section header. */
	int[] locate(int position) {
		// Walks the sections from the top, so each lookup costs time proportional to the section
		// index. With counts 2 and 3, position 4 skips section 0's three positions and yields {1,
		// 0}.
		for (int section = 0; section < getSectionCount(); section++) {
			int size = getCountForSection(section) + 1;
			if (position < size) {
				return new int[] { section, position - 1 };
			}
			position -= size;
		}
		// A position past the last row, or any position when there are no sections, gives {-1,
		// -1}.
		return new int[] { -1, -1 };
	}

	public int getSectionForPosition(int position) {
		return locate(position)[0];
	}

	@Override
	public int getCount() {
		int count = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			count += getCountForSection(section) + 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		int[] at = locate(position);
		return at[1] < 0 ? null : getItem(at[0], at[1]);
	}

	@Override
	public long getItemId(int position) {
		int[] at = locate(position);
		return at[1] < 0 ? -1 : getItemId(at[0], at[1]);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// 0 means header and 1 means row, matching getViewTypeCount. PinnedHeaderListView relies
		// on 0 meaning header.
		return locate(position)[1] < 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] at = locate(position);
		return at[1] < 0 ? getSectionHeaderView(at[0], convertView, parent) : getItemView(at[0], at[1], convertView, parent);
	}
}
