/*
 * Supplies the tiles of a drag-to-reorder channel grid, one text tile per Column, styled for day
 * or night. Flags inherited from DragAdapter (orderChanged, moveTarget, dragging, dragEnabled,
 * selectedPosition) decide which tile is drawn as an empty, selected placeholder instead of its
 * title.
 */
package com.norvania.mobile91.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.Column;
import com.norvania.mobile91.view.draggrid.DragAdapter;

import java.util.ArrayList;

public class ChannelGridAdapter extends DragAdapter<Column>{
	private boolean nightMode;
	public ChannelGridAdapter(boolean nightMode) {
		// The inherited items list starts empty. nightMode is set only here, so the theme is fixed
		// for the adapter's life.
		items = new ArrayList<Column>();
		this.nightMode=nightMode;
	}

	/**
	 * 拖动变更频道排序
	 */
	@Override
	public void onDragStart(ViewGroup parent) {
		// The dragged tile is marked selected and disabled. The null check skips a parent that has
		// no text_item view.
		TextView textView=(TextView) parent.findViewById(R.id.text_item);
		if(textView!=null){
			textView.setSelected(true);
			textView.setEnabled(false);
		}
	}

	/**
	 * convertView is never reused. Each call inflates a fresh tile, so states set by the branches
	 * below cannot carry over to another position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context=parent.getContext();
		View root=LayoutInflater.from(context).inflate(R.layout.channel_item, parent, false);
		TextView textView = (TextView) root.findViewById(R.id.text_item);
		textView.setBackgroundResource(nightMode?R.drawable.channel_item_bg_night:R.drawable.channel_item_bg_day);
		textView.setTextColor(nightMode?context.getResources().getColorStateList(R.color.channel_item_text_color_night):context.getResources().getColorStateList(R.color.channel_item_text_color_day));
		
		Column item = getItem(position);
		if (item != null) {
			textView.setText(item.title);
			if (position == 0) {
				// 第一个频道禁用
				textView.setEnabled(false);
			}
			// The placeholder is shown once. Clearing orderChanged means a later redraw of
			// moveTarget shows its title again.
			if (orderChanged && position==moveTarget && !dragging) {
				// 如果是拖动的view 则显示消失 增加一个占位
				textView.setText("");
				textView.setSelected(true);
				textView.setEnabled(true);
				orderChanged = false;
			}
		     // With dragging disabled the last tile is blanked, e.g. 6 items blanks position 5.
		     if (!dragEnabled && position == getCount() - 1){  
		    	 	textView.setText("");  
		            textView.setSelected(true);  
		            textView.setEnabled(true);  
		        }  
		     // This branch leaves the enabled state set by the earlier branches unchanged.
		     if(selectedPosition==position){
	    	 	textView.setText("");  
	    	 	textView.setSelected(true);  
		     }
		}
		return root;
	}

	
}
