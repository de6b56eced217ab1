/*
 * Reacts to image-load results for an atlas page by finding the page holder on the target view's
 * plain tag. A failure hides the loading view and shows the failed view, success hides only the
 * loading view, and start or cancel change nothing.
 */
package com.norvania.mobile91.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AtlasImageListener implements ImageLoadingListener
{

    final AtlasPagerAdapter owner;

    AtlasImageListener(AtlasPagerAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String uri, View view)
    {

    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason reason)
    {
        // The holder comes from the plain tag that AtlasPagerAdapter.bindPage sets on the photo
        // view; a view without that tag yields null and is skipped.
        AtlasPageHolder holder = (AtlasPageHolder) view.getTag();
        if (holder != null)
        {
            holder.loadingView.setVisibility(View.GONE);
            holder.failedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap)
    {
        AtlasPageHolder holder = (AtlasPageHolder) view.getTag();
        if (holder != null)
        {
            holder.loadingView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onLoadingCancelled(String uri, View view)
    {

    }
}
