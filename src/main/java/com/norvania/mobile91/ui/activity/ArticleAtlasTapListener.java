/*
 * Closes the atlas screen on every tap on the photo view, whatever the tap coordinates.
 */
package com.norvania.mobile91.ui.activity;

import android.view.View;

class ArticleAtlasTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    final ArticleAtlasActivity activity;

    ArticleAtlasTapListener(ArticleAtlasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.finish();
    }
}
