package com.norvania.mobile91.ui.activity;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

class CommentTopicIdListener
  implements CyanRequestListener
{
  final CommentActivity activity;

  CommentTopicIdListener(CommentActivity paramCommentActivity)
  {
    this.activity = paramCommentActivity;
  }

  /**
   * A failed topic lookup is reported as a submit failure, not a load error.
   */
  public void onRequestFailed(CyanException paramCyanException)
  {
    this.activity.showSubmitFailed();
  }

  public void onRequestSucceeded(Object paramObject)
  {
    onTopicIdLoaded((TopicLoadResp)paramObject);
  }

  /**
   * topic_id is stored as parentCommentId before submitReply runs.
   */
  public void onTopicIdLoaded(TopicLoadResp paramTopicLoadResp)
  {
    this.activity.parentCommentId = paramTopicLoadResp.topic_id;
    this.activity.submitReply(paramTopicLoadResp.topic_id);
  }
}
