/*
 * Handles the topic load that a reply depends on. On success the returned topic_id is stored as
 * parentCommentId, and submitReply is called with the same id. A failure is reported as a failed
 * submit, not as a loading error.
 */
package com.norvania.mobile91.ui.activity;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

class CommentTopicIdListener
  implements CyanRequestListener
{
  final CommentActivity activity;

  CommentTopicIdListener(CommentActivity activity)
  {
    this.activity = activity;
  }

  public void onRequestFailed(CyanException e)
  {
    this.activity.showSubmitFailed();
  }

  public void onRequestSucceeded(Object result)
  {
    onTopicIdLoaded((TopicLoadResp)result);
  }

  public void onTopicIdLoaded(TopicLoadResp response)
  {
    // Stored before submitReply runs, so the activity already holds the id while the reply is
    // sent.
    this.activity.parentCommentId = response.topic_id;
    this.activity.submitReply(response.topic_id);
  }
}
