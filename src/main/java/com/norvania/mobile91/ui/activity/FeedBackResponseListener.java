/*
 * Handles the server reply to sent feedback. Both outcomes show a toast and dismiss the loading
 * dialog. A success also clears inputEdit and finishes FeedBackActivity.
 */
package com.norvania.mobile91.ui.activity;

import com.norvania.mobile91.R;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;
import com.norvania.mobile91.utils.DialogUtils;
import com.norvania.mobile91.utils.ToastUtils;

class FeedBackResponseListener extends OnResponseListener<Void>
{
  final FeedBackActivity activity;

  FeedBackResponseListener(FeedBackActivity activity)
  {
    
    this.activity = activity;
  }


  public void onError(ResultCode resultCode)
  {
    ToastUtils.showToastWithIcon(this.activity, this.activity.getString(R.string.net_error), -1);
    DialogUtils.dismissLoading();
  }

  public void onFeedbackSent(Void result)
  {
    ToastUtils.showToastWithIcon(this.activity, this.activity.getString(R.string.feedback_succend), -1);
    DialogUtils.dismissLoading();
    // Cleared only on success. On error the typed text stays in the field.
    this.activity.inputEdit.setText("");
    this.activity.finish();
  }

  public void onSucceed(Void result)
  {
    onFeedbackSent(result);
  }
}
