/*
 * Callback for a tapped screenshot thumbnail, with all URLs and the index.
 */
package com.norvania.mobile91.view.gallery;

import android.widget.ImageView;

public interface OnImageClickListener {

    public void onClick(ImageView v, String[] urls, int position);

}
