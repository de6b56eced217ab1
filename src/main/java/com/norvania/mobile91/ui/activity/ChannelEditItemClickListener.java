/*
 * Handles taps in dragGrid. Each tapped channel is moved to otherGrid through moveColumn, which
 * gets the tapped view and its position. Position 0 is ignored.
 */
package com.norvania.mobile91.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class ChannelEditItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChannelEditActivity activity;

  ChannelEditItemClickListener(ChannelEditActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The first channel cannot be moved
    if (position != 0)
      this.activity.moveColumn(view, position, this.activity.dragGrid, this.activity.otherGrid);
  }
}
