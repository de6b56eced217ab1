package com.norvania.mobile91.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the grids in the order dragGrid, otherGrid. The reverse listener passes the same grids
 * swapped.
 */
class ChannelEditItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChannelEditActivity activity;

  ChannelEditItemClickListener(ChannelEditActivity paramChannelEditActivity)
  {
    this.activity = paramChannelEditActivity;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View view, int position, long paramLong)
  {
    // The first channel cannot be moved
    if (position != 0)
      this.activity.moveColumn(view, position, this.activity.dragGrid, this.activity.otherGrid);
  }
}
