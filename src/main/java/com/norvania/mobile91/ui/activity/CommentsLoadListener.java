/*
 * Fills the comment list from a Cyan comments response. A non-null response appends its comments
 * to commentAdapter, shows nothingLayout only when the list is empty, shows listView and resets
 * the loading page. A null response or a failed request shows the loading error.
 */
package com.norvania.mobile91.ui.activity;

import android.view.View;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;

class CommentsLoadListener
  implements CyanRequestListener
{
  final CommentActivity activity;

  CommentsLoadListener(CommentActivity activity)
  {
    this.activity = activity;
  }

  public void onCommentsLoaded(TopicCommentsResp response)
  {
    if (response != null)
    {
      // response.comments must be non-null here. An empty list adds nothing and only reveals
      // nothingLayout.
      if (response.comments.size() != 0)
      {
        this.activity.commentAdapter.addComments(response.comments);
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

  public void onRequestFailed(CyanException e)
  {
    // Only a failed request hides listView. A null response leaves listView's visibility as it
    // was.
    this.activity.listView.setVisibility(View.GONE);
    this.activity.showLoadingError();
  }

  public void onRequestSucceeded(Object result)
  {
    onCommentsLoaded((TopicCommentsResp)result);
  }
}
