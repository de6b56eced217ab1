/*
 * Forwards a thumbnail tap to the gallery's listener, passing the thumbnail's inner image view,
 * the URL array and its index.
 */
package com.norvania.mobile91.view.gallery;

import android.view.View;

class ThumbnailClickListener implements View.OnClickListener {
    final ScreenshootGallery gallery;
    final OnImageClickListener listener;
    final ThumbnailView thumbnail;
    final String[] urls;
    final int position;

    ThumbnailClickListener(ScreenshootGallery gallery, OnImageClickListener listener, ThumbnailView thumbnail, String[] urls, int position) {
        this.gallery = gallery;
        this.listener = listener;
        this.thumbnail = thumbnail;
        this.urls = urls;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null listener makes taps do nothing.
        if (listener != null) {
            listener.onClick(thumbnail.imageView, urls, position);
        }
    }
}
