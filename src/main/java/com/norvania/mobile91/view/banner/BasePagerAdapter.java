/*
 * Builds pager pages from a list of items through the subclass's createView and bindView. Views
 * removed by destroyItem are kept and reused for new pages.
 */
package com.norvania.mobile91.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {

	protected List<T> items;

	public abstract View createView(Context context);

	public abstract void bindView(T item, View view, int position);

	/**
	 * 回收的view
	 */
	private List<View> recycledViews = new LinkedList<View>();

	public View createItemView(ViewGroup parent, int position) {
		View view;
		// Takes the oldest recycled view if one exists, otherwise creates a new one. bindView runs
		// on both fresh and reused views, so it has to set all of a view's content.
		if (recycledViews.size() == 0) {
			view = createView(parent.getContext());
		} else {
			view = recycledViews.remove(0);
		}
		bindView(getItem(position), view, position);
		if (view != null)
			parent.addView(view);
		return view;

	}

	public T getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	public void setItems(List<T> data) {
		// Null or empty input is ignored, and the previous list stays.
		if (data != null && !data.isEmpty()) {
			items = data;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		recycledViews.add((View) object);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createItemView(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so the match is by identity.
		return view == object;
	}

}
