package com.norvania.mobile91.ui.activity;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;

class CommentSubmitListener
  implements CyanRequestListener
{
  final CommentActivity activity;

  CommentSubmitListener(CommentActivity paramCommentActivity)
  {
    this.activity = paramCommentActivity;
  }

  public void onRequestFailed(CyanException paramCyanException)
  {
    this.activity.showSubmitFailed();
  }

  public void onRequestSucceeded(Object paramObject)
  {
    onSubmitted((SubmitResp)paramObject);
  }

  /**
   * On success the comment is added locally, and the response contents are not read.
   */
  public void onSubmitted(SubmitResp paramSubmitResp)
  {
    this.activity.addLocalComment();
  }
}
