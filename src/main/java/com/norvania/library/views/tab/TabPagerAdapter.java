package com.norvania.library.views.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TabPagerAdapter extends FragmentPagerAdapter {
    final FragmentPagerTabGroup owner;

    public TabPagerAdapter(FragmentPagerTabGroup owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on every call. FragmentPagerAdapter asks only when it has none for
        // this position.
        TabEntry entry = owner.tabs.get(position);
        return Fragment.instantiate(owner.getContext(), entry.fragmentClass.getName(), entry.arguments);
    }

    // A page keeps its fragment by tab tag, so rebuilt tabs in a new order find their own pages.
    @Override
    public long getItemId(int position) {
        return owner.tabs.get(position).tag.hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
