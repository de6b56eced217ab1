/*
 * Supplies app-headline banner pages. createView inflates a page once and attaches a holder and a
 * click listener to it. bindView reuses that holder to record the position and load the bean's
 * banner image. The day or night placeholder options are built in the constructor and can be
 * rebuilt through setNightMode.
 */
package com.norvania.mobile91.coolplay.games;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.norvania.mobile91.R;
import com.norvania.mobile91.server.api.AppBean;
import com.norvania.mobile91.utils.ImageLoaderUtils;
import com.norvania.mobile91.view.banner.BannerPagerAdapter;

public class HotHeadlinesBanner extends BannerPagerAdapter<AppBean> {
    private DisplayImageOptions imageOptions;

    public HotHeadlinesBanner(boolean nightMode) {
        setNightMode(nightMode);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hot_headlines_banner_item, null);
        HeadlineViewHolder holder = new HeadlineViewHolder(view);
        // bindView casts this tag back to a holder, so every view passed to bindView must have
        // come from createView.
        view.setTag(holder);
        view.setOnClickListener(new HeadlineClickListener(this, holder));
        return view;
    }

    @Override
    public void bindView(AppBean bean, View view, int position) {
        HeadlineViewHolder holder = (HeadlineViewHolder) view.getTag();
        holder.position = position;
        ImageLoaderUtils.displayImageWithOptions(bean.bannerUrl, holder.image, imageOptions);
    }

    public void setNightMode(boolean nightMode) {
        // Only the placeholder drawable depends on the mode, and bindView reads these options, so
        // the change applies to images bound after this call.
        imageOptions = ImageLoaderUtils.buildOptions(nightMode
                ? R.drawable.banner_night_load_defaultpic : R.drawable.banner_day_load_defaultpic, true, true);
    }
}
