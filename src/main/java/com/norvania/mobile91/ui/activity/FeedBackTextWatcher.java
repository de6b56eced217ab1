package com.norvania.mobile91.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.norvania.mobile91.R;

class FeedBackTextWatcher
  implements TextWatcher
{
  final FeedBackActivity activity;

  FeedBackTextWatcher(FeedBackActivity paramFeedBackActivity)
  {
    this.activity = paramFeedBackActivity;
  }

  public void afterTextChanged(Editable paramEditable)
  {
  }

  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  // Submit button looks enabled only while there is text
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Only the text color changes, chosen by nightMode2. For example, deleting the last character
    // turns the button back to gray.
    int i = paramCharSequence.length();
    if (i > 0)
    {
      boolean bool = this.activity.nightMode2;
      int i1 = 0;
      if (bool)
        i1 = this.activity.getResources().getColor(R.color.title_text_color_night);
      else
        i1 = this.activity.getResources().getColor(R.color.title_text_color_day);
      this.activity.submitButton.setTextColor(i1);
    }
    else
    {
      boolean bool = this.activity.nightMode2;
      int j = 0;
      if (bool)
        j = this.activity.getResources().getColor(R.color.text_color_gray_night);
      else
        j = this.activity.getResources().getColor(R.color.text_color_gray);
      this.activity.submitButton.setTextColor(j);
    }
  }
}
