/*
 * Caches the title view of a channel_item row for ChannelListAdapter and applies the day or night
 * background and text colour once, on creation. On each bind it shows either the column title or
 * an empty, selected placeholder, based on the adapter's showLastItem and selectedPosition.
 */
package com.norvania.mobile91.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.Column;

class ChannelViewHolder{
	TextView titleView;
	final ChannelListAdapter adapter;
	public ChannelViewHolder(ChannelListAdapter adapter,View rootView) {
		this.adapter=adapter;
		Context context=rootView.getContext();
		titleView=(TextView) rootView.findViewById(R.id.text_item);
		titleView.setBackgroundResource(adapter.nightMode?R.drawable.channel_item_bg_night:R.drawable.channel_item_bg_day);
		titleView.setTextColor(adapter.nightMode?context.getResources().getColorStateList(R.color.channel_item_text_color_night):context.getResources().getColorStateList(R.color.channel_item_text_color_day));
	}

	public void bindColumn(Column column,int pos){
		if(column!=null){
			// The hidden-last-row test comes first. Example: with 5 columns and showLastItem
			// false, position 4 is blanked even if it is not selected.
			if (!adapter.showLastItem && pos == adapter.columns.size() - 1) {  
	        	 	titleView.setText("");  
	        	 	titleView.setSelected(true);	
	         } else if(adapter.selectedPosition==pos){
	        	 	titleView.setText("");  
	        	 	titleView.setSelected(true);			
	         } else {  
	        	 	titleView.setText(column.title);  
	        	 	titleView.setSelected(false);
	         }
		}
	}
	
}
