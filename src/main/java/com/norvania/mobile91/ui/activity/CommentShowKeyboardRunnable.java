package com.norvania.mobile91.ui.activity;

import android.view.inputmethod.InputMethodManager;

class CommentShowKeyboardRunnable
  implements Runnable
{
  final CommentActivity activity;

  CommentShowKeyboardRunnable(CommentActivity paramCommentActivity)
  {
    this.activity = paramCommentActivity;
  }

  /**
   * Flag 2 is HIDE_NOT_ALWAYS. Because this toggles, a keyboard that is already showing is hidden
   * instead.
   */
  public void run()
  {
    ((InputMethodManager)this.activity.inputEdit.getContext().getSystemService("input_method")).toggleSoftInput(0, 2);
  }
}
