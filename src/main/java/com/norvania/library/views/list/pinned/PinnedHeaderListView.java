/*
 * After the list draws its rows, dispatchDraw asks the adapter which section owns the first
 * visible row. It binds that section's header into one reused view, lays it out across the list's
 * full width and paints it over the top rows.
 */
package com.norvania.library.views.list.pinned;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView over a PinnedSectionAdapter that keeps the header of the top section drawn at its top.
 */
public class PinnedHeaderListView extends ListView {

	private PinnedSectionAdapter sectionAdapter;
	private View pinnedHeader;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The channel list has nothing more to load: accepted and ignored. */
	public void setLoadMoreEnable(boolean enable) {
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any other adapter clears sectionAdapter, and dispatchDraw then draws no pinned header.
		sectionAdapter = adapter instanceof PinnedSectionAdapter ? (PinnedSectionAdapter) adapter : null;
		super.setAdapter(adapter);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (sectionAdapter == null || getChildCount() == 0) {
			return;
		}
		int section = sectionAdapter.getSectionForPosition(getFirstVisiblePosition());
		if (section < 0) {
			return;
		}
		// The previous pinned view goes back in as convertView, so the adapter can rebind it
		// instead of inflating a new one every frame.
		pinnedHeader = sectionAdapter.getSectionHeaderView(section, pinnedHeader, this);
		pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
		pinnedHeader.layout(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
		// the next section's header pushes the pinned one up
		int offset = 0;
		View second = getChildAt(1);
		if (second != null && sectionAdapter.getItemViewType(getFirstVisiblePosition() + 1) == 0 && second.getTop() < pinnedHeader.getHeight()) {
			// Negative while the next header overlaps the pinned one. For example, a header height
			// of 40 and a next top of 25 give -15, so the pinned header ends exactly where the
			// next begins.
			offset = second.getTop() - pinnedHeader.getHeight();
		}
		canvas.save();
		canvas.translate(0, offset);
		pinnedHeader.draw(canvas);
		canvas.restore();
	}
}
