package com.norvania.mobile91.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the article image viewer's position and counter on the selected page.
 */
class ArticleAtlasPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ArticleAtlasActivity activity;

    ArticleAtlasPageChangeListener(ArticleAtlasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
        activity.showImageCount(position);
    }
}
