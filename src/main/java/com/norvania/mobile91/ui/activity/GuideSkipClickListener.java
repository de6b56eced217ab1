package com.norvania.mobile91.ui.activity;

import android.view.View;

class GuideSkipClickListener
  implements View.OnClickListener
{
  final GuideViewActivity activity;

  GuideSkipClickListener(GuideViewActivity paramGuideViewActivity)
  {
    this.activity = paramGuideViewActivity;
  }

  /**
   * Skipping only finishes the guide; no other screen is started here.
   */
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
