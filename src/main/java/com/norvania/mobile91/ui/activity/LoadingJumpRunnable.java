/*
 * When run, starts MainActivity and finishes LoadingActivity. If the activity's backPressed flag
 * is set, it does nothing.
 */
package com.norvania.mobile91.ui.activity;

import android.content.Intent;

class LoadingJumpRunnable
  implements Runnable
{
  final LoadingActivity activity;

  LoadingJumpRunnable(LoadingActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    if (!this.activity.backPressed)
    {
      Intent intent = new Intent(this.activity, MainActivity.class);
      this.activity.startActivity(intent);
      this.activity.finish();
    }
  }
}
