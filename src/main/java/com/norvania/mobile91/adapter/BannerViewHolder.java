/*
 * Caches a banner item's image view and the position from its latest bind.
 */
package com.norvania.mobile91.adapter;

import android.view.View;
import android.widget.ImageView;

import com.norvania.mobile91.R;

public class BannerViewHolder {
    /**
     * Set in bindView and read when the item is clicked.
     */
    int position;
    ImageView image;

    BannerViewHolder(View view) {
        image = (ImageView) view.findViewById(R.id.imageView);
    }
}
