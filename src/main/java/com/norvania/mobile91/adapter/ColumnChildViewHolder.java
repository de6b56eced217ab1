/*
 * Holds one column row's title, switch and divider, binds a Column to them and applies night
 * colors when asked.
 */
package com.norvania.mobile91.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.Column;
import com.norvania.mobile91.view.SwitchButton;

class ColumnChildViewHolder {
    final ChannelExpandableAdapter owner;
    View divider;
    private TextView titleView;
    private SwitchButton switchButton;

    ColumnChildViewHolder(ChannelExpandableAdapter owner, View convertView) {
        this.owner = owner;
        titleView = (TextView) convertView.findViewById(R.id.column_child_tv);
        switchButton = (SwitchButton) convertView.findViewById(R.id.switch_channel);
        divider = convertView.findViewById(R.id.column_child_line);
    }

    final void bindColumn(boolean nightMode, Column column) {

        // The new listener is set before setChecked, so any change callback from setChecked writes
        // into this column and not into the column the recycled row showed before.
        switchButton.setOnCheckedChangeListener(new ColumnCheckListener(this, column));
        switchButton.setChecked(column.isNeedDownload);
        titleView.setText(column.title);

        // Only the true case restyles; a false bind leaves whatever colors the view already had.
        if (nightMode) {
            divider.setBackgroundResource(R.color.night_top_tab_line_color);
            titleView.setTextColor(Color.parseColor("#adb9c6"));
        }

    }

}
