/*
 * Moves page tracking between tabs: ends the page for the previously selected list fragment,
 * starts it for the current one, then records the new index.
 */
package com.norvania.mobile91.ui.fragments;

import com.norvania.library.views.tab.OnTabSelectedListener;

class ArticleTabListener implements OnTabSelectedListener {
    final ArticleMainFragment fragment;

    ArticleTabListener(ArticleMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int index) {
        if (fragment.getTabCount() == 1) return;
        ArtileListFragment oldFragment
                = (ArtileListFragment) fragment.tabGroup.getFragment(fragment.selectedTab);
        if (oldFragment != null) {
            oldFragment.onPageEnd();
        }
        ArtileListFragment newFragment
                = (ArtileListFragment) fragment.tabGroup.getCurrentFragment();
        if (newFragment != null) {
            newFragment.onPageStart();
        }
        // This must come last, because selectedTab still has to name the old tab when the old
        // fragment is looked up above.
        fragment.selectedTab = index;
    }
}
