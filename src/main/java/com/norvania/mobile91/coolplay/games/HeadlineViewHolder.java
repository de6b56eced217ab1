/*
 * Caches a banner page's image view and the position bound to it; the adapter and the click
 * listener share it.
 */
package com.norvania.mobile91.coolplay.games;

import android.view.View;
import android.widget.ImageView;

import com.norvania.mobile91.R;

public class HeadlineViewHolder {
    int position;
    ImageView image;

    HeadlineViewHolder(View view) {
        this.image = (ImageView) view.findViewById(R.id.imageView);
    }
}
