package com.norvania.mobile91.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.mobile91.R;

class ColumnGroupViewHolder {
    final ChannelExpandableAdapter owner;
    private TextView titleView;
    private LinearLayout channelContainer;
    private View divider;

    ColumnGroupViewHolder(ChannelExpandableAdapter owner, View convertView) {
        this.owner = owner;
        channelContainer = (LinearLayout)convertView.findViewById(R.id.channel_groupmain_rl);
        titleView = (TextView) convertView.findViewById(R.id.column_group_tv);
        divider = convertView.findViewById(R.id.column_group_line);
    }

    /**
     * Only the true case restyles. With nightMode false, the container, title and divider keep
     * whatever colors they already have, including colors from an earlier bind of a reused view.
     */
    final void bindTitle(boolean nightMode,String title) {
        titleView.setText(title);

        if(nightMode){
            channelContainer.setBackgroundResource(R.color.header_color_night);
            titleView.setTextColor(Color.parseColor("#adb9c6"));
            divider.setBackgroundResource(R.color.night_top_tab_line_color);
        }
    }

}
