/*
 * Binds ArticleBrief items into article_list_item rows, always in the single-article layout with
 * the image grid hidden. getView reuses a tagged ArticleDefaultViewHolder; bindItem then builds
 * image options, applies the day or night theme and fills the thumbnail, title, hidden type label
 * and description. Theme mode and the Wi-Fi-only download preference are read from AppPreferences
 * on every bind, so a changed preference shows as rows are rebound. Building the options also
 * turns network downloads on or off on the shared ImageLoader singleton, which affects every other
 * caller of it.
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

public class ArticleDefaultAdapter extends ArrayListAdapter<ArticleBrief> {

    /**
     * Shows the theme's placeholder on the thumbnail at once, so a recycled row does not keep the
     * previous item's picture while the new one loads. Downloads are denied only when the
     * Wi-Fi-only preference is on and the connection type is not Wi-Fi: preference on with mobile
     * data gives true, while preference off gives false on any network.
     */
    private DisplayImageOptions buildImageOptions(ArticleDefaultViewHolder viewHolder, Context context) {

        int defaultThumbResId;
        boolean isThemeMode = AppPreferences.getInstance(context).isThemeMode();

        defaultThumbResId = isThemeMode ?
                R.drawable.night_articlelist_defaultpic :
                R.drawable.day_articlelist_defaultpic;
        viewHolder.thumbView.setImageResource(defaultThumbResId);

        AppPreferences preferences = AppPreferences.getInstance(context);
        boolean denyNetwork = preferences.isWifiDownload();
        denyNetwork = denyNetwork && NetworkUtils.getNetworkType(context) != ConnectivityManager.TYPE_WIFI;

        DisplayImageOptions options = ImageLoaderUtils
            .buildOptions(defaultThumbResId,true,true);

        // The flag is global to the ImageLoader instance, so it also governs loads started by the
        // other adapters until one of them rebinds.
        ImageLoader.getInstance()
            .denyNetworkDownloads(denyNetwork);

        return options;
    }

    private void bindItem(ArticleDefaultViewHolder viewHolder, int position) {

        ArticleBrief item = getItem(position);

        Context context = viewHolder.titleView.getContext();

        String contentDescription = item.description;

        DisplayImageOptions options = buildImageOptions(viewHolder, context);

        applyTheme(viewHolder, context);

        {

            viewHolder.articleTypeView.setVisibility(View.VISIBLE);
            viewHolder.imagesLayout.setVisibility(View.GONE);

            String imageUrl = item.androidThumbUrl;

            ImageLoaderUtils.displayImageWithOptions(
                imageUrl,
                viewHolder.thumbView,
                options
            );
            viewHolder.titleView.setText(item.title);

            String typeAlias = item.typealias;
            viewHolder.durationView.setText(typeAlias);
            // The type alias is still set, but the label stays INVISIBLE, so it keeps its space in
            // the layout.
            viewHolder.durationView.setVisibility(View.INVISIBLE);

            viewHolder.contentView.setText(contentDescription);
        }

    }

    /**
     * Both branches set the same five views, so a recycled row keeps nothing from the other theme.
     * Only the divider differs in kind: it gets a drawable at night and a plain color by day.
     */
    private void applyTheme(ArticleDefaultViewHolder viewHolder, Context context) {

        Resources resources = context.getResources();
        boolean isThemeMode = AppPreferences.getInstance(context).isThemeMode();

        if (isThemeMode) {

            viewHolder.contentView.setTextColor(resources.getColor(R.color.night_brief_item_description));
            viewHolder.mainLayout.setBackgroundResource(R.drawable.night_item_bg_selector);
            viewHolder.titleView.setTextColor(resources.getColor(R.color.night_brief_title_selector));
            viewHolder.imagesTitleView.setTextColor(resources.getColor(R.color.night_brief_title_selector));
            viewHolder.dividerView.setBackgroundResource(R.drawable.night_listview_divider);

        }else {

            //day style
            viewHolder.mainLayout.setBackgroundResource(R.drawable.day_item_bg_selector);
            viewHolder.contentView.setTextColor(resources.getColor(R.color.day_brief_item_description));
            viewHolder.titleView.setTextColor(resources.getColor(R.color.day_title_selector));
            viewHolder.imagesTitleView.setTextColor(resources.getColor(R.color.day_title_selector));
            viewHolder.dividerView.setBackgroundColor(resources.getColor(R.color.divider));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Context context = parent.getContext();

        // Only a new row is inflated and given a holder; a recycled view already carries its
        // holder as its tag.
        if (view == null) {

            ArticleDefaultViewHolder viewHolder = new ArticleDefaultViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.article_list_item, parent, false);

            viewHolder.bindViews(view);

            view.setTag(viewHolder);
        }

        ArticleDefaultViewHolder viewHolder = (ArticleDefaultViewHolder) view.getTag();

        bindItem(viewHolder, position);

        return view;
    }

}
