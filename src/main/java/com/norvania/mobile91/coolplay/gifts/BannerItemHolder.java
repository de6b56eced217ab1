/*
 * Per-page view cache for the banner pager: the image view, plus the item position that
 * GiftBannerAdapter last bound into it.
 */
package com.norvania.mobile91.coolplay.gifts;

import android.view.View;
import android.widget.ImageView;

import com.norvania.mobile91.R;

public class BannerItemHolder {

    int position;
    ImageView image;

    BannerItemHolder(View view) {
        image = (ImageView) view.findViewById(R.id.imageView);
    }
}
