/*
 * Supplies banner pages to the base banner pager. createView inflates an item, sets its holder as
 * the plain tag and attaches a click listener. bindView later stores the position in that holder
 * and loads the banner image with the current display options. Clicks reach the
 * BannerClickCallback given to the constructor.
 */
package com.norvania.mobile91.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.BannerBean;
import com.norvania.mobile91.utils.ImageLoaderUtils;
import com.norvania.mobile91.view.banner.BannerPagerAdapter;

public class BannerItemAdapter extends BannerPagerAdapter<BannerBean> {
    BannerClickCallback listener;
    private DisplayImageOptions imageOptions;

    public BannerItemAdapter(BannerClickCallback listener, boolean isNight) {
        this.listener = listener;
        setNightMode(isNight);

    }

    public void setNightMode(boolean isNight) {
        // Only the placeholder drawable depends on night mode. The options are read at each
        // bindView, so a switch affects banners that are bound afterwards.
        imageOptions = ImageLoaderUtils.buildOptions(isNight ? R.drawable.banner_night_load_defaultpic : R.drawable.banner_day_load_defaultpic, true, true);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hot_headlines_banner_item, null);
        BannerViewHolder holder = new BannerViewHolder(view);
        view.setTag(holder);
        view.setOnClickListener(new BannerClickListener(this, holder));
        return view;
    }

    @Override
    public void bindView(BannerBean data, View view, int position) {
        BannerViewHolder holder = (BannerViewHolder) view.getTag();
        holder.position = position;
        ImageLoaderUtils.displayImageWithOptions(data.url, holder.image, imageOptions);
    }
}
