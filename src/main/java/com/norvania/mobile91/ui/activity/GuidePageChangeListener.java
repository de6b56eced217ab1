/*
 * Keeps the guide page indicator in step with the ViewPager. On each page selection the dot at the
 * selected index is marked selected and every other dot normal. Then the whole pointGroup is shown
 * or hidden.
 */
package com.norvania.mobile91.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.norvania.mobile91.R;

import java.util.ArrayList;

class GuidePageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final GuideViewActivity activity;
  final ArrayList pageViews;
  final ArrayList pointViews;

  GuidePageChangeListener(GuideViewActivity activity, ArrayList pageViews, ArrayList pointViews)
  {
    this.activity = activity;
    this.pageViews = pageViews;
    this.pointViews = pointViews;
  }

  public void onPageScrollStateChanged(int state)
  {
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  public void onPageSelected(int position)
  {
    // Loops over the size of pageViews but indexes pointViews, so pointViews must have at least as
    // many entries. Each entry is cast to ImageView.
    for (int i = 0; i < this.pageViews.size(); i++)
    {
      if (i == position)
        ((ImageView)this.pointViews.get(i)).setBackgroundResource(R.drawable.guide_point_selected);
      else
        ((ImageView)this.pointViews.get(i)).setBackgroundResource(R.drawable.guide_point_normal);
    }

    // The page indicator is hidden on the last guide page
    if (position == 2)
      this.activity.findViewById(R.id.pointGroup).setVisibility(View.GONE);
    else
      this.activity.findViewById(R.id.pointGroup).setVisibility(View.VISIBLE);
  }
}
