/*
 * Binds ArticleBrief items into item_atlas_layout tiles that show only a thumbnail from thumbUrl
 * and a title. getView reuses a tagged AtlasItemViewHolder. bindItem builds image options, applies
 * the day or night theme read from AppPreferences, then starts the image load and sets the title.
 * Building the options shows the atlas placeholder at once and sets the download-denied flag on
 * the shared ImageLoader singleton, which also applies to loads started by other adapters.
 */
package com.norvania.mobile91.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.ArticleBrief;
import com.norvania.mobile91.utils.ImageLoaderUtils;
import com.norvania.mobile91.utils.NetworkUtils;

public class AtlasItemAdapter extends ArrayListAdapter<ArticleBrief> {

    /**
     * Downloads are denied only when the Wi-Fi-only preference is on and the connection is not
     * Wi-Fi: preference on with mobile data gives true, while preference off gives false on any
     * network.
     */
    private DisplayImageOptions buildImageOptions(AtlasItemViewHolder viewHolder, Context context) {

        int defaultThumbResId;
        boolean isThemeMode = AppPreferences.getInstance(context).isThemeMode();

        defaultThumbResId = isThemeMode ?
                R.drawable.night_articlelist_atlas_defaultpic :
                R.drawable.day_articlelist_atlas_defaultpic;
        viewHolder.thumbView.setImageResource(defaultThumbResId);

        AppPreferences preferences = AppPreferences.getInstance(context);
        boolean denyNetwork = preferences.isWifiDownload();
        denyNetwork = denyNetwork && NetworkUtils.getNetworkType(context) != ConnectivityManager.TYPE_WIFI;

        DisplayImageOptions options = ImageLoaderUtils
            .buildOptions(defaultThumbResId,true,true);

        ImageLoader.getInstance()
            .denyNetworkDownloads(denyNetwork);

        return options;
    }

    private void bindItem(AtlasItemViewHolder viewHolder, int position) {

        ArticleBrief item = getItem(position);

        Context context = viewHolder.titleView.getContext();

        DisplayImageOptions options = buildImageOptions(viewHolder, context);

        applyTheme(viewHolder, context);

        String imageUrl = item.thumbUrl;

        ImageLoaderUtils.displayImageWithOptions(
            imageUrl,
            viewHolder.thumbView,
            options
        );

        viewHolder.titleView.setText(item.title);
    }

    /**
     * The background goes on the tile's root view. Both branches set the same two properties, so a
     * recycled tile keeps nothing from the other theme.
     */
    private void applyTheme(AtlasItemViewHolder viewHolder, Context context) {

        Resources resources = context.getResources();
        boolean isThemeMode = AppPreferences.getInstance(context).isThemeMode();

        if (isThemeMode) {

            viewHolder.itemView.setBackgroundResource(R.drawable.night_item_bg_selector);
            viewHolder.titleView.setTextColor(resources.getColor(R.color.night_brief_title_selector));

        }else {

            //day style
            viewHolder.itemView.setBackgroundResource(R.drawable.day_item_bg_selector);
            viewHolder.titleView.setTextColor(resources.getColor(R.color.day_title_selector));
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Context context = parent.getContext();

        // Inflation and holder creation happen only for new tiles; recycled tiles already carry
        // their holder as their tag.
        if (view == null) {

            AtlasItemViewHolder viewHolder = new AtlasItemViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.item_atlas_layout, parent, false);

            viewHolder.bindViews(view);

            view.setTag(viewHolder);
        }

        AtlasItemViewHolder viewHolder = (AtlasItemViewHolder) view.getTag();

        bindItem(viewHolder, position);

        return view;
    }

}
