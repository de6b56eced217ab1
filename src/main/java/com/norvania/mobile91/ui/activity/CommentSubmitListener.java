/*
 * Callback for a Cyan SDK comment submit request. A failure makes the activity show its
 * submit-failed state. A success casts the result to SubmitResp and adds the comment locally
 * without reading the response's fields.
 */
package com.norvania.mobile91.ui.activity;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;

class CommentSubmitListener
  implements CyanRequestListener
{
  final CommentActivity activity;

  CommentSubmitListener(CommentActivity activity)
  {
    this.activity = activity;
  }

  public void onRequestFailed(CyanException e)
  {
    this.activity.showSubmitFailed();
  }

  public void onRequestSucceeded(Object result)
  {
    onSubmitted((SubmitResp)result);
  }

  public void onSubmitted(SubmitResp response)
  {
    this.activity.addLocalComment();
  }
}
