/*
 * Shows a centred, horizontally scrolling row of thumbnails, one for each screenshot URL.
 * setScreenshots clears the row and builds it again, so each call replaces the previous set. Each
 * thumbnail starts loading its image as soon as it is added, and a tap reports its index through
 * the caller's listener.
 */
package com.norvania.mobile91.view.gallery;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norvania.mobile91.utils.DisplayUtils;

public class ScreenshootGallery extends RelativeLayout {

    private Rect tempRect = new Rect();

    private HorizontalScrollView scrollView;
    private LinearLayout container;

    public ScreenshootGallery(Context context) {
        super(context);
        initViews(context);
    }

    public ScreenshootGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * The container is padded 5 dp at the sides and 10 dp at the top and bottom. Centring applies
     * to the scroll view as a whole, so a short row sits in the middle.
     */
    private void initViews(Context context) {
        scrollView = new HorizontalScrollView(context);
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        int paddingStart = DisplayUtils.dp2px(context, 5);
        int paddingTop = DisplayUtils.dp2px(context, 10);
        int paddingEnd = DisplayUtils.dp2px(context, 5);
        int paddingBottom = DisplayUtils.dp2px(context, 10);
        container.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        scrollView.addView(container, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        addView(scrollView, params);
    }

    private ThumbnailView createThumbnail(Context context) {
        return new ThumbnailView(context);
    }

    public void setScreenshots(final String[] urls, final OnImageClickListener listener) {
        // Clearing comes before the empty check, so null or empty input leaves an empty row and
        // the visibility unchanged.
        container.removeAllViews();
        Context context = getContext();
        if (urls == null || urls.length == 0) {
            return;
        }
        for (int i = 0; i < urls.length; i++) {
            final ThumbnailView thumbnail = createThumbnail(context);
            // Each listener captures its own index i together with the full URL array.
            thumbnail.setOnClickListener(new ThumbnailClickListener(this, listener, thumbnail, urls, i));
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            container.addView(thumbnail, params);
            thumbnail.loadImage(urls[i]);
        }
        // Made visible only after at least one thumbnail has been added.
        setVisibility(View.VISIBLE);
    }

}
