package com.norvania.mobile91.ui.activity;

import android.widget.GridView;
import android.widget.ImageView;

import com.norvania.mobile91.bean.Column;

class ChannelDragRunnable
  implements Runnable
{
  final ChannelEditActivity activity;
  final GridView targetGrid;
  final ImageView imageView;
  final int[] location;
  final Column column;
  final GridView sourceGrid;
  final int position;

  ChannelDragRunnable(ChannelEditActivity activity, GridView targetGrid, ImageView imageView, int[] location, Column column, GridView sourceGrid, int position)
  {
    this.activity = activity;
    this.targetGrid = targetGrid;
    this.imageView = imageView;
    this.location = location;
    this.column = column;
    this.sourceGrid = sourceGrid;
    this.position = position;
  }

  /**
   * The animation ends at the window location of targetGrid's child at its last visible position.
   * The remove position is recorded on the adapter belonging to sourceGrid.
   */
  public void run()
  {
    try
    {
      int[] endLocation = new int[2];
      this.targetGrid.getChildAt(this.targetGrid.getLastVisiblePosition()).getLocationInWindow(endLocation);
      this.activity.animateColumnMove(this.imageView, this.location, endLocation, this.column, this.sourceGrid);
      if (this.sourceGrid == this.activity.dragGrid)
        this.activity.myAdapter.setSelectedPosition(this.position);
      else
        this.activity.otherAdapter.setSelectedPosition(this.position);
    }
    catch (Exception e)
    {
      // Without the animation the move ends here as ChannelDragAnimationListener ends it, so the
      // column leaves the grid it came from and shows in the other.
      if (this.sourceGrid == this.activity.dragGrid)
      {
        this.activity.myAdapter.setSelectedPosition(this.position);
        this.activity.otherAdapter.setShowLastItem(true);
        this.activity.otherAdapter.notifyDataSetChanged();
        this.activity.myAdapter.removeSelectedItem();
      }
      else
      {
        this.activity.otherAdapter.setSelectedPosition(this.position);
        this.activity.myAdapter.setDragEnabled(true);
        this.activity.myAdapter.notifyDataSetChanged();
        this.activity.otherAdapter.removeSelectedColumn();
      }
    }
  }
}
