package com.norvania.mobile91.ui.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class CommentShowKeyboardRunnable
  implements Runnable
{
  final CommentActivity activity;

  CommentShowKeyboardRunnable(CommentActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Because this toggles, a keyboard that is already showing is hidden instead.
   */
  public void run()
  {
    ((InputMethodManager)this.activity.inputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }
}
