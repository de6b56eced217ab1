package com.norvania.mobile91.ui.activity;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

/**
 * First step of showing comments: the loaded topic is passed to loadComments, and a failure shows
 * the load error.
 */
class CommentTopicLoadListener
  implements CyanRequestListener
{
  final CommentActivity activity;

  CommentTopicLoadListener(CommentActivity paramCommentActivity)
  {
    this.activity = paramCommentActivity;
  }

  public void onRequestFailed(CyanException paramCyanException)
  {
    this.activity.showLoadingError();
  }

  public void onRequestSucceeded(Object paramObject)
  {
    // The success object is assumed to be a TopicLoadResp; any other type throws
    // ClassCastException.
    onTopicLoaded((TopicLoadResp)paramObject);
  }

  public void onTopicLoaded(TopicLoadResp paramTopicLoadResp)
  {
    this.activity.loadComments(paramTopicLoadResp);
  }
}
