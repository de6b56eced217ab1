/*
 * Caches a tile's root, its ScaleImageView thumbnail and its title, so lookups run once per
 * inflated tile.
 */
package com.norvania.mobile91.adapter;

import android.view.View;
import android.widget.TextView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.view.ScaleImageView;

class AtlasItemViewHolder {

    View itemView;
    ScaleImageView thumbView;

    TextView titleView;

    final void bindViews(View root) {
        // The root is kept so the theme can set its background.
        itemView = root;
        thumbView = (ScaleImageView) root.findViewById(R.id.icon);
        titleView = (TextView) root.findViewById(R.id.title);
    }

}
