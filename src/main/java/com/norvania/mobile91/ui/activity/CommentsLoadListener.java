package com.norvania.mobile91.ui.activity;

import android.view.View;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;

class CommentsLoadListener
  implements CyanRequestListener
{
  final CommentActivity activity;

  CommentsLoadListener(CommentActivity paramCommentActivity)
  {
    this.activity = paramCommentActivity;
  }

  /**
   * A null response shows the load error. An empty list shows nothingLayout. Content is shown for
   * any non-null response.
   */
  public void onCommentsLoaded(TopicCommentsResp paramTopicCommentsResp)
  {
    if (paramTopicCommentsResp != null)
    {
      if (paramTopicCommentsResp.comments.size() != 0)
      {
        this.activity.commentAdapter.addComments(paramTopicCommentsResp.comments);
        this.activity.nothingLayout.setVisibility(View.GONE);
      }
      else
      {
        this.activity.nothingLayout.setVisibility(View.VISIBLE);
      }
      this.activity.listView.setVisibility(View.VISIBLE);
      this.activity.resetLoadingPage();
    }
    else
    {
      this.activity.showLoadingError();
    }
  }

  public void onRequestFailed(CyanException paramCyanException)
  {
    // The list is hidden on failure so only the error view remains.
    this.activity.listView.setVisibility(View.GONE);
    this.activity.showLoadingError();
  }

  public void onRequestSucceeded(Object paramObject)
  {
    onCommentsLoaded((TopicCommentsResp)paramObject);
  }
}
