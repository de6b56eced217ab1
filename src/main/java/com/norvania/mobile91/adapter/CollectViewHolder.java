/*
 * Holds the four views of one collect row, filled by CollectAdapter.createHolder and stored as the
 * row's tag.
 */
package com.norvania.mobile91.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CollectViewHolder {
    public CheckBox checkBox;
    TextView titleView;
    TextView timeView;
    RelativeLayout itemLayout;

}
