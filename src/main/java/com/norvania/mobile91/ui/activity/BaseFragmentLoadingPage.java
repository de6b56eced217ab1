/*
 * A LoadingPage whose loadData step calls the activity's onContextReady with uiContext. The first
 * Context argument goes only to the LoadingPage constructor, along with the layout id.
 */
package com.norvania.mobile91.ui.activity;

import android.content.Context;

import com.norvania.mobile91.view.LoadingPage;

class BaseFragmentLoadingPage extends LoadingPage
{
  final BaseFragmentActivity activity;
  final Context context;

  BaseFragmentLoadingPage(BaseFragmentActivity activity, Context context, int layoutId, Context uiContext)
  {
    super(context, layoutId);
    this.activity = activity;
    // The field holds uiContext, not the Context passed to super.
    this.context = uiContext;
  }

  @Override
  protected void loadData()
  {
    this.activity.onContextReady(this.context);
  }
}
