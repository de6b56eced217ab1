/*
 * Universal Image Loader callback for the atlas download button. Only completion acts: it saves
 * the bitmap to the gallery through the application context. Start, failure and cancellation do
 * nothing, so a failed download gives no feedback.
 */
package com.norvania.mobile91.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

class AtlasDownloadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final AtlasDetailClickListener owner;

    AtlasDownloadListener(AtlasDetailClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        AtlasDetailActivity.saveImageToGallery(owner.activity.getApplicationContext(), bitmap);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
