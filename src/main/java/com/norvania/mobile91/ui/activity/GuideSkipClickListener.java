/*
 * Any click on the attached view finishes GuideViewActivity, without checking which view was
 * clicked.
 */
package com.norvania.mobile91.ui.activity;

import android.view.View;

class GuideSkipClickListener
  implements View.OnClickListener
{
  final GuideViewActivity activity;

  GuideSkipClickListener(GuideViewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.finish();
  }
}
