/*
 * Holds the widgets of one app row and fills them from an AppBean; AppAdapter creates it when a
 * row is inflated and calls bind on every getView.
 */
package com.norvania.mobile91.coolplay.games;

import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.mobile91.server.api.AppBean;
import com.norvania.mobile91.utils.ImageLoaderUtils;
import com.norvania.mobile91.view.StarBar;

public class AppViewHolder {
    public ImageView icon;
    public TextView name;
    public StarBar rating;
    public TextView size;
    public TextView type;
    public TextView brief;
    public CoolDownloadButton downloadButton;

    public void bind(AppBean entry) {
        if (entry != null) {
            ImageLoaderUtils.displayImage(entry.iconUrl, icon);
            rating.setRating(entry.star);
            name.setText(entry.getName());
            size.setText(entry.getAppSize());
            type.setText(entry.typeName);
            brief.setText(entry.description);

            // Handing over the whole bean lets the button show the status and progress that
            // AppAdapter applied.
            downloadButton.setAppInfo(entry);
        }
    }
}
