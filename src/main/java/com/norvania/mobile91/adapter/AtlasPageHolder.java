/*
 * Holds one atlas page's loading view, failed view and photo view, which
 * AtlasPagerAdapter.createHolder fills and AtlasImageListener reads.
 */
package com.norvania.mobile91.adapter;

import android.widget.RelativeLayout;

import uk.co.senab.photoview.PhotoView;

class AtlasPageHolder
{

    final AtlasPagerAdapter owner;
    RelativeLayout loadingView;
    RelativeLayout failedView;
    PhotoView photoView;

    AtlasPageHolder(AtlasPagerAdapter owner)
    {
        this.owner = owner;
    }
}
