package com.norvania.mobile91.ui.activity;

import android.widget.GridView;
import android.widget.ImageView;

import com.norvania.mobile91.bean.Column;

class ChannelDragRunnable
  implements Runnable
{
  final ChannelEditActivity activity;
  final GridView fromGrid;
  final ImageView imageView;
  final int[] location;
  final Column column;
  final GridView toGrid;
  final int position;

  ChannelDragRunnable(ChannelEditActivity paramChannelEditActivity, GridView paramGridView1, ImageView paramImageView, int[] paramArrayOfInt, Column paramColumn, GridView paramGridView2, int paramInt)
  {
    this.activity = paramChannelEditActivity;
    this.fromGrid = paramGridView1;
    this.imageView = paramImageView;
    this.location = paramArrayOfInt;
    this.column = paramColumn;
    this.toGrid = paramGridView2;
    this.position = paramInt;
  }

  /**
   * The animation ends at the window location of fromGrid's child at its last visible position.
   * The remove position is recorded on the adapter belonging to toGrid.
   */
  public void run()
  {
    try
    {
      int[] arrayOfInt = new int[2];
      this.fromGrid.getChildAt(this.fromGrid.getLastVisiblePosition()).getLocationInWindow(arrayOfInt);
      this.activity.animateColumnMove(this.imageView, this.location, arrayOfInt, this.column, this.toGrid);
      if (this.toGrid == this.activity.dragGrid)
        this.activity.myAdapter.setSelectedPosition(this.position);
      else
        this.activity.otherAdapter.setSelectedPosition(this.position);
    }
    catch (Exception localException)
    {
      // Without the animation the move ends here as ChannelDragAnimationListener ends it, so the
      // column leaves the grid it came from and shows in the other.
      if (this.toGrid == this.activity.dragGrid)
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
