/*
 * Finishes a channel move between the two grids of ChannelEditActivity once its animation ends.
 * While the animation runs, activity.animating is true. At the end the animated view is removed
 * from container, and the two adapters are updated according to the kind of grid that was passed
 * in.
 */
package com.norvania.mobile91.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.norvania.mobile91.view.draggrid.DragGrid;

class ChannelDragAnimationListener
  implements Animation.AnimationListener
{
  final ChannelEditActivity activity;
  final ViewGroup container;
  final View view;
  final GridView grid;

  ChannelDragAnimationListener(ChannelEditActivity activity, ViewGroup container, View view, GridView grid)
  {
    this.activity = activity;
    this.container = container;
    this.view = view;
    this.grid = grid;
  }

  public void onAnimationEnd(Animation animation)
  {
    this.container.removeView(this.view);
    // For a DragGrid, otherAdapter starts showing its last item and myAdapter drops its selected
    // item. Otherwise myAdapter turns dragging back on and otherAdapter drops its selected column.
    if ((this.grid instanceof DragGrid))
    {
      this.activity.otherAdapter.setShowLastItem(true);
      this.activity.otherAdapter.notifyDataSetChanged();
      this.activity.myAdapter.removeSelectedItem();
    }
    else
    {
      this.activity.myAdapter.setDragEnabled(true);
      this.activity.myAdapter.notifyDataSetChanged();
      this.activity.otherAdapter.removeSelectedColumn();
    }
    // Cleared only after both adapters have been updated.
    this.activity.animating = false;
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
    this.activity.animating = true;
  }
}
