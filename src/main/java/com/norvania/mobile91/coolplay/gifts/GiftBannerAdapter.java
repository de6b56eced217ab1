/*
 * Pager adapter for the gift banner. createView builds each page once with a holder and a click
 * listener, and bindView reuses the page for any gift by updating the holder's position and
 * loading the banner image with a theme-specific placeholder.
 */
package com.norvania.mobile91.coolplay.gifts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.norvania.mobile91.R;
import com.norvania.mobile91.server.api.GiftBean;
import com.norvania.mobile91.utils.ImageLoaderUtils;
import com.norvania.mobile91.view.banner.BannerPagerAdapter;

public class GiftBannerAdapter extends BannerPagerAdapter<GiftBean> {

    private DisplayImageOptions displayOptions;

    public GiftBannerAdapter(boolean isNightTheme) {
        initOptions(isNightTheme);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hot_headlines_banner_item, null);
        BannerItemHolder holder = new BannerItemHolder(view);
        // The holder is stored as the tag so bindView can get it back from a recycled page.
        view.setTag(holder);
        view.setOnClickListener(new BannerItemClickListener(this, holder));
        return view;
    }

    @Override
    public void bindView(GiftBean gift, View view, int realPosition) {
        final BannerItemHolder holder = (BannerItemHolder) view.getTag();
        // BannerItemClickListener looks the gift up by this position when the page is tapped.
        holder.position = realPosition;
        ImageLoaderUtils.displayImageWithOptions(gift.bannerUrl, holder.image, displayOptions);
    }

    /**
     * Can be called again after a theme change. Only images bound afterwards use the new
     * placeholder.
     */
    public void initOptions(boolean isNightTheme) {
        int pic = isNightTheme ? R.drawable.banner_night_load_defaultpic : R.drawable.banner_day_load_defaultpic;
        displayOptions = ImageLoaderUtils.buildOptions(pic, true, true);
    }
}
