/*
 * Builds gift list rows. A row and its holder are inflated only when no recycled view is given.
 * The item is then bound and stored as the row's tag for the click listener.
 */
package com.norvania.mobile91.coolplay.gifts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.ArrayListAdapter;
import com.norvania.mobile91.server.api.GiftBean;

public class GiftListAdapter extends ArrayListAdapter<GiftBean> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftItemHolder holder;
        if (convertView == null) {
            holder = new GiftItemHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cool_item_gift, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.gift_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.gift_name);
            holder.surplusView = (TextView) convertView.findViewById(R.id.gift_surpluses);
            holder.worthView = (TextView) convertView.findViewById(R.id.gift_worth);
            holder.briefView = (TextView) convertView.findViewById(R.id.gift_brief);
            holder.progressBar = (CircleProgressBar) convertView.findViewById(R.id.obtain);
            // The holder is kept under a keyed tag because the plain tag is overwritten with the
            // current bean on every call; the two must not share a slot.
            convertView.setTag(R.id.tag_holder, holder);
            convertView.setOnClickListener(new GiftItemClickListener(this));
        } else {
            holder = (GiftItemHolder) convertView.getTag(R.id.tag_holder);
        }
        GiftBean item = getItem(position);
        holder.bind(item);
        // Set after binding on every call, so tapping a recycled row opens the gift it now shows.
        convertView.setTag(item);
        return convertView;
    }
}
