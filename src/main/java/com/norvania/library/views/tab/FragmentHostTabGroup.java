package com.norvania.library.views.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FragmentHostTabGroup extends FragmentTabGroup {

    private FragmentManager activityFragments;

    public FragmentHostTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hosts the tabs in the activity's fragments; the activity shows its own tab buttons, so the
     * tab bar is hidden.
     */
    public void setupInActivity(FragmentActivity activity, int index) {
        activityFragments = activity.getSupportFragmentManager();
        getTabWidgetBar().setVisibility(GONE);
        setup(index, this);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return activityFragments != null ? activityFragments : super.getFragmentManager();
    }

    @Override
    protected Fragment findFragment(String tag) {
        return getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The content takes over this group's id, so the fragments' container id survives recreation.
     */
    @Override
    protected ViewGroup createContent() {
        FrameLayout content = new FrameLayout(getContext());
        content.setId(getId());
        setId(NO_ID);
        return content;
    }

    /**
     * The old tab's fragment is detached, not removed, so reselecting the tab reattaches the same
     * instance instead of building a new one.
     */
    @Override
    public void setCurrentTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            throw new IllegalArgumentException("position out of bounds");
        }

        // Reselecting the current tab skips the transaction, but the listener below still fires.
        if (index != currentTab) {
            TabEntry newTab = null;
            TabEntry oldTab = null;
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (currentTab != -1) {
                oldTab = tabs.get(currentTab);
            }
            Fragment oldFragment = (currentTab == -1) ? null : findFragment(oldTab.tag);
            if (oldTab != null && oldFragment != null) {
                oldFragment.setMenuVisibility(false);
                oldFragment.setUserVisibleHint(false);
                ft.detach(oldFragment);
            }

            newTab = tabs.get(index);
            Fragment newFragment = findFragment(newTab.tag);
            if (newTab != null) {
                // The first visit creates the fragment under the tab's tag, the same key
                // findFragment uses above.
                if (newFragment == null) {
                    newFragment = Fragment.instantiate(getContext(), newTab.fragmentClass
                            .getName(), newTab.arguments);
                    ft.add(getContainerId(), newFragment, newTab.tag);
                } else {
                    newFragment.setMenuVisibility(true);
                    newFragment.setUserVisibleHint(true);
                    ft.attach(newFragment);
                }
            }
            currentTab = index;
            ft.commitAllowingStateLoss();
            // Runs the commit immediately, so the new fragment is attached before the listener
            // hears of it.
            getFragmentManager().executePendingTransactions();
        }
        // notify the listener of the selection
        if (tabListener != null) {
            tabListener.onTabSelected(index);
        }
    }


}
