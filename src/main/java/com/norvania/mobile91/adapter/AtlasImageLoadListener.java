/*
 * Hides a gallery page's loading overlay when its image arrives, and also shows the failure
 * overlay when loading fails; start and cancel events do nothing. It reaches the page through the
 * AtlasPageViewHolder stored as the loaded view's plain tag.
 */
package com.norvania.mobile91.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AtlasImageLoadListener implements ImageLoadingListener {

    final PictureDetailPagerAdapter pager;

    AtlasImageLoadListener(PictureDetailPagerAdapter pager) {
        this.pager = pager;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        // A view with no tag yields null and is skipped; a tag of another type would throw
        // ClassCastException.
        AtlasPageViewHolder pageHolder = (AtlasPageViewHolder) view.getTag();

        if (pageHolder != null)
            pageHolder.loadingLayout.setVisibility(View.GONE);

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        AtlasPageViewHolder pageHolder = (AtlasPageViewHolder) view.getTag();

        if (pageHolder != null) {
            pageHolder.loadingLayout.setVisibility(View.GONE);
            pageHolder.loadFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
