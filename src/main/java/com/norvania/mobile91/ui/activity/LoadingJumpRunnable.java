package com.norvania.mobile91.ui.activity;

import android.content.Intent;

class LoadingJumpRunnable
  implements Runnable
{
  final LoadingActivity activity;

  LoadingJumpRunnable(LoadingActivity paramLoadingActivity)
  {
    this.activity = paramLoadingActivity;
  }

  public void run()
  {
    // If back was pressed during the delay, MainActivity is not started and this activity is not
    // finished.
    if (!this.activity.backPressed)
    {
      Intent localIntent = new Intent(this.activity, MainActivity.class);
      this.activity.startActivity(localIntent);
      this.activity.finish();
    }
  }
}
