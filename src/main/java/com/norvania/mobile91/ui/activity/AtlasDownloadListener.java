package com.norvania.mobile91.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.norvania.library.imageloader.core.assist.FailReason;

/**
 * Load callback for the download button. Only the overload that receives a Bitmap acts: it saves
 * the bitmap through the application context.
 */
class AtlasDownloadListener implements com.norvania.library.imageloader.core.d.a {
    final AtlasDetailClickListener owner;

    AtlasDownloadListener(AtlasDetailClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(String s, View view) {

    }

    @Override
    public void a(String s, View view, FailReason failReason) {

    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        AtlasDetailActivity.saveImageToGallery(owner.activity.getApplicationContext(), bitmap);
    }

    @Override
    public void b(String s, View view) {

    }
}
