/*
 * Holds the views of one gallery page together with the pager adapter that built it. The load
 * listener reaches it through the photo view's tag to toggle the loading and failure overlays.
 */
package com.norvania.mobile91.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norvania.mobile91.view.AtlasPhotoView;

public class AtlasPageViewHolder {

    public ViewGroup recommendContainer;
    public ViewGroup recommendChildContainer;
    public RelativeLayout loadingLayout;
    public RelativeLayout loadFailedLayout;

    AtlasPhotoView photoView;

    final PictureDetailPagerAdapter pagerAdapter;

    public AtlasPageViewHolder(PictureDetailPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }
}
