/*
 * Receives the text view and the expand state when an ExpandableTextView animation ends.
 */
package com.norvania.mobile91.view;

import android.widget.TextView;

public interface ExpandStateListener
{
    void onStateChanged(TextView tv, boolean isExpand);
}
