/*
 * Handles the banner gift request. On success it fills two fixed images with the last two gifts
 * and hands the rest to the activity's pager adapter; errors leave the banner as it was. Each
 * fixed image carries its gift as a tag for BannerClickListener.
 */
package com.norvania.mobile91.coolplay.gifts;

import android.view.View;
import android.widget.ImageView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.server.api.GiftBean;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;
import com.norvania.mobile91.utils.ImageLoaderUtils;

import java.util.ArrayList;

class BannerResponseListener extends OnResponseListener<ArrayList<GiftBean>> {

    final GiftsActivity activity;

    BannerResponseListener(GiftsActivity activity) {
        this.activity = activity;
    }

    private View.OnClickListener createClickListener() {
        return new BannerClickListener(this);
    }

    private void bindBanner(GiftBean bean, ImageView imageView) {
        imageView.setTag(bean);
        imageView.setOnClickListener(createClickListener());
        ImageLoaderUtils.displayImage(bean.bannerUrl, imageView);
    }

    public void onGiftsLoaded(ArrayList<GiftBean> result) {
        // At least three gifts are needed so the pager keeps at least one after two are taken; a
        // null or shorter list changes nothing. Example: [a,b,c,d,e] sends e left, d right and
        // [a,b,c] to the pager, because remove(size-2) runs on the list that is already one
        // shorter.
        if (result != null && result.size() >= 3) {
            int size = result.size();
            activity.bannerView.setVisibility(View.VISIBLE);
            bindBanner(result.remove(size - 1), (ImageView) activity.bannerView.findViewById(R.id.gift_left));
            bindBanner(result.remove(size - 2), (ImageView) activity.bannerView.findViewById(R.id.gift_right));
            activity.banner.setVisibility(View.VISIBLE);
            activity.bannerAdapter.setItems(result);
        }
    }

    @Override
    public void onError(ResultCode code) {
    }

    @Override
    public void onSucceed(ArrayList<GiftBean> result) {
        onGiftsLoaded(result);
    }
}
