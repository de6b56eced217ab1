/*
 * A click on whatever view this is attached to calls CommentActivity.submitComment. The clicked
 * view is not inspected.
 */
package com.norvania.mobile91.ui.activity;

import android.view.View;

class CommentActivityClickListener
  implements View.OnClickListener
{
  final CommentActivity activity;

  CommentActivityClickListener(CommentActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.submitComment();
  }
}
