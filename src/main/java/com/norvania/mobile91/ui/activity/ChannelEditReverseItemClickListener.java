package com.norvania.mobile91.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Mirrors ChannelEditItemClickListener with the grids swapped. Every position is accepted here,
 * including 0.
 */
class ChannelEditReverseItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChannelEditActivity activity;

  ChannelEditReverseItemClickListener(ChannelEditActivity paramChannelEditActivity)
  {
    this.activity = paramChannelEditActivity;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View view, int position, long paramLong)
  {
    this.activity.moveColumn(view, position, this.activity.otherGrid, this.activity.dragGrid);
  }
}
