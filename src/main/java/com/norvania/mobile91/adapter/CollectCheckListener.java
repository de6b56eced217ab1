/*
 * Keeps the collect id of one checkbox binding. On each toggle it adds that id to, or removes it
 * from, the adapter's selectedIds, then reports the new count and whether every cursor row is
 * selected.
 */
package com.norvania.mobile91.adapter;

import android.widget.CompoundButton;

class CollectCheckListener implements CompoundButton.OnCheckedChangeListener{
	
	final String articleId;
	final CollectAdapter adapter;
	
	CollectCheckListener(CollectAdapter adapter, String articleId){
		this.adapter=adapter;
		this.articleId=articleId;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
		if (isChecked) {
            // The contains check keeps duplicates out, so the list size equals the number of
            // distinct selected ids.
            if (!adapter.selectedIds.contains(articleId)) {
            	adapter.selectedIds.add(articleId);
            }
        } else {
        	adapter.selectedIds.remove(articleId);
        }
		adapter.selectListener.onCountChanged(adapter.getSelectedIds().length);
		// Select-all is true only on equality, e.g. 4 rows with 4 ids. 4 rows with 3 ids gives
		// false.
		adapter.selectListener.onSelectAllChanged(adapter.getCount() == adapter.selectedIds.size());

	}

}
