/*
 * Binds ArticleBrief items into article_list_item rows, choosing for each item between a
 * single-article layout and a three-image layout from the item's channelType number. The adapter's
 * own channel string is given once to the constructor. When its first dash-separated part is "15"
 * it selects the atlas placeholders and thumbnail URLs, and when it ends with "an-list" it shows
 * colored type labels. getView reuses a tagged ArticleTypeViewHolder; bindItem builds image
 * options, applies the day or night theme from AppPreferences and fills whichever layout applies.
 * Building options also sets the global download flag on the shared ImageLoader.
 */
package com.norvania.mobile91.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.text.TextUtils;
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

import java.util.HashMap;
import java.util.List;

public class ArticleListAdapter extends ArrayListAdapter<ArticleBrief> {

    /**
     * Static and shared by every instance; an alias missing from it gets no visible label. Values
     * are ARGB ints with an opaque alpha byte, passed as they are to GradientDrawable.setColor.
     */
    private static HashMap<String, Integer> channelColors = new HashMap<String, Integer>();

    // Label background colors keyed by type alias
    static {
        channelColors.put("头条", 0xFFFE4B4B);
        channelColors.put("专题", 0xFFFE4B4B);
        channelColors.put("推广", 0xFFFE4B4B);
        channelColors.put("苹果", 0xFF497CFC);
        channelColors.put("安卓", 0xFF60BE3F);
        channelColors.put("科技", 0xFF00B4FF);
        channelColors.put("行业", 0xFF00B4FF);
        channelColors.put("数据", 0xFF00B4FF);
        channelColors.put("观点", 0xFF00B4FF);
        channelColors.put("通信", 0xFF00B4FF);
        channelColors.put("评测", 0xFFF9A30D);
        channelColors.put("配件", 0xFFF9A30D);
        channelColors.put("原创", 0xFFF9A30D);
        channelColors.put("开箱", 0xFFF9A30D);
        channelColors.put("拆解", 0xFFF9A30D);
        channelColors.put("教程", 0xFFF9A30D);
    }

    /**
     * Item channelType numbers for the single-article and three-image layouts. Being final with
     * constant initializers makes them constant variables, which lets them serve as switch case
     * labels.
     */
    private final int typeArticle = 1;
    private final int typeImages = 2;

    private String channelType;
    private boolean isAnChannel;

    public ArticleListAdapter(String channelType) {
        this.channelType = channelType;
        // channelType must be non-null, or this throws NullPointerException. For example,
        // "15-an-list" counts both as an atlas channel and as an an-list channel.
        isAnChannel = channelType.endsWith("an-list");
    }

    /**
     * Picks the atlas placeholder for atlas channels and the regular one otherwise, in its night
     * or day variant, and shows it at once so a recycled row drops the previous picture. Downloads
     * are denied only when the Wi-Fi-only preference is on and the connection is not Wi-Fi.
     */
    private DisplayImageOptions buildImageOptions(ArticleTypeViewHolder viewHolder, Context context) {

        int defaultThumbResId;
        boolean isThemeMode = AppPreferences.getInstance(context).isThemeMode();

        if (isAtlasChannel()) {
            defaultThumbResId = isThemeMode ?
                    R.drawable.night_articlelist_atlas_defaultpic :
                    R.drawable.day_articlelist_atlas_defaultpic;
            viewHolder.thumbView.setImageResource(defaultThumbResId);
        } else {
            defaultThumbResId = isThemeMode ?
                    R.drawable.night_articlelist_defaultpic :
                    R.drawable.day_articlelist_defaultpic;
            viewHolder.thumbView.setImageResource(defaultThumbResId);
        }

        AppPreferences preferences = AppPreferences.getInstance(context);
        boolean denyNetwork = preferences.isWifiDownload();
        denyNetwork = denyNetwork && NetworkUtils.getNetworkType(context) != ConnectivityManager.TYPE_WIFI;

        DisplayImageOptions options = ImageLoaderUtils
            .buildOptions(defaultThumbResId,true,true);

        ImageLoader.getInstance()
                .denyNetworkDownloads(denyNetwork);

        return options;
    }

