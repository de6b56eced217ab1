/*
 * Any message delivered to this handler clears MainActivity's exitPending flag. The message's what
 * and contents are ignored.
 */
package com.norvania.mobile91.ui.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler
{
  final MainActivity activity;

  MainHandler(MainActivity activity)
  {
    
    this.activity = activity;
  }
  public void handleMessage(Message msg)
  {
    this.activity.exitPending = false;
  }
}
