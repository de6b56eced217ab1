/*
 * Holds the icon, title and download button of one tile, fills them from an AppBean and tags the
 * item view with that bean for the click listener.
 */
package com.norvania.mobile91.coolplay.games;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.server.api.AppBean;
import com.norvania.mobile91.utils.ImageLoaderUtils;

class RecycleAppViewHolder extends RecyclerView.ViewHolder {
    ImageView icon;
    TextView title;
    CoolDownloadButton downloadButton;

    public RecycleAppViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        title = (TextView) itemView.findViewById(R.id.title);
        downloadButton = (CoolDownloadButton) itemView.findViewById(R.id.download);

        // The listener is set once per holder; it reads the bean from the tag at click time, so it
        // follows every rebinding.
        itemView.setOnClickListener(new RecycleItemClickListener(this));
    }

    public void bind(AppBean appBean) {
        if (appBean != null) {
            // A null bean leaves the previous tag and content in place, so a click would open the
            // item bound earlier.
            itemView.setTag(appBean);
            ImageLoaderUtils.displayImage(appBean.iconUrl, icon);
            title.setText(appBean.getName());
            downloadButton.setAppInfo(appBean);
        }
    }
}
