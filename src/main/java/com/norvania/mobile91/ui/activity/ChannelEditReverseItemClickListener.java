/*
 * The reverse of ChannelEditItemClickListener. A tap at any position in otherGrid, including 0,
 * moves that channel into dragGrid through moveColumn.
 */
package com.norvania.mobile91.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class ChannelEditReverseItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChannelEditActivity activity;

  ChannelEditReverseItemClickListener(ChannelEditActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.activity.moveColumn(view, position, this.activity.otherGrid, this.activity.dragGrid);
  }
}
