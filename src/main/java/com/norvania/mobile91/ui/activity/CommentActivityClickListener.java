package com.norvania.mobile91.ui.activity;

import android.view.View;

/**
 * Every click on the attached view submits the comment.
 */
class CommentActivityClickListener
  implements View.OnClickListener
{
  final CommentActivity activity;

  CommentActivityClickListener(CommentActivity paramCommentActivity)
  {
    this.activity = paramCommentActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.submitComment();
  }
}
