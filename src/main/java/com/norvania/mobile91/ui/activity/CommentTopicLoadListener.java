/*
 * Callback for loading the comment topic to display. On success the whole TopicLoadResp goes to
 * loadComments. On failure the activity shows its loading error, unlike CommentTopicIdListener,
 * which reports a failed submit.
 */
package com.norvania.mobile91.ui.activity;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

class CommentTopicLoadListener
  implements CyanRequestListener
{
  final CommentActivity activity;

  CommentTopicLoadListener(CommentActivity activity)
  {
    this.activity = activity;
  }

  public void onRequestFailed(CyanException e)
  {
    this.activity.showLoadingError();
  }

  public void onRequestSucceeded(Object result)
  {
    onTopicLoaded((TopicLoadResp)result);
  }

  public void onTopicLoaded(TopicLoadResp response)
  {
    this.activity.loadComments(response);
  }
}
