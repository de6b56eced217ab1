package com.norvania.mobile91.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.norvania.mobile91.R;

class FeedBackTextWatcher
  implements TextWatcher
{
  final FeedBackActivity activity;

  FeedBackTextWatcher(FeedBackActivity activity)
  {
    this.activity = activity;
  }

  public void afterTextChanged(Editable s)
  {
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  // Submit button looks enabled only while there is text
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // Only the text color changes, chosen by nightTheme. For example, deleting the last character
    // turns the button back to gray.
    if (text.length() > 0)
    {
      int color = 0;
      if (this.activity.nightTheme)
        color = this.activity.getResources().getColor(R.color.title_text_color_night);
      else
        color = this.activity.getResources().getColor(R.color.title_text_color_day);
      this.activity.submitButton.setTextColor(color);
    }
    else
    {
      int color = 0;
      if (this.activity.nightTheme)
        color = this.activity.getResources().getColor(R.color.text_color_gray_night);
      else
        color = this.activity.getResources().getColor(R.color.text_color_gray);
      this.activity.submitButton.setTextColor(color);
    }
  }
}
