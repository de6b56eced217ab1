/*
 * A loading page whose loadData hands reloading to the owning fragment's reloadData. It passes the
 * second context kept here, not the base context given to the superclass.
 */
package com.norvania.mobile91.ui.fragments;

import android.content.Context;

import com.norvania.mobile91.view.LoadingPage;

class FragmentLoadingPage extends LoadingPage {
    final BaseFragment fragment;
    final Context context;

    FragmentLoadingPage(BaseFragment fragment, Context baseContext, int loadingTextId, Context context) {
        super(baseContext, loadingTextId);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    protected void loadData() {
        fragment.reloadData(context);
    }
}
