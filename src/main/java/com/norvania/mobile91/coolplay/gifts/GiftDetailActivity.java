/*
 * Shows one gift's details, read from the serialized gift in the launching intent, above a
 * horizontal list of the latest gifts fetched from the server. onCreate creates the list adapter
 * before anything is requested, so the response listener can fill giftAdapter later. With no gift
 * in the intent it shows a toast and closes instead. bindGift fills the text fields and hands the
 * gift to the obtain button; when the gift has app info, it also shows the app's screenshots and
 * description.
 */
package com.norvania.mobile91.coolplay.gifts;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.server.api.AppBean;
import com.norvania.mobile91.server.api.GiftBean;
import com.norvania.mobile91.server.api.ServiceAPI;
import com.norvania.mobile91.ui.activity.BaseActivity;
import com.norvania.mobile91.utils.ImageLoaderUtils;
import com.norvania.mobile91.utils.TimeUtils;
import com.norvania.mobile91.utils.ToastUtils;
import com.norvania.mobile91.view.ExpandableTextView;
import com.norvania.mobile91.view.gallery.ScreenshootGallery;

public class GiftDetailActivity extends BaseActivity {

    /**
     * Read from the BUNDLE_GIFT extra; when the intent has none it is null and onCreate finishes
     * the activity.
     */
    public GiftBean giftBean;

    /**
     * GiftDetailResponseListener writes the latest gifts into this adapter, so it must exist
     * before loadLatestGifts runs.
     */
    GiftRecyclerAdapter giftAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        giftBean = (GiftBean) getIntent().getSerializableExtra("BUNDLE_GIFT");
        setContentView(R.layout.cool_gift_detail);
        findViewById(R.id.toolbar_back).setOnClickListener(new GiftDetailBackListener(this));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        giftAdapter = new GiftRecyclerAdapter();
        recyclerView.setAdapter(giftAdapter);
        if (giftBean != null) {
            bindGift(giftBean);
            // The request is made only for a valid gift, so an activity that is about to finish
            // starts no network call.
            loadLatestGifts();
        } else {
            ToastUtils.showToastWithIcon(this, "抱歉,该礼包活动已经结束...", -1);
            finish();
        }
    }


    private void loadLatestGifts() {
        ServiceAPI.requestLatestGifts(this, new GiftDetailResponseListener(this));
    }


    /**
     * Fills every detail field from the gift. Start and end times are seconds; multiplying by 1000L
     * makes them long milliseconds, so 1500000000 becomes 1500000000000.
     */
    private void bindGift(GiftBean gift) {
        ((TextView) findViewById(R.id.gift_name)).setText(gift.name);
        ((TextView) findViewById(R.id.gift_surpluses)).setText(String.valueOf(gift.leftCount));
        ((TextView) findViewById(R.id.gift_worth)).setText(gift.getPrice());
        ImageLoaderUtils.displayImage(gift.imgUrl, (ImageView) findViewById(R.id.gift_icon));
        ((TextView) findViewById(R.id.gift_limit)).setText(String.format("兑换期限:%s~%s",
                TimeUtils.formatDotDate(gift.startTime * 1000L), TimeUtils.formatDotDate(gift.endTime * 1000L)));
        ((TextView) findViewById(R.id.gift_deatil)).setText(gift.brief);
        ((TextView) findViewById(R.id.use_direction)).setText(gift.howtouse);
        ((CoolGiftButton) findViewById(R.id.obtain)).setGiftBean(gift);

        ScreenshootGallery screenshootGallery = (ScreenshootGallery) findViewById(R.id.app_detail_info_screens);
        AppBean app = gift.appInfo;
        if (app != null) {
            String[] screenshots = app.appImageUrls;
            // A missing screenshot list becomes a one-element array holding an empty string, so
            // the gallery always receives a non-null array.
            if (screenshots == null) {
                screenshots = new String[]{""};
            }
            screenshootGallery.setScreenshots(screenshots, null);
            ((ExpandableTextView) findViewById(R.id.expand_text_view)).setText(app.description);
        }
    }

}