    private void bindItem(ArticleTypeViewHolder viewHolder, int position) {

        ArticleBrief item = getItem(position);

        // item.channelType must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException. Value 1 picks the article layout and 2 the image layout.
        int type = Integer.valueOf(item.channelType);

        Context context = viewHolder.titleView.getContext();

        String contentDescription = item.description;

        DisplayImageOptions options = buildImageOptions(viewHolder, context);

        applyTheme(viewHolder, context);

        switch (type) {

            case typeArticle: {

                viewHolder.articleTypeView.setVisibility(View.VISIBLE);
                viewHolder.imagesLayout.setVisibility(View.GONE);

                // Atlas channels show thumbUrl; every other channel shows androidThumbUrl.
                String imageUrl = isAtlasChannel()? item.thumbUrl : item.androidThumbUrl;

                ImageLoaderUtils.displayImageWithOptions(
                    imageUrl,
                    viewHolder.thumbView,
                    options
                );
                viewHolder.titleView.setText(item.title);

                String typeAlias = item.typealias;
                viewHolder.durationView.setText(typeAlias);
                // The label shows only in an-list channels and only for aliases found in
                // channelColors. A known alias makes the label visible and recolors its
                // background; an unknown alias leaves it INVISIBLE, still taking its space.
                if (isAnChannel) {
                    Integer channelColor = channelColors.get(typeAlias);
                    if (channelColor != null) {
                        // The label's background must be a GradientDrawable, or the cast below
                        // throws ClassCastException.
                        viewHolder.durationView.setVisibility(View.VISIBLE);
                        ((GradientDrawable) viewHolder.durationView.getBackground()).setColor(channelColor);
                    }else {
                        viewHolder.durationView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolder.durationView.setVisibility(View.INVISIBLE);
                }

                viewHolder.contentView.setText(contentDescription);

            }
            break;

            case typeImages: {

                viewHolder.articleTypeView.setVisibility(View.GONE);
                viewHolder.imagesLayout.setVisibility(View.VISIBLE);

                viewHolder.imagesTitleView.setText(item.title);

                List<String> images = item.smimg;

                // A missing image keeps the previous URL
                String imageUrl = "";

                // The three icon slots are filled in order. With two URLs in smimg, the right icon
                // shows the second URL again. When smimg is null, the icons are not updated at
                // all.
                if (images != null) {

                    for (int i = 0; i < 3; i++) {

                        try {
                            imageUrl = images.get(i);
                        } catch (IndexOutOfBoundsException e) {
                        }

                        ImageLoaderUtils.displayImageWithOptions(
                            imageUrl,
                            viewHolder.iconViews.get(i),
                            options
                        );
                    }
                }
            }
            break;

            default: {

            }
            break;
        }
    }

    /**
     * Splits on "-" and requires the whole first part to equal "15". So "15-an-list" gives true,
     * while "150-list" gives false.
     */
    private boolean isAtlasChannel() {
        String[] split = channelType.split("-");
        return TextUtils.equals(split[0], "15");
    }

    /**
     * Both branches set the same five views, so a recycled row keeps no colors from the other
     * theme. The divider gets a drawable at night and a plain color by day.
     */
    private void applyTheme(ArticleTypeViewHolder viewHolder, Context context) {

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

        // Inflation and holder creation happen only for new rows; recycled rows already carry
        // their holder as their tag.
        if (view == null) {

            ArticleTypeViewHolder viewHolder = new ArticleTypeViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.article_list_item, parent, false);

            viewHolder.bindViews(view);

            view.setTag(viewHolder);
        }

        ArticleTypeViewHolder viewHolder = (ArticleTypeViewHolder) view.getTag();

        bindItem(viewHolder, position);

        return view;
    }

}
