/*
 * Maps a click on one of five main items to selectTab. The indices 0 to 4 follow the order hot,
 * game, hardware, pic, my.
 */
package com.norvania.mobile91.ui.activity;

import android.view.View;

import com.norvania.mobile91.R;

class MainTabClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  MainTabClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    switch (v.getId())
    {
    // Any other view id is ignored. The default label comes first, but it still matches only ids
    // that no case names.
    default:
	    break;
    case R.id.main_item_hot:
      this.activity.selectTab(0);
      break;
    case R.id.main_item_game:
      this.activity.selectTab(1);
      break;
    case R.id.main_item_hardware:
      this.activity.selectTab(2);
      break;
    case R.id.main_item_pic:
      this.activity.selectTab(3);
      break;
    case R.id.main_item_my:
      this.activity.selectTab(4);
      break;
    }
  }
}
