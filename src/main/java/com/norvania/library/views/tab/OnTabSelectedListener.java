package com.norvania.library.views.tab;

/**
 * FragmentHostTabGroup also fires this when the current tab is reselected.
 */
public interface OnTabSelectedListener {
    /**
     * Called when a tab is selected.
     *
     * @param index the index of the selected tab
     */
    void onTabSelected(int index);
}
